/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.auth;

/**
 * Stand-in for the host platform's "no authentication" data.
 */
public class NoneAuthData extends AbstractAuthData {
    /** Scheme id. */
    public static final String AUTH_NONE_SCHEME_ID = "AUTH_NONE";

    @Override
    public String getSchemeId() {
        return AUTH_NONE_SCHEME_ID;
    }
}
