/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.auth;

/**
 * Stand-in for the host platform's SSH key authentication data.
 */
public class SshAuthData extends AbstractAuthData {
    /** Scheme id. */
    public static final String SSH_SCHEME_ID = "AUTH_SSH";

    @Override
    public String getSchemeId() {
        return SSH_SCHEME_ID;
    }

    public String getSshUserName() {
        return get("ssh.user");
    }

    public String getSvnUserName() {
        String svnUser = get("svn.user");
        return svnUser != null ? svnUser : getSshUserName();
    }

    public char[] getPrivateKey() {
        String v = get("ssh.key");
        return v == null ? null : v.toCharArray();
    }

    public char[] getPrivateKeyPassword() {
        String v = get("ssh.passphrase");
        return v == null ? null : v.toCharArray();
    }

    /**
     * @return the SSH port, -1 for the default one.
     */
    public int getPortNumber() {
        String v = get("ssh.port");
        return v == null || v.isEmpty() ? -1 : Integer.parseInt(v);
    }
}
