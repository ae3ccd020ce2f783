/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.app.core.navigate;

import java.util.List;

/**
 * Asks the views to show (select) model objects.
 */
public interface IModelioNavigationService {
    /**
     * @param target an object to show
     */
    void fireNavigate(Object target);

    /**
     * @param targets objects to show
     */
    void fireNavigate(List<?> targets);
}
