package org.modelio.api.module.contributor;

import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.contributor.ElementDescriptor} (not in this repo): only what the parts call.
 * The kind of element a wizard creates: a metaclass and a stereotype (null for none).
 */
public class ElementDescriptor {
    private final MClass metaclass;

    private final Stereotype stereotype;

    public ElementDescriptor(MClass metaclass, Stereotype stereotype) {
        this.metaclass = metaclass;
        this.stereotype = stereotype;
    }

    public MClass getMetaclass() {
        return this.metaclass;
    }

    public Stereotype getStereotype() {
        return this.stereotype;
    }
}
