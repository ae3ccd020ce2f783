/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.net;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stand-in for the host platform's URI utilities (org.modelio.vbasic.net.UriUtils), not in this repo.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /**
     * @param uri an URI
     * @return the same URI whose path ends with '/'
     */
    public static URI asDirectoryUri(URI uri) {
        String path = uri.getRawPath();
        if (path == null || path.endsWith("/")) {
            return uri;
        }
        try {
            return new URI(uri.getScheme(), uri.getRawAuthority(), path + "/", uri.getRawQuery(), uri.getRawFragment()).normalize();
        } catch (URISyntaxException e) {
            return URI.create(uri.toString() + "/");
        }
    }
}
