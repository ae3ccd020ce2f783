package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;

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
 * Packaging of Patterns
 */
public class PatternContainer implements IMdaProxy {
    /**
     * Instantiation check.
     * 
     * @param elt a meta-model element
     * @return true if <i>elt</i> can be instantiated as a {@link PatternContainer}.
     */
    public static boolean canInstantiate(final MObject elt) {
        // The instanceof test runs first, so the cast below cannot fail, and a null elt is
        // rejected. Until MdaTypes.init has found the stereotype, STEREOTYPE_ELT stays null and no
        // element qualifies.
        return elt instanceof org.modelio.metamodel.uml.statik.Package
                && MdaTypes.STEREOTYPE_ELT != null
                && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * @param session The modeling session in which the element is created.
     * @return a new model element created in the provided model.
     */
    public static PatternContainer create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        // The stereotype must be attached before instantiate is called, because canInstantiate
        // checks for it on the new package.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Instantiate a meta-model element with the {@link PatternContainer} proxy.
     * 
     * @param elt a meta-model element.
     * @return the instantiated {@link PatternContainer} proxy. null if elt is not instantiable.
     */
    public static PatternContainer instantiate(final org.modelio.metamodel.uml.statik.Package elt) {
        return canInstantiate(elt) ? new PatternContainer(elt) : null;
    }

    /**
     * Safely instantiate a meta-model element with the {@link PatternContainer} proxy.
     * 
     * @param elt a meta-model element.
     * @return the instantiated {@link PatternContainer} proxy.
     * @throws IllegalArgumentException if elt is not instantiable.
     */
    public static PatternContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new PatternContainer(elt);
        } else {
            throw new IllegalArgumentException("PatternContainer: Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    /**
     * The wrapped element.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * {@link Stereotype} name of {@link PatternContainer}.
     */
    public static final String STEREOTYPE_NAME = "PatternContainer";

    /** 
     * Do not use this constructor directly, use PatternContainer.instantiate() or PatternContainer.create() instead.
     *  
     * @param elt the wrapped Package meta-model element.
     */
    protected PatternContainer(final org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Classes are compared exactly, so a subclass proxy never equals a PatternContainer, even
        // when both wrap the same package.
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        PatternContainer other = (PatternContainer) obj;
        // Equality depends only on the wrapped package, so separate proxies of one element behave
        // as the same key.
        return Objects.equals(this.getElement(), other.getElement());
    }

    /** 
     * {@link TaggedValue} ElementContainer.Container->ResourceContainer
     * 
     * @return the owner of the element
     */
    public ResourceContainer getContainer() {
        // The factory's result for the owner is cast. A null result passes through, and a proxy of
        // another type raises ClassCastException.
        return (ResourceContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ResourceContainer");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // The hash uses only the wrapped element, which keeps it consistent with equals. Example:
        // an element hash of 5 gives 23 * 1 + 5 = 28, and a null element gives 23.
        result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }

    public void setContainer(final ResourceContainer obj) {
        // A null argument clears the owner rather than being ignored.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /**
     * MDA types loader.
     */
    public static final class MdaTypes {
        /** 
         * {@link Stereotype} PatternContainer.
         */
        public static Stereotype STEREOTYPE_ELT;

        /** 
         * {@link Stereotype} MDAAssocDep.
         */
        private static Stereotype MDAASSOCDEP;

        /** 
         * {@link TagType} MDAAssocDep.role .
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize the MDA types.
         *
         * @param session The modeling session to fetch the MDA types from.
         * @throws MdaProxyException If MDA types are missing from the model.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // Every lookup below runs even after an earlier one fails, so the exception lists all
            // missing references at once.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // Init MDA Element Type for STEREOTYPE_ELT
            mRef = new MRef("Infrastructure.Stereotype", "d70530cb-3ceb-44bf-be62-536f8e34c5e7", "PatternContainer");
            // The field is assigned even when the lookup yields null, so a failed init leaves
            // canInstantiate returning false.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (null == STEREOTYPE_ELT) {
                missingRefs.add(mRef);
            }

            // Init MDA Element Type for MDAASSOCDEP
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (null == MDAASSOCDEP) {
                missingRefs.add(mRef);
            }

            // Init MDA Element Type for MDAASSOCDEP.Role
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (null == MDAASSOCDEP_ROLE) {
                missingRefs.add(mRef);
            }

            // Ensure all needed MDA types have been inited
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}
