/*
 * Wraps a UML element import that carries the MManualImport stereotype in a typed proxy, and
 * offers static factories to test, create and wrap such elements. The nested MdaTypes class
 * resolves the stereotype from the modeling session. It must be initialised before any factory
 * call, because the check in canInstantiate depends on its STEREOTYPE_ELT field. Equality and
 * hashing follow the wrapped element, so two proxies of the same import are interchangeable in
 * sets and maps.
 */
package com.garvato.modelio.module.modeliostudio.api.mda.standard.elementimport;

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
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MManualImport extends MManualElement implements IMdaProxy {
    public final static String STEREOTYPE_NAME = "MManualImport";

    /**
     * True only for an ElementImport stereotyped MManualImport; while MdaTypes.init has not
     * resolved the stereotype, it is false for every element.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof ElementImport) && MdaTypes.STEREOTYPE_ELT != null
                && ((ElementImport) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a new element import in the session's model and applies the stereotype before
     * wrapping it, so the stereotype check in instantiate passes; needs MdaTypes.init to have run.
     */
    public static MManualImport create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.ElementImport");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

        return instantiate((ElementImport) e);
    }

    public static MManualImport instantiate(ElementImport obj) {
        return canInstantiate(obj) ? new MManualImport(obj) : null;
    }

    /**
     * Unlike instantiate, which returns null, rejects an unsuitable element with an
     * IllegalArgumentException.
     */
    public static MManualImport safeInstantiate(ElementImport obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new MManualImport(obj);
        }
        throw new IllegalArgumentException("MManualImport: Cannot instantiate " + obj
                + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MManualImport other = (MManualImport) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public ElementImport getElement() {
        return (ElementImport) super.getElement();
    }

    @Override
    public int hashCode() {
        // Matches equals: proxies of the same element get the same hash, and a null element gives
        // 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    protected MManualImport(ElementImport elt) {
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Looks up each reference by metaclass, identifier and name, collecting all unresolved
         * ones so that a single MdaProxyException reports every missing element; fields that were
         * found stay assigned even when it throws.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();

            MRef mRef = new MRef("Infrastructure.Stereotype", "8aa1cc68-dcac-484a-9086-10825e9e7049", "MManualImport");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }

            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}
