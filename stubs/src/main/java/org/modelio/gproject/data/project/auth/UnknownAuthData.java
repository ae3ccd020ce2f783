/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project.auth;

/**
 * Authentication data of an unknown scheme (package of the later API): the same as
 * {@link org.modelio.gproject.data.project.UnknownAuthData}.
 */
public class UnknownAuthData extends org.modelio.gproject.data.project.UnknownAuthData {
    public UnknownAuthData(String schemeId) {
        super(schemeId);
    }
}
