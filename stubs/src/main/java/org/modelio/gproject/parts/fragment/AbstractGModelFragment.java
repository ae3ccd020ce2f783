/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.parts.fragment;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import org.modelio.gproject.FragmentAuthenticationException;
import org.modelio.gproject.FragmentMigrationNeededException;
import org.modelio.gproject.core.GAccessRights;
import org.modelio.gproject.core.IGModelFragment;
import org.modelio.gproject.core.IGPartState;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.data.project.GProjectPartDescriptor;
import org.modelio.gproject.parts.AbstractGPart;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.auth.NoneAuthData;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.model.spi.mm.MmVersionComparator;
import org.modelio.vcore.session.api.IAccessManager;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;
import org.modelio.vcore.smkernel.meta.SmMetamodel;

/**
 * Base of the model fragments: install, mount (repository, version check, session connection), unmount.
 */
public abstract class AbstractGModelFragment extends AbstractGPart implements IGModelFragment {
    private GAccessRights accessRights = GAccessRights.EDITABLE;

    private IRepository mountedRepository;

    protected AbstractGModelFragment(GProjectPartDescriptor descriptor) {
        super(descriptor);
    }

    protected abstract void doInstall(IGProject aProject, IModelioProgress aMonitor) throws GPartException;

    protected abstract void doUninstall(IGProject aProject, IModelioProgress aMonitor) throws GPartException;

    /**
     * Makes and opens the repository of the fragment.
     */
    protected abstract IRepository doMountInitRepository(IGProject project, IModelioProgress aMonitor) throws IOException, FragmentAuthenticationException;

    protected abstract Collection<MObject> doGetRoots();

    protected abstract IAccessManager doInitAccessManager();

    /**
     * Called after the repository was disconnected. Does nothing by default.
     */
    protected void doUmountPostProcess(IGProject project, IModelioProgress monitor) throws IOException {
        // nothing by default
    }

    public void install(IGProject aProject, IModelioProgress aMonitor) throws GPartException {
        setProject(aProject);
        doInstall(aProject, aMonitor);
        setState(IGPartState.GPartStateEnum.INSTALLED);
    }

    @Override
    public void mount(IModelioProgress monitor) {
        try {
            IRepository repo = doMountInitRepository(getProject(), monitor);
            checkVersions();
            ICoreSession session = getProject().getSession();
            if (session instanceof CoreSession) {
                ((CoreSession) session).connectRepository(repo, doInitAccessManager(), monitor);
            }
            this.mountedRepository = repo;
            setState(IGPartState.GPartStateEnum.MOUNTED);
        } catch (IOException | FragmentAuthenticationException | FragmentMigrationNeededException | RuntimeException e) {
            setDown(e);
        }
    }

    @Override
    public void unmount(IModelioProgress monitor) {
        IRepository repo = this.mountedRepository;
        this.mountedRepository = null;
        try {
            if (repo != null) {
                ICoreSession session = getProject().getSession();
                if (session instanceof CoreSession) {
                    ((CoreSession) session).disconnectRepository(repo);
                } else {
                    repo.close();
                }
            }
            doUmountPostProcess(getProject(), monitor);
            setState(IGPartState.GPartStateEnum.INSTALLED);
        } catch (IOException | RuntimeException e) {
            setDown(e);
        }
    }

    @Override
    public void reconfigure(GProjectPartDescriptor fd, IModelioProgress aMonitor) throws GPartException {
        GProjectPartDescriptor d = getDescriptor();
        d.setLocation(fd.getLocation());
        d.setDefinitionScope(fd.getDefinitionScope());
        d.setProperties(fd.getProperties());
        d.setAuthDescriptor(fd.getAuthDescriptor());
    }

    /**
     * Checks the metamodel the fragment needs against the running one.
     * @throws FragmentMigrationNeededException if they differ
     */
    protected void checkVersions() throws FragmentMigrationNeededException, IOException {
        MetamodelVersionDescriptor required = getRequiredMetamodelDescriptor();
        MetamodelVersionDescriptor current = getCurrentMmDescriptor();
        if (required != null && !MmVersionComparator.withSource(required).withTarget(current).isTargetCompatible(false)) {
            throw new FragmentMigrationNeededException(this, current,
                    "'" + getId() + "' fragment needs " + required + " metamodel, running metamodel is " + current + ".");
        }
    }

    @Override
    public Collection<MObject> getRoots() {
        if (getState().getValue() != IGPartState.GPartStateEnum.MOUNTED) {
            return Collections.emptyList();
        }
        return doGetRoots();
    }

    /**
     * @return the fragments and versions of the running metamodel
     */
    protected MetamodelVersionDescriptor getCurrentMmDescriptor() {
        return VersionHelper.getDescriptors(getProjectMetamodel());
    }

    protected SmMetamodel getProjectMetamodel() {
        return getProject().getSession().getMetamodel();
    }

    public GAccessRights getAccessRights() {
        return this.accessRights;
    }

    /**
     * @return the directory of the fragment data, a directory of the project (the location is the server's)
     */
    public Path getDataDirectory() {
        return getProject().getPfs().getProjectDataPath().resolve("fragments").resolve(getId());
    }

    /**
     * @return the directory of the fragment run time files
     */
    public Path getRuntimeDirectory() {
        return getProject().getPfs().getProjectRuntimePath().resolve("fragments").resolve(getId());
    }

    /**
     * @return the authentication data of the fragment, else of the project, else "none"
     */
    protected IAuthData resolveAuthData() {
        if (getDescriptor().getAuthDescriptor() != null && getDescriptor().getAuthDescriptor().getData() != null) {
            return getDescriptor().getAuthDescriptor().getData();
        }
        IGProject p = getProject();
        if (p != null && p.getDescriptor() != null && p.getDescriptor().getAuthDescriptor() != null
                && p.getDescriptor().getAuthDescriptor().getData() != null) {
            return p.getDescriptor().getAuthDescriptor().getData();
        }
        return new NoneAuthData();
    }
}
