// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor;

import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * A kind of link shown by the link editor: a link metaclass and a stereotype (null for the unstereotyped link).
 */
public class LinkTypeDescriptor {
    private final MClass mclass;

    private final Stereotype stereotype;

    public LinkTypeDescriptor(MClass mclass, Stereotype stereotype) {
        this.mclass = mclass;
        this.stereotype = stereotype;
    }

    public MClass getMClass() {
        return this.mclass;
    }

    public Stereotype getStereotype() {
        return this.stereotype;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LinkTypeDescriptor)) {
            return false;
        }
        LinkTypeDescriptor o = (LinkTypeDescriptor) obj;
        return Objects.equals(this.mclass, o.mclass) && Objects.equals(this.stereotype, o.stereotype);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.mclass, this.stereotype);
    }
}
