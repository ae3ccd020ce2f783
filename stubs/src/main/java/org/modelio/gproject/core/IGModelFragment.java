/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.core;

import java.io.IOException;
import java.util.Collection;
import org.modelio.gproject.data.project.GProjectPartDescriptor;
import org.modelio.gproject.data.project.IFragmentInfos;
import org.modelio.gproject.parts.IGModelFragmentMigrator;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;

/**
 * A project part that holds a model in a repository.
 */
public interface IGModelFragment extends IGPart {
    IRepository getRepository();

    /**
     * @return the root objects of the fragment
     */
    Collection<MObject> getRoots();

    IFragmentInfos getInformations() throws IOException;

    MetamodelVersionDescriptor getRequiredMetamodelDescriptor() throws IOException;

    /**
     * @return a migrator of the fragment to the given metamodel
     */
    IGModelFragmentMigrator getMigrator(MetamodelVersionDescriptor targetMetamodel) throws IOException;

    void mount(IModelioProgress monitor);

    void unmount(IModelioProgress monitor);

    /**
     * Applies a changed descriptor.
     */
    void reconfigure(GProjectPartDescriptor descriptor, IModelioProgress monitor) throws GPartException;
}
