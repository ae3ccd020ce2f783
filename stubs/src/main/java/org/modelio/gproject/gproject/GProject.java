/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.gproject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.data.project.ProjectFileStructure;
import org.modelio.gproject.data.project.ProjectType;
import org.modelio.gproject.fragment.AbstractFragment;
import org.modelio.gproject.fragment.IProjectFragment;
import org.modelio.gproject.project.AbstractGProject;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.impl.CoreSession;

/**
 * A project of the older project API: loaded from a descriptor, with an in-memory core session and model
 * fragments. It is an {@link org.modelio.gproject.core.IGProject} too.
 */
public class GProject extends AbstractGProject {
    private final List<IProjectFragment> fragments = new CopyOnWriteArrayList<>();

    private IAuthData authData;

    public GProject() {
        super(null, new CoreSession());
    }

    /**
     * Loads the project from its descriptor and makes it known as opened.
     */
    protected void load(ProjectDescriptor projectDescriptor, IAuthData anAuthData, IGProjectEnv configuration, IModelioProgress aProgress) throws IOException {
        setDescriptor(projectDescriptor);
        this.authData = anAuthData;
        if (configuration != null) {
            setProjectEnvironment(configuration);
        }
        open();
    }

    public ProjectType getType() {
        return ProjectType.LOCAL;
    }

    /**
     * @return the location of the project on a server, null for a local project
     */
    public String getRemoteLocation() {
        return getDescriptor() == null ? null : getDescriptor().getRemoteLocation();
    }

    public ProjectFileStructure getProjectFileStructure() {
        return getPfs();
    }

    public IAuthData getAuthData() {
        return this.authData;
    }

    public List<IProjectFragment> getFragments() {
        return Collections.unmodifiableList(this.fragments);
    }

    /**
     * Adds a fragment to the project and mounts it.
     * @throws IllegalStateException if another fragment has the same identifier
     */
    public void registerFragment(IProjectFragment fragment, IModelioProgress monitor) {
        for (IProjectFragment f : this.fragments) {
            if (f.getId().equals(fragment.getId())) {
                throw new IllegalStateException(new FragmentConflictException("'" + fragment.getId() + "' fragment already exists."));
            }
        }
        if (fragment instanceof AbstractFragment) {
            ((AbstractFragment) fragment).setProject(this);
        }
        this.fragments.add(fragment);
        fragment.mount(monitor);
    }

    /**
     * Unmounts the fragments, closes the session and forgets the project.
     */
    @Override
    public void close() {
        for (IProjectFragment f : new ArrayList<>(this.fragments)) {
            f.unmount(null);
        }
        super.close();
    }
}
