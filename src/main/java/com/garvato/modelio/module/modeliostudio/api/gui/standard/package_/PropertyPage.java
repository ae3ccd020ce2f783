package com.garvato.modelio.module.modeliostudio.api.gui.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ViewContainer;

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
 * Property Page proxy implementation.
 */
public class PropertyPage implements IMdaProxy {
    /**
     * Property Page stereotype name.
     */
    public static final String STEREOTYPE_NAME = "PropertyPage";

    /**
     * i18nkey tagtype name.
     */
    public static final String I18NKEY_TAGTYPE = "i18nkey";

    /**
     * image tagtype name.
     */
    public static final String IMAGE_TAGTYPE = "image";

    /**
     * Check if given element can be instantiated as a 'Property Page' stereotyped Package.
     * @param elt the element to check for instantiation.
     * @return true if it can be instantiated.
     */
    public static boolean canInstantiate(MObject elt) {
        // False for null, and false for every element until MdaTypes.init has resolved the
        // Property Page stereotype.
        return elt instanceof org.modelio.metamodel.uml.statik.Package && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Package stereotyped 'Property Page'
     * @param session The session in which the package will be created.
     * @return A new PropertyPage decoration
     */
    public static PropertyPage create(IModelingSession session) {
        org.modelio.metamodel.uml.statik.Package e = (org.modelio.metamodel.uml.statik.Package) session.getModel().createElement("Standard.Package");
        ((ModelElement)e).getExtension().add(MdaTypes.STEREOTYPE_ELT);
        
        
        
        // Returns null if the stereotype could not be resolved, because instantiate checks the
        // stereotype added above.
        return PropertyPage.instantiate(e);
    }

    /**
     * Retrieve the Package stereotyped 'Property Page' currently decorated by this proxy.
     * @return the PropertyPage Package element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /**
     * Instantiate a Modelio Package to a PropertyPage object.
     * <p>
     * To be successful, the Package must be stereotyped 'Property Page'
     * @param obj the element to check for instantiation.
     * @return The instantiated PropertyPage object or null if the object do not have the required stereotype.
     */
    public static PropertyPage instantiate(org.modelio.metamodel.uml.statik.Package obj) {
        return PropertyPage.canInstantiate(obj) ? new PropertyPage(obj) : null;
    }

    /**
     * Instantiate a Modelio Package to a PropertyPage object.
     * <p>
     * To be successful, the Package must be stereotyped 'Property Page'
     * @param obj the element to check for instantiation.
     * @return The instantiated PropertyPage object.
     * @throws IllegalArgumentException if the given element cannot be instantiated.
     */
    public static PropertyPage safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (PropertyPage.canInstantiate(obj))
            return new PropertyPage(obj);
        else {
            throw new IllegalArgumentException("PropertyPage: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    /**
     * A null reference is ignored; otherwise its element becomes owned by this page.
     */
    public void addCommandRefs(CommandRef obj) {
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
        
        PropertyPage other = (PropertyPage) obj;
        // Equality and hashCode both depend only on the decorated package.
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public int hashCode() {
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Collects the owned elements that qualify as a CommandRef, in their model order, and returns
     * an unmodifiable snapshot that later changes do not update.
     */
    public List<CommandRef> getCommandRefs() {
        List<CommandRef> results = new ArrayList<>();
        for (ModelTree mObj :this.elt.getOwnedElement()) {
            if (CommandRef.canInstantiate(mObj))
                results.add((CommandRef)ModelioStudioProxyFactory.instantiate(mObj, "CommandRef"));
        }
        
        return Collections.unmodifiableList(results);
    }

    public ViewContainer getContainer() {
        // The owner is wrapped through the factory under the name ViewContainer.
        return (ViewContainer)ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ViewContainer");
    }

    /**
     * Compute i18nkey tagged value.
     * @return i18nkey tag value, null if not tagged yet.
     */
    public String getI18nkey() {
        return this.elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
    }

    /**
     * Compute image tagged value.
     * @return image tag value, null if not tagged yet.
     */
    public String getImage() {
        return this.elt.getTagValue(MdaTypes.IMAGE_TAGTYPE_ELT);
    }

    public boolean removeCommandRefs(CommandRef obj) {
        // False for null, or when the element was not owned by this page.
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    public void setContainer(ViewContainer obj) {
        // A null container clears the owner.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /**
     * Update i18nkey tagged value, creating the tag if necessary.
     * @param value the tagged value to set.
     */
    public void setI18nkey(String value) {
        this.elt.putTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT, value);
    }

    /**
     * Update image tagged value, creating the tag if necessary.
     * @param value the tagged value to set.
     */
    public void setImage(String value) {
        this.elt.putTagValue(MdaTypes.IMAGE_TAGTYPE_ELT, value);
    }

    /**
     * The managed Modelio element.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * Protected constructor that initialize the managed element.
     * @param element the element to instantiate.
     */
    protected PropertyPage(org.modelio.metamodel.uml.statik.Package element) {
        this.elt = element;
    }

    public static final class MdaTypes {
        /**
         * Stereotype Property Page.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Tagtype i18nkey.
         */
        public static TagType I18NKEY_TAGTYPE_ELT;

        /**
         * Tagtype image.
         */
        public static TagType IMAGE_TAGTYPE_ELT;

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
            // Five references must all resolve; the MDAAssocDep pair reuses the same identifiers
            // as in the other proxies, so each class resolves that pair independently.
            MRef mRef = new MRef("Infrastructure.Stereotype", "046d153b-bd88-4bd1-a698-91fead9b4c14", STEREOTYPE_NAME);
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "62bd4def-583e-4c40-8d6b-64eafdaacdc9", "i18nkey");
            I18NKEY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (I18NKEY_TAGTYPE_ELT == null) missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "5968fee1-9105-4c7c-a5ba-bd7e4d12b816", "image");
            IMAGE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (IMAGE_TAGTYPE_ELT == null) missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
            
            // Reported together after all lookups; fields already found keep their values even
            // when this throws.
            if (!missingRefs.isEmpty()) throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            
        }

    }

}
