package org.modelio.api.modelio.navigation;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's navigation service (not in this repo): asks the views to show and
 * select an element.
 */
public interface INavigationService {
    void fireNavigate(MObject target);
}
