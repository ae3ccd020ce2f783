package org.modelio.gproject.mtools;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.mtools.AuthTool} (not in this repo): only what the parts call.
 */
public class AuthTool {

}
