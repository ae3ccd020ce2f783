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
 * Packaging of Resources
 */
public class ResourceContainer implements IMdaProxy {
    /**
     * Instantiation check.
     * 
     * @param elt a meta-model element
     * @return true if <i>elt</i> can be instantiated as a {@link ResourceContainer}.
     */
    public static boolean canInstantiate(final MObject elt) {
        // instanceof guards the cast and rejects null. No element qualifies while STEREOTYPE_ELT
        // is null.
        return elt instanceof org.modelio.metamodel.uml.statik.Package
                && MdaTypes.STEREOTYPE_ELT != null
                && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * @param session The modeling session in which the element is created.
     * @return a new model element created in the provided model.
     */
    public static ResourceContainer create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        // The stereotype must be present before instantiate, which checks it through
        // canInstantiate.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Instantiate a meta-model element with the {@link ResourceContainer} proxy.
     * 
     * @param elt a meta-model element.
     * @return the instantiated {@link ResourceContainer} proxy. null if elt is not instantiable.
     */
    public static ResourceContainer instantiate(final org.modelio.metamodel.uml.statik.Package elt) {
        return canInstantiate(elt) ? new ResourceContainer(elt) : null;
    }

    /**
     * Safely instantiate a meta-model element with the {@link ResourceContainer} proxy.
     * 
     * @param elt a meta-model element.
     * @return the instantiated {@link ResourceContainer} proxy.
     * @throws IllegalArgumentException if elt is not instantiable.
     */
    public static ResourceContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new ResourceContainer(elt);
        } else {
            throw new IllegalArgumentException("ResourceContainer: Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    /**
     * The wrapped element.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * {@link Stereotype} name of {@link ResourceContainer}.
     */
    public static final String STEREOTYPE_NAME = "ResourceContainer";

    /** 
     * Do not use this constructor directly, use ResourceContainer.instantiate() or ResourceContainer.create() instead.
     *  
     * @param elt the wrapped Package meta-model element.
     */
    protected ResourceContainer(final org.modelio.metamodel.uml.statik.Package elt) {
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

        // Exact class comparison, so subclass proxies never compare equal to this class.
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        ResourceContainer other = (ResourceContainer) obj;
        // Equality depends only on the wrapped package, in line with hashCode.
        return Objects.equals(this.getElement(), other.getElement());
    }

    /** 
     * {@link TaggedValue} ElementContainer.Container->ModuleProject
     * 
     * @return the owner of the element
     */
    public ModuleProject getContainer() {
        // The owner proxy from the factory is cast. Null passes through, and another proxy type
        // raises ClassCastException.
        return (ModuleProject) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ModuleProject");
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->DocTemplateContainer
     * 
     * @return the first owned DocTemplateContainer, or null if there is none.
     */
    public DocTemplateContainer getDocTemplates() {
        // Only Package children are examined. The first one carrying the stereotype is returned,
        // and any later ones are ignored.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (DocTemplateContainer.canInstantiate(obj)) {
                return (DocTemplateContainer) ModelioStudioProxyFactory.instantiate(obj, "DocTemplateContainer");
            }
        }

        return null;
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->MacroContainer
     * 
     * @return the first owned MacroContainer, or null if there is none.
     */
    public MacroContainer getMacros() {
        // Returns the first MacroContainer child in owned-element order, or null if there is none.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (MacroContainer.canInstantiate(obj)) {
                return (MacroContainer) ModelioStudioProxyFactory.instantiate(obj, "MacroContainer");
            }
        }

        return null;
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->PatternContainer
     * 
     * @return the first owned PatternContainer, or null if there is none.
     */
    public PatternContainer getPatterns() {
        // Returns the first PatternContainer child in owned-element order, or null if there is
        // none.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (PatternContainer.canInstantiate(obj)) {
                return (PatternContainer) ModelioStudioProxyFactory.instantiate(obj, "PatternContainer");
            }
        }

        return null;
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

    public void setContainer(final ModuleProject obj) {
        // A null argument detaches the package from its owner.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->DocTemplateContainer
     * 
     * @param obj The DocTemplateContainer to set.
     */
    public void setDocTemplates(final DocTemplateContainer obj) {
        // Every existing DocTemplateContainer child is deleted from the model, not merely
        // detached, so only the new one remains afterwards.
        for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (DocTemplateContainer.canInstantiate(e)) {
                e.delete();
            }
        }

        // With a null argument the old children are still deleted, leaving none.
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->MacroContainer
     * 
     * @param obj The MacroContainer to set.
     */
    public void setMacros(final MacroContainer obj) {
        // All current MacroContainer children are deleted from the model before the new one is
        // added.
        for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (MacroContainer.canInstantiate(e)) {
                e.delete();
            }
        }

        // A null argument leaves no MacroContainer child.
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /** 
     * {@link TaggedValue} ElementContainer.Element->PatternContainer
     * 
     * @param obj The PatternContainer to set.
     */
    public void setPatterns(final PatternContainer obj) {
        // All current PatternContainer children are deleted from the model, so getPatterns sees
        // only the new one.
        for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (PatternContainer.canInstantiate(e)) {
                e.delete();
            }
        }

        // A null argument leaves no PatternContainer child.
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * MDA types loader.
     */
    public static final class MdaTypes {
        /** 
         * {@link Stereotype} ResourceContainer.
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
            mRef = new MRef("Infrastructure.Stereotype", "e19d523b-6f74-4a44-8452-e7d0f96e80b0", "ResourceContainer");
            // The field is assigned even when null, so a failed init makes canInstantiate reject
            // every element.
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
