/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.core;

import java.io.IOException;
import java.util.List;
import org.modelio.gproject.data.project.GProperties;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.data.project.ProjectFileStructure;
import org.modelio.gproject.gproject.IGProjectEnv;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * An opened project: its session, parts, properties and files.
 */
public interface IGProject {
    String getName();

    ICoreSession getSession();

    ProjectDescriptor getDescriptor();

    ProjectFileStructure getPfs();

    GProperties getProperties();

    IGProjectEnv getProjectEnvironment();

    List<IGPart> getParts();

    /**
     * @return the parts of the given class
     */
    <T> List<T> getParts(Class<T> cls);

    /**
     * @return the model fragment that stores the object, null if none
     */
    IGModelFragment getFragment(MObject obj);

    void save(IModelioProgress monitor) throws IOException;

    /**
     * @return the listeners of the project events
     */
    org.modelio.gproject.monitor.GProjectMonitorSupport getMonitorSupport();
}
