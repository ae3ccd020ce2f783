package org.modelio.api.modelio.model;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.IElementFilter} (not in this repo): only what the parts call.
 */
public interface IElementFilter {
    /**
     * @return true when the element passes the filter.
     */
    boolean accept(MObject element);
}
