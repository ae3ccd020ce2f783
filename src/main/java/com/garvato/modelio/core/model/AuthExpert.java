/*
 * Decides from element statuses whether a change between two elements is allowed, with one rule
 * for both adding and removing. The first element must be modifiable. Then either the second is
 * modifiable or the first is a free CMS node.
 */
package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;

public class AuthExpert {
    public static boolean canAddTo(IElement from, IElement to) {
        IElementStatus statusFrom = from.getElementStatus();
        IElementStatus statusTo = to.getElementStatus();

        if (!statusFrom.isModifiable()) {
            return false;
        }

        return statusTo.isModifiable() || isFreeCmsNode(statusFrom);
    }

    /**
     * A free CMS node is a CMS node that is neither CMS-managed nor a RAMC object.
     */
    private static boolean isFreeCmsNode(IElementStatus status) {
        return (status.isCmsNode() && !status.isCmsManaged() && !status.isRamcObject());
    }

    public static boolean canRemoveFrom(IElement from, IElement to) {
        IElementStatus statusFrom = from.getElementStatus();
        IElementStatus statusTo = to.getElementStatus();

        if (!statusFrom.isModifiable()) {
            return false;
        }

        return statusTo.isModifiable() || isFreeCmsNode(statusFrom);
    }

}
