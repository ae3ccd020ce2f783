/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.auth;

/**
 * Stand-in for the host platform's OpenID Connect token authentication data.
 */
public class OidcAuthData extends AbstractAuthData {
    /** Scheme id. */
    public static final String OIDC_SCHEME_ID = "AUTH_OIDC";

    @Override
    public String getSchemeId() {
        return OIDC_SCHEME_ID;
    }

    public String getUserId() {
        return get("userid");
    }

    /**
     * @return the token
     * @throws java.io.IOException when the token cannot be had (declared for the callers: this stand-in only reads the stored value)
     */
    public String getToken() throws java.io.IOException {
        return get("token");
    }
}
