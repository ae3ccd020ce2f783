/*
 * Connects a local directory to a repository URL for an element: the directory, URL, element and
 * authentication are set, then execute runs with a monitor.
 */
package com.garvato.modelio.cms.api.admin;

import com.garvato.modelio.cms.api.CmsException;
import java.io.File;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command connecting a directory to a repository.
 */
public interface IConnectDirToRepositoryCommand {
    void setDirectory(File dir);

    void setRepositoryUrl(String url);

    void setElement(MObject element);

    void execute(IModelioProgress monitor) throws CmsException;

    IAuthData getAuthData();

    /**
     * Authentication is given as IAuthData.
     */
    void setAuthData(IAuthData authData);
}
