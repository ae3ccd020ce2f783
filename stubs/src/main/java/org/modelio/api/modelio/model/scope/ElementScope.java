package org.modelio.api.modelio.model.scope;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.scope.ElementScope} (not in this repo): only what the parts call.
 * A kind of element: a metaclass (and, if asked, its sub-metaclasses), with a stereotype (and, if
 * asked, the stereotypes that derive from it) or with any stereotype when none is given.
 */
public class ElementScope {
    private final MClass metaclass;

    private final boolean withSubMetaclasses;

    private final Stereotype stereotype;

    private final boolean withSubStereotypes;

    public ElementScope(MClass metaclass, boolean withSubMetaclasses, Stereotype stereotype, boolean withSubStereotypes) {
        this.metaclass = metaclass;
        this.withSubMetaclasses = withSubMetaclasses;
        this.stereotype = stereotype;
        this.withSubStereotypes = withSubStereotypes;
    }

    public MClass getMetaclass() {
        return this.metaclass;
    }

    public Stereotype getStereotype() {
        return this.stereotype;
    }

    /**
     * @return true when the element is of this kind.
     */
    public boolean isMatching(MObject element) {
        if (element == null) {
            return false;
        }
        MClass mc = element.getMClass();
        if (this.metaclass != null && !(this.withSubMetaclasses ? mc.hasBase(this.metaclass) : mc.equals(this.metaclass))) {
            return false;
        }
        if (this.stereotype == null) {
            return true;
        }
        if (!(element instanceof ModelElement)) {
            return false;
        }
        for (Stereotype s : ((ModelElement) element).getExtension()) {
            for (Stereotype p = s; p != null; p = this.withSubStereotypes ? p.getParent() : null) {
                if (p.equals(this.stereotype)) {
                    return true;
                }
            }
        }
        return false;
    }
}
