/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.gproject.remote;

import org.modelio.gproject.data.project.ProjectType;
import org.modelio.gproject.gproject.GProject;

/**
 * A project whose descriptor is kept on a server.
 */
public abstract class GRemoteProject extends GProject {
    @Override
    public abstract ProjectType getType();

    @Override
    public abstract String getRemoteLocation();
}
