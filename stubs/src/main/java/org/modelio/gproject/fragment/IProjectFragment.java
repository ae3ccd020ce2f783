/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.fragment;

import java.io.IOException;
import java.util.Collection;
import org.modelio.gproject.data.project.DefinitionScope;
import org.modelio.gproject.data.project.FragmentType;
import org.modelio.gproject.data.project.GProperties;
import org.modelio.gproject.data.project.IFragmentInfos;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A model fragment of a project (older project API).
 */
public interface IProjectFragment {
    String getId();

    FragmentType getType();

    DefinitionScope getScope();

    GProperties getProperties();

    IRepository getRepository();

    Collection<MObject> getRoots();

    IFragmentInfos getInformations() throws IOException;

    void mount(IModelioProgress monitor);

    void unmount(IModelioProgress monitor);

    /**
     * @return the error that put the fragment down, null if it is up
     */
    Throwable getDownError();
}
