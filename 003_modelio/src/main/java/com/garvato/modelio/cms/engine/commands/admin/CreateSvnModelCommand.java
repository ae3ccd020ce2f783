package com.garvato.modelio.cms.engine.commands.admin;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.gproject.svn.cmsdriver.services.SvnConnection;
import com.garvato.modelio.gproject.svn.fragment.SvnFragment;

import java.net.URI;

import org.modelio.gproject.data.project.DefinitionScope;
import org.modelio.gproject.data.project.GAuthConf;
import org.modelio.gproject.gproject.FragmentConflictException;
import org.modelio.gproject.gproject.GProject;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.auth.UserPasswordAuthData;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * Registers an SVN-backed fragment in the engine's project, with LOCAL scope for both the fragment
 * and its auth configuration. Set the name, URL and auth before calling execute.
 */
@Deprecated
class CreateSvnModelCommand {

    private String name;

    private String url;

    private ICmsEngine engine;

    private IAuthData authData;

    /**
     * Constructs the command.
     * 
     * @param engine
     *            the CMS engine
     */
    public CreateSvnModelCommand(ICmsEngine engine) {
        this.engine = engine;
    }

    /**
     * @param name
     *            The repository name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param url
     *            The repository URL.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param authData
     *            The authentication.
     */
    public void setAuthData(IAuthData authData) {
        this.authData = authData;
    }

    /**
     * Construct the Authentication data
     * 
     * @param user
     *            the user.
     * @param password
     *            The password.
     * @param storeAuth
     *            should the password be stored.
     */
    public void setAuth(String user, String password, boolean storeAuth) {
        // Replaces any auth given through setAuthData; whichever setter is called last wins.
        this.authData = new UserPasswordAuthData(user, password, storeAuth);
    }

    /**
     * Run the command.
     * 
     * @param monitor
     *            the progress monitor.
     * @throws FragmentConflictException in case of conflict.
     */
    public void execute(IModelioProgress monitor) throws FragmentConflictException {
        GProject proj = this.engine.getProject();

        GAuthConf authConf = new GAuthConf(this.authData, DefinitionScope.LOCAL);
        // The URL is converted before the project is touched, so a malformed URL fails with
        // IllegalArgumentException and nothing is registered.
        SvnFragment fragment = new SvnFragment(this.name, convertToUri(this.url), DefinitionScope.LOCAL, null, authConf);

        // Register the fragment in the project
        proj.registerFragment(fragment, monitor);
    }

    /**
     * Rethrows the driver's checked exception as an unchecked one, keeping it as the cause, so
     * execute only declares FragmentConflictException.
     */
    private static URI convertToUri(String repoUrl) throws IllegalArgumentException {
        try {
            return SvnConnection.convertToURI(repoUrl);
        } catch (CmsDriverException e) {
            throw new IllegalArgumentException(e.getLocalizedMessage(), e);
        }
    }

}
