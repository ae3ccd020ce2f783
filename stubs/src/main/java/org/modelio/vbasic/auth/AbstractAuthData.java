/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's authentication data base class: the data map shared by the schemes.
 */
public abstract class AbstractAuthData implements IAuthData {
    private final Map<String, String> data = new HashMap<>();

    @Override
    public Map<String, String> getData() {
        return this.data;
    }

    protected String get(String key) {
        return this.data.get(key);
    }

    protected void set(String key, String value) {
        if (value == null) {
            this.data.remove(key);
        } else {
            this.data.put(key, value);
        }
    }

    @Override
    public String toString() {
        return getSchemeId();
    }
}
