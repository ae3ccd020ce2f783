/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.auth;

/**
 * Stand-in for the host platform's user + password authentication data.
 */
public class UserPasswordAuthData extends AbstractAuthData {
    /** Scheme id. */
    public static final String USERPASSWORD_SCHEME_ID = "AUTH_USER_PASSWORD";

    private static final String USER = "user";

    private static final String PASSWORD = "password";

    public UserPasswordAuthData() {
    }

    public UserPasswordAuthData(String user, String password, boolean storeCredentials) {
        setUser(user);
        setPassword(password);
    }

    @Override
    public String getSchemeId() {
        return USERPASSWORD_SCHEME_ID;
    }

    public String getUser() {
        return get(USER);
    }

    public void setUser(String user) {
        set(USER, user);
    }

    public String getPassword() {
        return get(PASSWORD);
    }

    public void setPassword(String password) {
        set(PASSWORD, password);
    }
}
