/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.project;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.modelio.gproject.core.IGModelFragment;
import org.modelio.gproject.core.IGPart;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.data.project.GProperties;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.data.project.ProjectFileStructure;
import org.modelio.gproject.gproject.IGProjectEnv;
import org.modelio.gproject.monitor.GProjectMonitorSupport;
import org.modelio.gproject.parts.AbstractGPart;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Base of the projects: a descriptor, a core session, parts; the opened projects are known, so that the project of a
 * model object can be found.
 */
public abstract class AbstractGProject implements IGProject {
    private static final List<AbstractGProject> OPENED = new CopyOnWriteArrayList<>();

    private ProjectDescriptor descriptor;

    private final CoreSession session;

    private final List<IGPart> parts = new CopyOnWriteArrayList<>();

    private final GProjectMonitorSupport monitorSupport = new GProjectMonitorSupport();

    private IGProjectEnv environment = Collections::emptyList;

    protected AbstractGProject(ProjectDescriptor descriptor, CoreSession session) {
        this.descriptor = descriptor;
        this.session = session;
    }

    protected void setDescriptor(ProjectDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * @return the opened project whose session holds the object, null if none
     */
    public static IGProject getProject(MObject obj) {
        CoreSession s = CoreSession.getSession(obj);
        if (s == null) {
            return null;
        }
        for (AbstractGProject p : OPENED) {
            if (p.session == s) {
                return p;
            }
        }
        return null;
    }

    /**
     * Makes the project known as opened.
     */
    public void open() {
        if (!OPENED.contains(this)) {
            OPENED.add(this);
        }
    }

    /**
     * Unmounts the fragments, closes the session and forgets the project.
     */
    public void close() {
        for (IGModelFragment f : getParts(IGModelFragment.class)) {
            f.unmount(null);
        }
        this.session.close();
        OPENED.remove(this);
    }

    @Override
    public String getName() {
        return this.descriptor == null ? null : this.descriptor.getName();
    }

    @Override
    public ICoreSession getSession() {
        return this.session;
    }

    @Override
    public ProjectDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public ProjectFileStructure getPfs() {
        return this.descriptor == null ? null : this.descriptor.getProjectFileStructure();
    }

    @Override
    public GProperties getProperties() {
        return this.descriptor == null ? null : this.descriptor.getProperties();
    }

    @Override
    public IGProjectEnv getProjectEnvironment() {
        return this.environment;
    }

    public void setProjectEnvironment(IGProjectEnv env) {
        this.environment = env;
    }

    @Override
    public GProjectMonitorSupport getMonitorSupport() {
        return this.monitorSupport;
    }

    @Override
    public List<IGPart> getParts() {
        return Collections.unmodifiableList(this.parts);
    }

    @Override
    public <T> List<T> getParts(Class<T> cls) {
        List<T> ret = new ArrayList<>();
        for (IGPart p : this.parts) {
            if (cls.isInstance(p)) {
                ret.add(cls.cast(p));
            }
        }
        return ret;
    }

    /**
     * Adds a part to the project.
     */
    public void addPart(IGPart part) {
        if (part instanceof AbstractGPart) {
            ((AbstractGPart) part).setProject(this);
        }
        this.parts.add(part);
    }

    public void removePart(IGPart part) {
        this.parts.remove(part);
    }

    @Override
    public IGModelFragment getFragment(MObject obj) {
        IRepository r = this.session.getRepositorySupport().getRepository(obj);
        if (r == null) {
            return null;
        }
        for (IGModelFragment f : getParts(IGModelFragment.class)) {
            if (f.getRepository() == r) {
                return f;
            }
        }
        return null;
    }

    @Override
    public void save(IModelioProgress monitor) throws IOException {
        this.session.save(monitor);
    }

    @Override
    public String toString() {
        return "'" + getName() + "' project";
    }
}
