// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.panel;

import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Tells which links the link editor follows.
 */
public interface ILinkEditorFilter {
    /**
     * @param mc a link metaclass.
     * @return true if links of this metaclass are shown.
     */
    boolean isLinkTypeEnabled(MClass mc);

    /**
     * @param enabledLinkType an enabled link metaclass.
     * @param st a stereotype of the link, null for a link without stereotype.
     * @return true if the link is shown.
     */
    boolean accept(MClass enabledLinkType, Stereotype st);
}
