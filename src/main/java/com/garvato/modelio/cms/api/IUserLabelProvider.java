package com.garvato.modelio.cms.api;

/**
 * Gives the label shown for a repository user id.
 */
@FunctionalInterface
public interface IUserLabelProvider {
    /**
     * @param svnId a user id in the repository.
     * @return the label to show.
     */
    String getUserLabel(String svnId);
}
