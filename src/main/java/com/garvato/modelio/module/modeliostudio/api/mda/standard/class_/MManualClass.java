package com.garvato.modelio.module.modeliostudio.api.mda.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.umlmodelelement.MManualElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy on a Class that carries the MManualClass stereotype. The element is stored by
 * MManualElement, and getElement narrows it to Class.
 */
public class MManualClass extends MManualElement implements IMdaProxy {
    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "MManualClass";

    /**
     * False for non-Class elements, for null, and while MdaTypes.STEREOTYPE_ELT is unresolved.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (elt instanceof org.modelio.metamodel.uml.statik.Class &&
                MdaTypes.STEREOTYPE_ELT != null &&
                ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Creates a MManualClass proxy on a new org.modelio.metamodel.uml.statik.Class instance in the given session.
     *
     * @param session the session to create the instance in.
     * @return a never null new MManualClass instance.
     */
    public static MManualClass create(final IModelingSession session) {
        // The stereotype must be present before instantiate, whose check requires it; this relies
        // on MdaTypes.init having run.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }

    public static MManualClass instantiate(final org.modelio.metamodel.uml.statik.Class obj) {
        // Returns null when the check fails; safeInstantiate throws instead.
        return canInstantiate(obj) ? new MManualClass(obj) : null;
    }

    public static MManualClass safeInstantiate(final org.modelio.metamodel.uml.statik.Class obj)
            throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new MManualClass(obj);
        throw new IllegalArgumentException("MManualClass: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Static accessor to MDA types of this profile.
     */
    public static final class MdaTypes {
        /**
         * df04c6cf-ffd4-4d0a-aa99-868a9cc6de2e
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * 94b7efa5-f94c-4d1d-896f-f103e56a8e2e
         */
        private static Stereotype MDAASSOCDEP;
        /**
         * 7637f2fd-b750-43c1-a15c-5d0b084ca1cd
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Builds all types required resolving their MRef.
         * <p/>
         * Checks completeness: Throws an exception if a requested MRef cannot be resolved.
         *
         * @param session the session used to resolve MRefs in.
         * @throws MdaProxyException if some elements cannot be resolved in the module mda.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // All references are looked up before one exception reports every missing one. A
            // failed lookup leaves its field null.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // Resolve element 'df04c6cf-ffd4-4d0a-aa99-868a9cc6de2e': MManualClass
            mRef = new MRef("Infrastructure.Stereotype", "df04c6cf-ffd4-4d0a-aa99-868a9cc6de2e", "MManualClass");
            MManualClass.MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (MManualClass.MdaTypes.STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Resolve element '94b7efa5-f94c-4d1d-896f-f103e56a8e2e': MDAAssocDep
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }

            // Resolve element '7637f2fd-b750-43c1-a15c-5d0b084ca1cd': MDAAssocDepRole
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }

            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }

    }

    /**
     * Because the classes must match exactly, an MManualClass never equals a proxy of another
     * class on the same element.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final MManualClass other = (MManualClass) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        // The cast holds because the only constructor takes a Class.
        return (org.modelio.metamodel.uml.statik.Class) super.getElement();
    }

    @Override
    public int hashCode() {
        // Reads the inherited element directly and matches equals, which also compares only the
        // element.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected MManualClass(final org.modelio.metamodel.uml.statik.Class elt) {
        super(elt);

    }
}
