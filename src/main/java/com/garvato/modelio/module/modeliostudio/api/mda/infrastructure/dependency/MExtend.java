package com.garvato.modelio.module.modeliostudio.api.mda.infrastructure.dependency;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * MExtend MDA element.
 */
public class MExtend implements IMdaProxy {
    /**
     * Stereotype name: MExtend
     */
    public static final String STEREOTYPE_NAME = "MExtend";

    /**
     * Wrapped element.
     */
    protected final Dependency elt;

    /**
     * Does the given object exists as a MExtend ?
     * <p>
     * Checks the type of the given object and its stereotypes.
     * @param elt the object to check.
     * @return true when the element is a MExtend.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false, never throws, for null input. It also returns false for any element while
        // STEREOTYPE_ELT is null, which holds before init and after an init that missed the
        // stereotype.
        return (elt instanceof Dependency) && (MdaTypes.STEREOTYPE_ELT != null) && ((Dependency) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new MExtend.
     * @param session a writable modeling session
     * @return a new MExtend.
     */
    public static MExtend create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.Dependency");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // Routed through instantiate, so create yields null when the freshly stereotyped
        // dependency fails canInstantiate.
        return MExtend.instantiate((Dependency) e);
    }

    /**
     * Create a new MExtend wrapping the given object.
     * <p>
     * May return null if the type is incorrect.
     * @param obj the element to wrap.
     * @return a new MExtend when the object verifies canInstantiate(), null otherwise.
     */
    public static MExtend instantiate(Dependency obj) {
        if (canInstantiate(obj))
            return new MExtend(obj);
        else
            return null;
    }

    /**
     * Create a new MExtend wrapping the given object.
     * @param obj the element to wrap.
     * @return a new MExtend
     * @throws IllegalArgumentException if the type is incorrect
     */
    public static MExtend safeInstantiate(Dependency obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new MExtend(obj);
        else
            throw new IllegalArgumentException("MExtend: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Equality follows the wrapped dependency, so separate proxies on one element compare equal.
     * Requiring the exact same class keeps subclasses of MExtend apart.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        
        MExtend other = (MExtend) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public Dependency getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        int prime = 23;
        int result = 1;
        // Uses the same single field as equals. For example, a null element gives 23 and any other
        // element gives 23 + elt.hashCode(), with int overflow wrapping.
        result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * No check happens here. Only the factories verify canInstantiate before wrapping.
     */
    protected MExtend(Dependency elt) {
        this.elt = elt;
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize MExtend MDA types.
         * @param session a modeling session to search for needed resources.
         * @throws MdaProxyException if a model element is missing.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Lookups do not stop at the first miss. The single exception thrown at the end
            // carries every missing reference.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "cc6692c7-d7b4-4fa4-beb9-45ce42b1fd79", "MExtend");
            // The field is overwritten on each init, including with null. A failed init therefore
            // makes canInstantiate reject everything.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
            // Same stereotype reference as the other proxies in this package use.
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
