/*
 * Wraps a UML class that carries the ZMatrixQuery stereotype as a typed proxy, and reads or writes
 * its owner as a MatrixType. MdaTypes.init must first resolve the stereotypes and the tag type
 * from the session. Until then STEREOTYPE_ELT is null, so canInstantiate rejects every element and
 * instantiate returns null. create builds a new class, stereotypes it, then passes it through the
 * same check as instantiate; safeInstantiate throws where instantiate would return null. Equality
 * and hashing follow the wrapped element, so two proxies over one class are equal.
 */
package com.garvato.modelio.module.modeliostudio.api.gui.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.MatrixType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
  A matrix query, owned by a matrix.
*/
public class ZMatrixQuery extends Handler implements IMdaProxy {
    public static final String STEREOTYPE_NAME = "ZMatrixQuery";

    /**
     * True only for a Class that carries the resolved stereotype; any other metaclass, or null,
     * fails the instanceof test.
     */
    public static boolean canInstantiate(MObject elt) {
        if (!(elt instanceof org.modelio.metamodel.uml.statik.Class))
            return false;
        
        return (MdaTypes.STEREOTYPE_ELT != null) && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    public static ZMatrixQuery create(IModelingSession session) {
        // The stereotype is added before instantiate runs, so the new class meets canInstantiate
        // once init has resolved STEREOTYPE_ELT.
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }

    public static ZMatrixQuery instantiate(org.modelio.metamodel.uml.statik.Class obj) {
        return (canInstantiate(obj)) ? new ZMatrixQuery(obj) : null;
    }

    /**
     * Same check as instantiate, but a rejected element raises IllegalArgumentException instead of
     * giving null.
     */
    public static ZMatrixQuery safeInstantiate(org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new ZMatrixQuery(obj);
        throw new IllegalArgumentException("ZMatrixQuery: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes rather than using instanceof, so a subclass proxy over the same
        // class is not equal to this one.
        if (getClass() != obj.getClass())
            return false;
        final ZMatrixQuery other = (ZMatrixQuery) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        return super.getElement();
    }

    public MatrixType getMatrix() {
        // Wraps the owner of the class through the proxy factory under the kind name MatrixType;
        // the cast relies on the factory returning that type for that name.
        return (MatrixType) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "MatrixType");
    }

    @Override
    public int hashCode() {
        // Hashes the same element that equals compares, so equal proxies hash alike; a null
        // element gives 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    public void setMatrix(MatrixType obj) {
        // A null matrix clears the owner instead of being ignored.
        elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    protected ZMatrixQuery(org.modelio.metamodel.uml.statik.Class elt) {
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        public static void init(IModelingSession session) throws MdaProxyException {
            // Every lookup runs before any failure, so one exception lists all missing references;
            // the entries that were found stay assigned even when it is thrown.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            
            mRef = new MRef("Infrastructure.Stereotype","f56227f7-c5c6-4203-8a0a-32b3951f92a7","ZMatrixQuery");
            ZMatrixQuery.MdaTypes.STEREOTYPE_ELT = (Stereotype)session.findByRef(mRef);
            if (ZMatrixQuery.MdaTypes.STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.Stereotype","94b7efa5-f94c-4d1d-896f-f103e56a8e2e","MDAAssocDep");
            ZMatrixQuery.MdaTypes.MDAASSOCDEP = (Stereotype)session.findByRef(mRef);
            if (ZMatrixQuery.MdaTypes.MDAASSOCDEP == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType","7637f2fd-b750-43c1-a15c-5d0b084ca1cd","MDAAssocDepRole");
            ZMatrixQuery.MdaTypes.MDAASSOCDEP_ROLE = (TagType)session.findByRef(mRef);
            if (ZMatrixQuery.MdaTypes.MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }

    }

}
