/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.fragment;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import org.modelio.gproject.core.GAccessRights;
import org.modelio.gproject.data.project.DefinitionScope;
import org.modelio.gproject.data.project.FragmentDescriptor;
import org.modelio.gproject.data.project.GAuthConf;
import org.modelio.gproject.data.project.GProperties;
import org.modelio.gproject.fragment.migration.IFragmentMigrator;
import org.modelio.gproject.gproject.GProject;
import org.modelio.gproject.parts.fragment.VersionHelper;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.auth.NoneAuthData;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.model.spi.mm.MmVersionComparator;
import org.modelio.vcore.session.api.IAccessManager;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;
import org.modelio.vcore.smkernel.meta.SmMetamodel;

/**
 * Base of the model fragments of the older project API: mount (version check, repository, session connection) and
 * unmount.
 */
public abstract class AbstractFragment implements IProjectFragment {
    private final String id;

    private DefinitionScope scope;

    private GProperties properties;

    private GAuthConf authConf;

    private GProject project;

    private IRepository mountedRepository;

    private Throwable downError;

    private GAccessRights accessRights = GAccessRights.EDITABLE;

    protected AbstractFragment(String id, DefinitionScope scope, GProperties properties, GAuthConf authConf) {
        this.id = id;
        this.scope = scope;
        this.properties = properties != null ? properties : new GProperties();
        this.authConf = authConf;
    }

    protected abstract IRepository doMountInitRepository(IModelioProgress aMonitor) throws IOException, FragmentAuthenticationException;

    protected abstract Collection<MObject> doGetRoots();

    protected abstract IAccessManager doInitAccessManager();

    public abstract IFragmentMigrator getMigrator(MetamodelVersionDescriptor targetMetamodel) throws IOException;

    public abstract MetamodelVersionDescriptor getRequiredMetamodelDescriptor() throws IOException;

    /**
     * @return the fragment location
     */
    public abstract URI getUri();

    /**
     * Called after the repository was disconnected. Does nothing by default.
     */
    protected void doUnmountPostProcess() {
        // nothing by default
    }

    /**
     * Reads the metamodel version stored with the fragment data. None by default.
     */
    protected MetamodelVersionDescriptor readMetamodelVersion() throws IOException {
        return null;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public DefinitionScope getScope() {
        return this.scope;
    }

    @Override
    public GProperties getProperties() {
        return this.properties;
    }

    /**
     * @return the authentication data of the fragment, else of the project, else "none"
     */
    public IAuthData getAuthData() {
        if (this.authConf != null && this.authConf.getData() != null) {
            return this.authConf.getData();
        }
        if (this.project != null && this.project.getAuthData() != null) {
            return this.project.getAuthData();
        }
        return new NoneAuthData();
    }

    public GProject getProject() {
        return this.project;
    }

    /**
     * Sets the project the fragment belongs to.
     */
    public void setProject(GProject project) {
        this.project = project;
    }

    public GAccessRights getAccessRights() {
        return this.accessRights;
    }

    @Override
    public IRepository getRepository() {
        return this.mountedRepository;
    }

    @Override
    public Throwable getDownError() {
        return this.downError;
    }

    /**
     * Puts the fragment down because of an error.
     */
    public void setDown(Throwable error) {
        // This stub only stores the error. The platform fragment also switches its state to down.
        this.downError = error;
    }

    @Override
    public void mount(IModelioProgress monitor) {
        try {
            checkVersions();
            IRepository repo = doMountInitRepository(monitor);
            // If the session is not a CoreSession, this stub keeps the repository as mounted
            // without connecting it. The platform fragment connects the repository through the
            // project session.
            if (this.project.getSession() instanceof CoreSession) {
                ((CoreSession) this.project.getSession()).connectRepository(repo, doInitAccessManager(), monitor);
            }
            this.mountedRepository = repo;
            this.downError = null;
        } catch (IOException | FragmentAuthenticationException | FragmentMigrationNeededException | RuntimeException e) {
            setDown(e);
        }
    }

    @Override
    public void unmount(IModelioProgress monitor) {
        IRepository repo = this.mountedRepository;
        this.mountedRepository = null;
        if (repo != null) {
            // Under a session that is not a CoreSession, the repository was never connected in
            // this stub, so it is closed directly instead of disconnected.
            if (this.project.getSession() instanceof CoreSession) {
                ((CoreSession) this.project.getSession()).disconnectRepository(repo);
            } else {
                repo.close();
            }
        }
        doUnmountPostProcess();
    }

    /**
     * Applies a changed descriptor: scope and properties.
     */
    public void reconfigure(FragmentDescriptor fd, IModelioProgress aMonitor) {
        this.scope = fd.getScope();
        this.properties = fd.getProperties();
        if (fd.getAuthDescriptor() != null) {
            this.authConf = fd.getAuthDescriptor();
        }
    }

    /**
     * Checks the metamodel the fragment needs against the running one.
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
        return this.mountedRepository == null ? Collections.emptyList() : doGetRoots();
    }

    protected MetamodelVersionDescriptor getCurrentMmDescriptor() {
        return VersionHelper.getDescriptors(getProjectMetamodel());
    }

    protected SmMetamodel getProjectMetamodel() {
        return this.project.getSession().getMetamodel();
    }

    /**
     * @return the directory of the fragment data in the project
     */
    public Path getDataDirectory() {
        return this.project.getProjectFileStructure().getProjectDataPath().resolve("fragments").resolve(this.id);
    }

    /**
     * @return the directory of the fragment run time files
     */
    public Path getRuntimeDirectory() {
        return this.project.getProjectFileStructure().getProjectRuntimePath().resolve("fragments").resolve(this.id);
    }

    @Override
    public String toString() {
        return "'" + this.id + "' fragment";
    }
}
