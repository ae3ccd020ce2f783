package com.garvato.modelio.cms.api.contrib;

import java.util.List;
import java.util.Map;

/**
 * Holds the CMS contributors, in the order they are called for each action.
 */
public interface ICmsContributorHolder {
    void addContributor(ICmsContributor contributor);

    List<ICmsContributor> getPreContributors(Action action);

    List<ICmsContributor> getPostContributors(Action action);

    void loadFrom(Map<String, String> properties);

    void saveTo(Map<String, String> properties);

    /**
     * The CMS operations contributors take part in.
     */
    enum Action {
        add,
        commit,
        getlock,
        merge,
        remove,
        revert,
        update;
    }
}
