package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MPropertyType;

import java.util.ArrayList;
import java.util.Collections;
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
 * Packaging of MPropertyTypes
 */
public class PropertyTypeContainer implements IMdaProxy {
    /**
     * Instantiation check.
     * 
     * @param elt a meta-model element
     * @return true if <i>elt</i> can be instantiated as a {@link PropertyTypeContainer}.
     */
    public static boolean canInstantiate(final MObject elt) {
        // The cast is reached only after instanceof succeeds, and a null elt fails that test. A
        // null STEREOTYPE_ELT makes every element fail.
        return elt instanceof org.modelio.metamodel.uml.statik.Package
                && MdaTypes.STEREOTYPE_ELT != null
                && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * @param session The modeling session in which the element is created.
     * @return a new model element created in the provided model.
     */
    public static PropertyTypeContainer create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        // The stereotype is added first, otherwise instantiate would reject the package it just
        // created.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Instantiate a meta-model element with the {@link PropertyTypeContainer} proxy.
     * 
     * @param elt a meta-model element.
     * @return the instantiated {@link PropertyTypeContainer} proxy. null if elt is not instantiable.
     */
    public static PropertyTypeContainer instantiate(final org.modelio.metamodel.uml.statik.Package elt) {
        return canInstantiate(elt) ? new PropertyTypeContainer(elt) : null;
    }

    /**
     * Safely instantiate a meta-model element with the {@link PropertyTypeContainer} proxy.
     * 
     * @param elt a meta-model element.
     * @return the instantiated {@link PropertyTypeContainer} proxy.
     * @throws IllegalArgumentException if elt is not instantiable.
     */
    public static PropertyTypeContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new PropertyTypeContainer(elt);
        } else {
            throw new IllegalArgumentException("PropertyTypeContainer: Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    /**
     * The wrapped element.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * {@link Stereotype} name of {@link PropertyTypeContainer}.
     */
    public static final String STEREOTYPE_NAME = "PropertyTypeContainer";

    /** 
     * Do not use this constructor directly, use PropertyTypeContainer.instantiate() or PropertyTypeContainer.create() instead.
     *  
     * @param elt the wrapped Package meta-model element.
     */
    protected PropertyTypeContainer(final org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->MPropertyType
     * 
     * @param obj The MPropertyType to add.
     */
    public void addPropertyTypes(final MPropertyType obj) {
        // A null argument is ignored and nothing is added.
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Exact class comparison, so a subclass proxy on the same package is not equal.
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        PropertyTypeContainer other = (PropertyTypeContainer) obj;
        // Proxies are equal when they wrap the same package, which is consistent with hashCode.
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /** 
     * {@link TaggedValue} ElementContainer.Container->ProfileContainer
     * 
     * @return the owner of the element
     */
    public ProfileContainer getProfileContainer() {
        // The factory result for the owner is cast. Null passes through, and a proxy of another
        // type raises ClassCastException.
        return (ProfileContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ProfileContainer");
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->MPropertyType
     * 
     * @return the children
     */
    public List<MPropertyType> getPropertyTypes() {
        List<MPropertyType> results = new ArrayList<>();

        // Owned elements without the MPropertyType stereotype are skipped.
        for (ModelTree mObj : this.elt.getOwnedElement()) {
            if (MPropertyType.canInstantiate(mObj)) {
                results.add((MPropertyType) ModelioStudioProxyFactory.instantiate(mObj, "MPropertyType"));
            }
        }

        // A read-only snapshot that is empty when no child matches. Later model changes do not
        // affect it.
        return Collections.unmodifiableList(results);
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // The hash uses only the wrapped element. Example: an element hash of 5 gives 23 * 1 + 5 =
        // 28, and a null element gives 23.
        result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->MPropertyType
     * 
     * @param obj The MPropertyType to remove.
     * @return True if successfully removed, false otherwise.
     */
    public boolean removePropertyTypes(final MPropertyType obj) {
        // A null argument returns false and leaves the model unchanged.
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    public void setProfileContainer(final ProfileContainer obj) {
        // A null argument clears the owner.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /**
     * MDA types loader.
     */
    public static final class MdaTypes {
        /** 
         * {@link Stereotype} PropertyTypeContainer.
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
            // Lookups continue past failures so the exception can list every missing reference.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // Init MDA Element Type for STEREOTYPE_ELT
            mRef = new MRef("Infrastructure.Stereotype", "074b9729-f077-402c-a2d5-a9b8cf3066ca", "PropertyTypeContainer");
            // The field is stored even when null, so after a failed init canInstantiate rejects
            // everything.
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
