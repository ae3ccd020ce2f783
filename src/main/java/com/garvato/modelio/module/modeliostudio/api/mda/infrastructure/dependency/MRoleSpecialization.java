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
 * MRoleSpecialization MDA element.
 */
public class MRoleSpecialization implements IMdaProxy {
    /**
     * Stereotype name: MRoleSpecialization
     */
    public static final String STEREOTYPE_NAME = "MRoleSpecialization";

    /**
     * Wrapped element.
     */
    protected final Dependency elt;

    /**
     * Does the given object exists as a MRoleSpecialization ?
     * <p>
     * Checks the type of the given object and its stereotypes.
     * @param elt the object to check.
     * @return true when the element is a MRoleSpecialization.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false, never throws, for null input. It also returns false for any element while
        // STEREOTYPE_ELT is null, which holds before init and after an init that missed the
        // stereotype.
        return (elt instanceof Dependency) && (MdaTypes.STEREOTYPE_ELT != null) && ((Dependency) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new MRoleSpecialization.
     * @param session a writable modeling session
     * @return a new MRoleSpecialization.
     */
    public static MRoleSpecialization create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.Dependency");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // Uses instantiate, so create can return null if the stereotyped dependency does not
        // satisfy canInstantiate.
        return MRoleSpecialization.instantiate((Dependency) e);
    }

    /**
     * Create a new MRoleSpecialization wrapping the given object.
     * <p>
     * May return null if the type is incorrect.
     * @param obj the element to wrap.
     * @return a new MRoleSpecialization when the object verifies canInstantiate(), null otherwise.
     */
    public static MRoleSpecialization instantiate(Dependency obj) {
        if (canInstantiate(obj))
            return new MRoleSpecialization(obj);
        else
            return null;
    }

    /**
     * Create a new MRoleSpecialization wrapping the given object.
     * @param obj the element to wrap.
     * @return a new MRoleSpecialization
     * @throws IllegalArgumentException if the type is incorrect
     */
    public static MRoleSpecialization safeInstantiate(Dependency obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new MRoleSpecialization(obj);
        else
            throw new IllegalArgumentException("MRoleSpecialization: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Equality is by wrapped dependency. The exact class check stops a subclass proxy on the same
     * element from comparing equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        
        MRoleSpecialization other = (MRoleSpecialization) obj;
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
        // Hashes only the element that equals compares. For example, null yields 23 and any other
        // element yields 23 + elt.hashCode(), wrapping on int overflow.
        result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * No validation here. Direct callers must first ensure canInstantiate holds.
     */
    protected MRoleSpecialization(Dependency elt) {
        this.elt = elt;
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize MRoleSpecialization MDA types.
         * @param session a modeling session to search for needed resources.
         * @throws MdaProxyException if a model element is missing.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Missing references are collected instead of thrown one by one, so a single exception
            // names all of them.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "ddabeca1-75e1-47c3-8e3e-e981ce02837d", "MRoleSpecialization");
            // Assigned even when the lookup returns null. After a failed init, canInstantiate then
            // rejects every element.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
            // This stereotype and the tag type below use the same references in every proxy of
            // this package.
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
