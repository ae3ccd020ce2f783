package com.garvato.modelio.module.modeliostudio.api.gui.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Palette proxy implementation.
 */
public class Palette implements IMdaProxy {
    /**
     * Palette stereotype name.
     */
    public static final String STEREOTYPE_NAME = "Palette";

    /**
     * keepBase tagtype name.
     */
    public static final String KEEPBASE_TAGTYPE = "keepBase";

    /**
     * Check if given element can be instantiated as a 'Palette' stereotyped Package.
     * @param elt the element to check for instantiation.
     * @return true if it can be instantiated.
     */
    public static boolean canInstantiate(MObject elt) {
        // False for null, and false for every element until MdaTypes.init has resolved the Palette
        // stereotype.
        return elt instanceof org.modelio.metamodel.uml.statik.Package && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Package stereotyped 'Palette'
     * @param session The session in which the package will be created.
     * @return A new Palette decoration
     */
    public static Palette create(IModelingSession session) {
        org.modelio.metamodel.uml.statik.Package e = (org.modelio.metamodel.uml.statik.Package) session.getModel().createElement("Standard.Package");
        ((ModelElement)e).getExtension().add(MdaTypes.STEREOTYPE_ELT);
        
        
        
        // Rechecks the stereotype added above and returns null if the stereotype was never
        // resolved.
        return Palette.instantiate(e);
    }

    /**
     * Retrieve the Package stereotyped 'Palette' currently decorated by this proxy.
     * @return the Palette Package element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /**
     * Instantiate a Modelio Package to a Palette object.
     * <p>
     * To be successful, the Package must be stereotyped 'Palette'
     * @param obj the element to check for instantiation.
     * @return The instantiated Palette object or null if the object do not have the required stereotype.
     */
    public static Palette instantiate(org.modelio.metamodel.uml.statik.Package obj) {
        return Palette.canInstantiate(obj) ? new Palette(obj) : null;
    }

    /**
     * Instantiate a Modelio Package to a Palette object.
     * <p>
     * To be successful, the Package must be stereotyped 'Palette'
     * @param obj the element to check for instantiation.
     * @return The instantiated Palette object.
     * @throws IllegalArgumentException if the given element cannot be instantiated.
     */
    public static Palette safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (Palette.canInstantiate(obj))
            return new Palette(obj);
        else {
            throw new IllegalArgumentException("Palette: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    /**
     * A null group is ignored; otherwise the group's package becomes an owned element of this
     * palette.
     */
    public void addToolGroups(Group obj) {
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        if (getClass() != obj.getClass())
            return false;
        
        Palette other = (Palette) obj;
        // Proxies are equal when they decorate the same package, matching hashCode below.
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public int hashCode() {
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public DiagramType getDiagram() {
        // The owner is wrapped through the factory under the name DiagramType.
        return (DiagramType)ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "DiagramType");
    }

    public List<Group> getToolGroups() {
        List<Group> results = new ArrayList<>();
        // Walks all owned elements in their model order and keeps only those that qualify as a
        // Group.
        for (ModelTree mObj :this.elt.getOwnedElement()) {
            if (Group.canInstantiate(mObj))
                results.add((Group)ModelioStudioProxyFactory.instantiate(mObj, "Group"));
        }
        
        // The list is a read-only snapshot; use addToolGroups and removeToolGroups to change
        // membership.
        return Collections.unmodifiableList(results);
    }

    /**
     * Compute keepBase tagged value.
     * @return keepBase tag value, false if not tagged yet.
     */
    public boolean isKeepBase() {
        // The flag is the mere presence of a keepBase tag; no tag parameters are read.
        return this.elt.isTagged(MdaTypes.KEEPBASE_TAGTYPE_ELT);
    }

    public boolean removeToolGroups(Group obj) {
        // False for a null group or when its package is not owned here.
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    public void setDiagram(DiagramType obj) {
        // A null diagram clears the owner.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /**
     * Update keepBase tagged value.
     * @param value the tagged value to set.
     */
    public void setKeepBase(boolean value) {
        // True adds a tagged value and false removes every keepBase tag, so the two calls are not
        // symmetric in what they touch.
        if (value) {
            // The proxy keeps no session, so the session is looked up from the decorated element.
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            if (!this.elt.isTagged(MdaTypes.KEEPBASE_TAGTYPE_ELT))
                session.getModel().createTaggedValue(MdaTypes.KEEPBASE_TAGTYPE_ELT, this.elt);
        }
        else {
            this.elt.removeTags(MdaTypes.KEEPBASE_TAGTYPE_ELT);
        }
    }

    /**
     * The managed Modelio element.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * Protected constructor that initialize the managed element.
     * @param element the element to instantiate.
     */
    protected Palette(org.modelio.metamodel.uml.statik.Package element) {
        this.elt = element;
    }

    public static final class MdaTypes {
        /**
         * Stereotype Palette.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Tagtype keepBase.
         */
        public static TagType KEEPBASE_TAGTYPE_ELT;

        /**
         * Stereotype MDAAssocDep.
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * TagType MDAAssocDepRole.
         */
        private static TagType MDAASSOCDEP_ROLE;

        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "3acddddf-d6c7-48a5-954f-e424f9c7fe92", STEREOTYPE_NAME);
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) missingRefs.add(mRef);
            
            // keepBase is required too: if it is missing, init fails even when the stereotype was
            // found.
            mRef = new MRef("Infrastructure.TagType", "b2809cc5-af34-4232-bf94-312575e10601", "keepBase");
            KEEPBASE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (KEEPBASE_TAGTYPE_ELT == null) missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
            
            // Fields resolved before the failure keep their values after the exception.
            if (!missingRefs.isEmpty()) throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            
        }

    }

}
