package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.package_.MProfile;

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
 * Packaging of MProfiles
 */
public class ProfileContainer implements IMdaProxy {
    /**
     * Instantiation check.
     * 
     * @param elt a meta-model element
     * @return true if <i>elt</i> can be instantiated as a {@link ProfileContainer}.
     */
    public static boolean canInstantiate(final MObject elt) {
        // The instanceof test guards the cast, and a null elt fails it. While STEREOTYPE_ELT is
        // null (init not run or the stereotype not found), every element is rejected.
        return elt instanceof org.modelio.metamodel.uml.statik.Package
                && MdaTypes.STEREOTYPE_ELT != null
                && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * @param session The modeling session in which the element is created.
     * @return a new model element created in the provided model.
     */
    public static ProfileContainer create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        // The stereotype must be attached before instantiate, because canInstantiate requires it
        // on the new package.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Instantiate a meta-model element with the {@link ProfileContainer} proxy.
     * 
     * @param elt a meta-model element.
     * @return the instantiated {@link ProfileContainer} proxy. null if elt is not instantiable.
     */
    public static ProfileContainer instantiate(final org.modelio.metamodel.uml.statik.Package elt) {
        return canInstantiate(elt) ? new ProfileContainer(elt) : null;
    }

    /**
     * Safely instantiate a meta-model element with the {@link ProfileContainer} proxy.
     * 
     * @param elt a meta-model element.
     * @return the instantiated {@link ProfileContainer} proxy.
     * @throws IllegalArgumentException if elt is not instantiable.
     */
    public static ProfileContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new ProfileContainer(elt);
        } else {
            throw new IllegalArgumentException("ProfileContainer: Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    /**
     * The wrapped element.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * {@link Stereotype} name of {@link ProfileContainer}.
     */
    public static final String STEREOTYPE_NAME = "ProfileContainer";

    /** 
     * Do not use this constructor directly, use ProfileContainer.instantiate() or ProfileContainer.create() instead.
     *  
     * @param elt the wrapped Package meta-model element.
     */
    protected ProfileContainer(final org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->MProfile
     * 
     * @param obj The MProfile to add.
     */
    public void addProfiles(final MProfile obj) {
        // A null argument is ignored. Profiles and property-type containers are added to the same
        // owned-element list and are told apart only by stereotype.
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->PropertyTypeContainer
     * 
     * @param obj The PropertyTypeContainer to add.
     */
    public void addPropertyTypes(final PropertyTypeContainer obj) {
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

        // Classes are compared exactly, so subclass proxies are never equal to this class.
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        ProfileContainer other = (ProfileContainer) obj;
        // Two proxies are equal when they wrap the same package, matching hashCode.
        return Objects.equals(this.getElement(), other.getElement());
    }

    /** 
     * {@link TaggedValue} ElementContainer.Container->MdaLibrary
     * 
     * @return the owner of the element
     */
    public MdaLibrary getContainer() {
        // The owner proxy from the factory is cast. Null passes through, and another proxy type
        // raises ClassCastException.
        return (MdaLibrary) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "MdaLibrary");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->MProfile
     * 
     * @return the children
     */
    public List<MProfile> getProfiles() {
        List<MProfile> results = new ArrayList<>();

        // Every owned element is tested. Children lacking the MProfile stereotype, including
        // PropertyTypeContainer packages, are skipped.
        for (ModelTree mObj : this.elt.getOwnedElement()) {
            if (MProfile.canInstantiate(mObj)) {
                results.add((MProfile) ModelioStudioProxyFactory.instantiate(mObj, "MProfile"));
            }
        }

        // This is a read-only snapshot and is empty when no child matches. Use addProfiles and
        // removeProfiles to change the model.
        return Collections.unmodifiableList(results);
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->PropertyTypeContainer
     * 
     * @return the children
     */
    public List<PropertyTypeContainer> getPropertyTypes() {
        List<PropertyTypeContainer> results = new ArrayList<>();

        for (ModelTree mObj : this.elt.getOwnedElement()) {
            if (PropertyTypeContainer.canInstantiate(mObj)) {
                results.add((PropertyTypeContainer) ModelioStudioProxyFactory.instantiate(mObj, "PropertyTypeContainer"));
            }
        }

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
     * {@link TaggedValue} ElementContainer.Element->MProfile
     * 
     * @param obj The MProfile to remove.
     * @return True if successfully removed, false otherwise.
     */
    public boolean removeProfiles(final MProfile obj) {
        // A null argument returns false without touching the model.
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->PropertyTypeContainer
     * 
     * @param obj The PropertyTypeContainer to remove.
     * @return True if successfully removed, false otherwise.
     */
    public boolean removePropertyTypes(final PropertyTypeContainer obj) {
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    public void setContainer(final MdaLibrary obj) {
        // A null argument detaches the package from its owner.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /**
     * MDA types loader.
     */
    public static final class MdaTypes {
        /** 
         * {@link Stereotype} ProfileContainer.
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
            // All three lookups always run, so one exception reports every missing reference.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // Init MDA Element Type for STEREOTYPE_ELT
            mRef = new MRef("Infrastructure.Stereotype", "02c7dcc4-0829-4e7c-852a-a42b0f198036", "ProfileContainer");
            // The field is stored even when null, which leaves canInstantiate false after a failed
            // init.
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
