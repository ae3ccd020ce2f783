/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.gproject.remote;

import java.io.IOException;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.gproject.GProject;
import org.modelio.gproject.gproject.GProjectAuthenticationException;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.progress.IModelioProgress;
import org.xml.sax.InputSource;

/**
 * Makes the remote projects of the descriptors it supports.
 */
public abstract class GRemoteProjectFactory {
    public abstract boolean supports(ProjectDescriptor projectDescriptor);

    public abstract GProject createProject(ProjectDescriptor projectDescriptor) throws IllegalArgumentException;

    /**
     * @return the project descriptor read from the server
     */
    public abstract InputSource readRemoteDescriptor(ProjectDescriptor projectDescriptor, IAuthData authData, IModelioProgress monitor)
            throws IOException, GProjectAuthenticationException;
}
