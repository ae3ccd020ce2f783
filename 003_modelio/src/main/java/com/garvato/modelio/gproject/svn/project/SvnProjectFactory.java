package com.garvato.modelio.gproject.svn.project;

import com.garvato.modelio.cms.driver.CmsAuthenticationException;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.gproject.svn.cmsdriver.services.SvnConnection;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.data.project.ProjectType;
import org.modelio.gproject.gproject.GProject;
import org.modelio.gproject.gproject.GProjectAuthenticationException;
import org.modelio.gproject.gproject.remote.GRemoteProjectFactory;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.net.UriUtils;
import org.modelio.vbasic.progress.IModelioProgress;
import org.xml.sax.InputSource;

/**
 * Builds SVN projects.
 * 
 */
public class SvnProjectFactory extends GRemoteProjectFactory {


  /**
   * Automatic delegate project directory name.
   */
  private static final String DELEGATE_DIRNAME = "delegate";

  @Override
  public GProject createProject(ProjectDescriptor projectDescriptor) throws IllegalArgumentException {

    return new GSvnProject();
  }

  @Override
  public boolean supports(ProjectDescriptor projectDescriptor) {
    // This is a case-sensitive match on the enum constant name.
    return projectDescriptor.getType().equals(ProjectType.SVN.name());
  }

  private URI getRemoteUri(ProjectDescriptor projectDescriptor) throws IOException {
    try {
      return UriUtils.asDirectoryUri(SvnConnection.convertToURI(projectDescriptor.getRemoteLocation()));
    } catch (CmsDriverException e) {
      throw new IOException(e.getLocalizedMessage(), e);
    }

  }



  private SvnConnection createSvnConnection(ProjectDescriptor projectDescriptor, IAuthData authData)
      throws CmsAuthenticationException, CmsDriverException {
    // This must be the same delegate directory that readRemoteDescriptor reads the conf file from.
    Path dataPath = projectDescriptor.getProjectFileStructure().getProjectPath().resolve(DELEGATE_DIRNAME);
    return new SvnConnection(projectDescriptor.getRemoteLocation(), authData, dataPath.toFile(),
        projectDescriptor.getName());
  }

  /**
   * Magic method: we use SVN as a RemoteCMS backend. To do so, we need a working directory that we delegate the
   * checkout/commit/update to SVN (aka the delegate directory).
   * Thus the remote descriptor of svn is the descriptor located in the local delegate directory. Thus we need to
   * checkout the remote delegate directory to be able to read this descriptor.
   */
  @Override
  public InputSource readRemoteDescriptor(ProjectDescriptor projectDescriptor, IAuthData authData,
      IModelioProgress monitor) throws IOException, GProjectAuthenticationException {

    Path pFolderPath = projectDescriptor.getProjectFileStructure().getProjectPath().resolve(DELEGATE_DIRNAME);
    Path distantConfFilePath = pFolderPath.resolve("project.server.conf");

    // Create a remote connection that adopts the same API style as a CMS connection.
    try (SvnConnection cnx = createSvnConnection(projectDescriptor, authData)) {
      // An existing conf file is the sign that the delegate working copy is already checked out,
      // so it is only updated. Otherwise the directory is created and a full checkout is made.
      if (Files.isRegularFile(distantConfFilePath)) {
        String msg = ProjectSvn.I18N.getMessage("SvnProjectFactory.updatingFromRepository",
            projectDescriptor.getName());
        monitor.subTask(msg);
        ProjectSvn.LOG.info(msg);

        cnx.updateFile(pFolderPath, monitor);

      } else {
        String msg = ProjectSvn.I18N.getMessage("SvnProjectFactory.creatingFromRepository",
            projectDescriptor.getName());
        monitor.subTask(msg);
        ProjectSvn.LOG.info(msg);

        // Creating the directory before checkout is a no-op if it already exists without a conf
        // file.
        Files.createDirectories(pFolderPath);
        cnx.checkoutWorkingCopy(monitor);
      }

      // The stream is handed to the caller inside the InputSource and is not closed here. If the
      // checkout produced no project.server.conf, opening it fails with an IOException.
      InputSource src = new InputSource(Files.newInputStream(distantConfFilePath));
      src.setSystemId(distantConfFilePath.toString());
      return src;

    } catch (CmsAuthenticationException e) {
      // The auth data attached is the descriptor's own, not the authData argument passed in.
      IAuthData pwd = projectDescriptor.getAuthDescriptor().getData();
      throw new GProjectAuthenticationException(e).setAuthData(pwd);

    } catch (CmsDriverException e) {
      // Driver errors surface as IOException, keeping the original as cause.
      throw new IOException(e.getLocalizedMessage(), e);

    }
  }

}
