package org.modelio.vbasic.auth;

/**
 * Stand-in for the host platform's {@code org.modelio.vbasic.auth.UserPasswordAuthData} (not in this repo): only what the parts call.
 */
public class UserPasswordAuthData {

}
