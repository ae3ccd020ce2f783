package com.garvato.modelio.module.modeliostudio.api.mda.standard.associationend;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * MTargetRole MDA element.
 */
public class MTargetRole implements IMdaProxy {
    /**
     * Stereotype name: MTargetRole
     */
    public static final String STEREOTYPE_NAME = "MTargetRole";

    /**
     * Wrapped element.
     */
    protected final AssociationEnd elt;

    /**
     * Does the given object exists as a MTargetRole ?
     * <p>
     * Checks the type of the given object and its stereotypes.
     * @param elt the object to check.
     * @return true when the element is a MTargetRole.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false, never throws, for null input and for any element while STEREOTYPE_ELT is
        // null. It stays null until init runs, and after an init that could not find the
        // stereotype.
        return (elt instanceof AssociationEnd) && (MdaTypes.STEREOTYPE_ELT != null) && ((AssociationEnd) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new MTargetRole wrapping the given object.
     * <p>
     * May return null if the type is incorrect.
     * @param obj the element to wrap.
     * @return a new MTargetRole when the object verifies canInstantiate(), null otherwise.
     */
    public static MTargetRole instantiate(AssociationEnd obj) {
        if (canInstantiate(obj))
            return new MTargetRole(obj);
        else
            return null;
    }

    /**
     * Two proxies are equal when they wrap the same element. The exact class check keeps a
     * subclass proxy from equalling a MTargetRole on the same element.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        
        MTargetRole other = (MTargetRole) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public AssociationEnd getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        int prime = 23;
        int result = 1;
        // Hashes only the wrapped element, to stay consistent with equals. For example, a null
        // element gives 23; otherwise the result is 23 + elt.hashCode(), which wraps on int
        // overflow.
        result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * Does no type or stereotype check. Code calling it directly must ensure canInstantiate holds,
     * as the factories do.
     */
    protected MTargetRole(AssociationEnd elt) {
        this.elt = elt;
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize MTargetRole MDA types.
         * @param session a modeling session to search for needed resources.
         * @throws MdaProxyException if a model element is missing.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Every lookup runs even after an earlier one fails, so the exception lists all
            // missing references at once.
            List<MRef> missingRefs = new ArrayList<>();
            // The profile that defines this stereotype is not in the tree: its uuid is assigned
            // here, and the profile made for the module must use it.
            MRef mRef = new MRef("Infrastructure.Stereotype", "c313bc76-dbcc-564d-b059-1cda340d7a3c", "MTargetRole");
            // Assigned even when not found. After a failed init it is null, and canInstantiate
            // then rejects every element.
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
