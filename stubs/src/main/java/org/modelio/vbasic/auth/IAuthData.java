/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.auth;

import java.util.Map;

/**
 * Stand-in for the host platform's authentication data (org.modelio.vbasic.auth), not in this repo.
 * The data is a map of named strings; the scheme id tells how to read it.
 */
public interface IAuthData {
    /**
     * @return the authentication scheme id, for example "AUTH_USER_PASSWORD".
     */
    String getSchemeId();

    /**
     * @return the data map, modifiable.
     */
    Map<String, String> getData();
}
