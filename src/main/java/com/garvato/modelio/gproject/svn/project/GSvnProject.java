/*
 * Models a project stored in an SVN repository, always reporting its type as SVN. Loading first
 * turns the descriptor's remote location into a URI through the SVN connection helper, then hands
 * the rest of loading to the superclass. Reading the remote location relies on load having stored
 * that URI first.
 */
package com.garvato.modelio.gproject.svn.project;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.gproject.svn.cmsdriver.services.SvnConnection;

import java.io.IOException;
import java.net.URI;

import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.data.project.ProjectType;
import org.modelio.gproject.gproject.IGProjectEnv;
import org.modelio.gproject.gproject.remote.GRemoteProject;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * SVN GProject.
 * 
 */
public class GSvnProject extends GRemoteProject {
  /**
   * Set only by load from the descriptor's remote location.
   */
  private URI remoteLocation;

  @Override
  public String getRemoteLocation() {
    return this.remoteLocation.toString();
  }

  @Override
  public ProjectType getType() {
    return ProjectType.SVN;

  }

  @Override
  protected void load(ProjectDescriptor projectDescriptor, IAuthData authData, IGProjectEnv configuration,
      IModelioProgress aProgress) throws IOException {
    try {
      this.remoteLocation = SvnConnection.convertToURI(projectDescriptor.getRemoteLocation());

    } catch (CmsDriverException e) {
      // Driver errors are rethrown as IOException, the only checked exception load declares.
      throw new IOException(e.getLocalizedMessage(), e);
    }
    // Reached only after the URI conversion succeeds, so a bad location stops loading before any
    // superclass work runs.
    super.load(projectDescriptor, authData, configuration, aProgress);

  }
}
