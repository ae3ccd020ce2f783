package org.modelio.gproject.data.project.auth;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.data.project.auth.UnknownAuthData} (not in this repo): only what the parts call.
 */
public class UnknownAuthData {

}
