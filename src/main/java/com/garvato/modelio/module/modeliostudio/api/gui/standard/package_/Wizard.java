package com.garvato.modelio.module.modeliostudio.api.gui.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Handler;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Scope;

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
 * Proxy over a Package stereotyped 'Wizard'. Equality and hash depend only on the wrapped package.
 * Every stereotype and tag lookup uses the static fields that MdaTypes.init fills in.
 */
public class Wizard implements IMdaProxy {
    public static final String STEREOTYPE_NAME = "Wizard";
    public static final String HANDLERTYPE_TAGTYPE = "handlerType";
    public static final String I18NKEY_TAGTYPE = "i18nkey";
    public static final String ICON_TAGTYPE = "icon";
    public static final String PREVIEWIMAGE_TAGTYPE = "previewImage";
    
    /**
     * Check if a model element is instantiable and can be associated to this proxy.
     * @param obj Object to be checked
     * @return <i>true</i> if the element is correct, i.e. a <i>Package</i> stereotyped 'Wizard' 
     */
    public static boolean canInstantiate(MObject obj) {
        // While MdaTypes.STEREOTYPE_ELT is null (before init, or after init failed to resolve it),
        // every element is rejected, so instantiate returns null and safeInstantiate throws.
        return (obj instanceof org.modelio.metamodel.uml.statik.Package) &&
                MdaTypes.STEREOTYPE_ELT != null &&
               ((org.modelio.metamodel.uml.statik.Package) obj).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }
    
    /**
     * Creates a new model element or null.
     * 
     * The created element is stereotyped 'Wizard'.
     * @param session current seession
     * @return new element
     */
    public static Wizard create(IModelingSession session) {
        // The stereotype is added before wrapping because instantiate runs canInstantiate, which
        // returns null for a package that is not yet stereotyped.
        ModelElement res = (ModelElement) session.getModel().createElement("Standard.Package");
        res.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) res);
    }
    
    /**
     * Wraps an existing model element with proxy.
     * @param obj model element
     * @return instanciated proxy or null if the given model element is unsuitable.
     */
    public static Wizard instantiate(org.modelio.metamodel.uml.statik.Package obj) {
        return canInstantiate(obj) ? new Wizard(obj) : null;
    }
    
    /**
     * Wraps an existing model element with the proxy.
     * @param obj package 
     * @return the instanciated proxy
     * @throws IllegalArgumentException if the given element is unsuitable
     */
    public static Wizard safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if(canInstantiate(obj))
            return new Wizard(obj);
        throw new IllegalArgumentException("Wizard: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }
    
    /**
     * Embedded profile static declarations
     */
    public static final class MdaTypes {
        /**
         * Initializes profile's declarations.
         * 
         * @param session current session
         * @throws MdaProxyException if the initialization fails, see {@linkplain MdaProxyException.MdaProxyExceptionReason} for details.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Every reference is looked up even after one is missing, so the exception lists all
            // missing references at once. References that were found stay assigned; missing ones
            // are left null.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            
            mRef = new MRef("Infrastructure.Stereotype", "6c10a937-13c7-4960-a7a9-cadd6b0e31f1", "Wizard");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "3d60f2e0-fdac-4c03-9ba7-274373a8c93a", "i18nkey");
            I18NKEY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (I18NKEY_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "771dbccd-c139-4801-ab56-347a91e2fd52", "icon");
            ICON_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (ICON_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "8ff74704-2dde-41ae-8770-033429f69b7a", "handlerType");
            HANDLERTYPE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (HANDLERTYPE_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "0f0271ce-7024-4391-8529-b77abd51abcc", "previewImage");
            PREVIEWIMAGE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (PREVIEWIMAGE_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            
            if (missingRefs.isEmpty()==false)
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
        /**
         * These fields are static and shared by all proxies. They are null until init runs and are
         * overwritten by each later init call.
         */
        public static Stereotype STEREOTYPE_ELT;
        public static TagType I18NKEY_TAGTYPE_ELT;
        public static TagType ICON_TAGTYPE_ELT;
        public static TagType HANDLERTYPE_TAGTYPE_ELT;
        public static TagType PREVIEWIMAGE_TAGTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;
        
    }
    
    protected final org.modelio.metamodel.uml.statik.Package elt;
    
    /**
     * Adds an element to ownedElement collection.
     * @param obj ownedElement element
     */
    public void addScopes(Scope obj) {
        // A null scope is ignored and the model is left unchanged.
        if (obj != null) {
            elt.getOwnedElement().add(obj.getElement());
        }
    }
    
    @Override
    public boolean equals(Object obj) {
       if (this == obj)
           return true;
       if (obj == null)
           return false;
       // Because classes are compared exactly, a subclass proxy never equals a Wizard wrapping the
       // same package. This matches hashCode, which only uses elt.
       if (getClass() != obj.getClass())
           return false;
       Wizard other = (Wizard) obj;
       return Objects.equals(getElement(), other.getElement());
    }
    
    /**
     * Gets the DiagramType packaging this element.
     *
     * @return owner element or null
     */
    public DiagramType getDiagram() {
        // Reads the same owner as getMatrix; only the requested proxy type differs.
        return (DiagramType) ModelioStudioProxyFactory.instantiate(elt.getOwner(), "DiagramType");
    }
    
    /**
     * @return Managed model element
     */
    @Override
        public org.modelio.metamodel.uml.statik.Package getElement() {
        return elt;
    }
    
    /**
     * Gets the Handler from ownedElement link.
     *
     * @return the owned Handler class or null if doesn't exist
     */
    public Handler getHandler() {
        // Returns the first owned class that Handler accepts, in ownedElement order. Any further
        // Handler classes are ignored.
        for (org.modelio.metamodel.uml.statik.Class obj : elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (Handler.canInstantiate(obj)) {
                return (Handler) ModelioStudioProxyFactory.instantiate(obj, "Handler");
            }
        }
        return null;
    }
    
    /**
     * Gets the tagged value of 'handlerType' tagtype.
     *     
     * @return the string value or null if no tagged value set.
     */
    public String getHandlerType() {
        // Reads through the tag type resolved by MdaTypes.init. The other tag getters and setters
        // follow the same pattern with their own tag type.
        return elt.getTagValue(MdaTypes.HANDLERTYPE_TAGTYPE_ELT);
    }
    
    /**
     * Gets the tagged value of 'i18nkey' tagtype.
     *     
     * @return the string value or null if no tagged value set.
     */
    public String getI18nkey() {
        return elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
    }
    
    /**
     * Gets the tagged value of 'icon' tagtype.
     *     
     * @return the string value or null if no tagged value set.
     */
    public String getIcon() {
        return elt.getTagValue(MdaTypes.ICON_TAGTYPE_ELT);
    }
    
    /**
     * Gets the MatrixType packaging this element.
     *
     * @return owner element or null
     */
    public MatrixType getMatrix() {
        return (MatrixType) ModelioStudioProxyFactory.instantiate(elt.getOwner(), "MatrixType");
    }
    
    /**
     * Gets the tagged value of 'previewImage' tagtype.
     *     
     * @return the string value or null if no tagged value set.
     */
    public String getPreviewImage() {
        return elt.getTagValue(MdaTypes.PREVIEWIMAGE_TAGTYPE_ELT);
    }
    
    /**
     * 
     * Scopes of the wizard.
     * @return An unmodifiable list.
     */
    public List<Scope> getScopes() {
        // A new list is built on each call, so later model changes do not show up in a list
        // already returned.
        List<Scope> results = new ArrayList<>();
        for (ModelTree mObj : elt.getOwnedElement()) {
            if (Scope.canInstantiate(mObj)) {
                results.add((Scope) ModelioStudioProxyFactory.instantiate(mObj, "Scope"));
            }
        }
        return Collections.unmodifiableList(results);
    }
    
    @Override
    public int hashCode() {
        // Uses only elt, in line with equals. A null elt gives 23.
        return 23 + (elt == null ? 0 : elt.hashCode());
    }
    
    /**
     * Removes an element from ownedElement collection if found.
     * @param obj ownedElement element
     * @return <i>true</i> if the element was suppressed
     */
    public boolean removeScopes(Scope obj) {
        // A null scope returns false without touching the model.
        return (obj != null)
                ? elt.getOwnedElement().remove(obj.getElement()) 
                : false;
    }
    
    /**
     * Sets the DiagramType packaging this element.
     * <p>Note that the owner is not checked, this depends on the selected {@link MdaTypes} 
     * that governs what kind of element can own this element.</p>
     *
     * @param obj owner element
     */
    public void setDiagram(DiagramType obj) {
        // Diagram and matrix share the single owner link, so setting one replaces the other. Null
        // detaches the package from its owner.
        elt.setOwner((obj != null) ?(ModelTree) obj.getElement() : null);
    }
    
    /**
     * Sets the Handler within ownedElement link, deleting any existing Handler class.
     * @param obj the new Handler, or null to only remove the existing one
     */
    public void setHandler(Handler obj) {
        // Existing Handler classes are deleted from the model, not just unlinked, before the new
        // one is attached.
        for (org.modelio.metamodel.uml.statik.Class e : elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (Handler.canInstantiate(e)) {
                e.delete ();
            }
        }
        if (obj != null) {
            elt.getOwnedElement().add(obj.getElement());
        }
    }
    
    /**
     * Sets the tagged value of 'handlerType' tagtype.
     * 
     * @param value the string value to be set.
     */
    public void setHandlerType(String value) {
        elt.putTagValue(MdaTypes.HANDLERTYPE_TAGTYPE_ELT, value);
    }
    
    /**
     * Sets the tagged value of 'i18nkey' tagtype.
     * 
     * @param value the string value to be set.
     */
    public void setI18nkey(String value) {
        elt.putTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT, value);
    }
    
    /**
     * Sets the tagged value of 'icon' tagtype.
     * 
     * @param value the string value to be set.
     */
    public void setIcon(String value) {
        elt.putTagValue(MdaTypes.ICON_TAGTYPE_ELT, value);
    }
    
    /**
     * Sets the MatrixType packaging this element.
     * <p>Note that the owner is not checked, this depends on the selected {@link MdaTypes} 
     * that governs what kind of element can own this element.</p>
     *
     * @param obj owner element
     */
    public void setMatrix(MatrixType obj) {
        elt.setOwner((obj != null) ?(ModelTree) obj.getElement() : null);
    }
    
    /**
     * Sets the tagged value of 'previewImage' tagtype.
     * 
     * @param value the string value to be set.
     */
    public void setPreviewImage(String value) {
        elt.putTagValue(MdaTypes.PREVIEWIMAGE_TAGTYPE_ELT, value);
    }
    
    /**
     * No check is made here. Use instantiate or safeInstantiate to get the stereotype check.
     */
    protected Wizard(org.modelio.metamodel.uml.statik.Package arg) {
        this.elt = arg;
    }
}
