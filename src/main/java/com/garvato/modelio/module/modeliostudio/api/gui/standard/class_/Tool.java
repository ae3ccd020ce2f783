package com.garvato.modelio.module.modeliostudio.api.gui.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ToolContainer;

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
 * {@link org.modelio.metamodel.uml.statik.Class Class} proxy representing the {@code <<Tool>>} MDA Element.<br>
 * A Tool groups several specifications (source and target scopes, handler) under the Tool Container.
 * <h2>Generated Class proxy : {@code Tool}</h2>
 * <table>
 * <caption>Class proxy Requirements.</caption>
 * <tr><td><b>Stereotyped elements</b></td><td>{@link org.modelio.metamodel.uml.statik.Class Class}</td></tr>
 * <tr><td><b>Element stereotype</b></td><td><code>&lt;&lt;Tool&gt;&gt;</code> (<code>Tool</code>)</td></tr>
 * <tr><td><b>Stereotype GUID</b></td><td><code>36c9d903-dc5b-41bf-bf67-707c0a678d0e</code></td></tr>
 * </table>
 */
public class Tool implements IMdaProxy {
    /**
     * Represents the stereotype {@code Tool} defined in Metamap with the GUID {@code 36c9d903-dc5b-41bf-bf67-707c0a678d0e}
     */
    public static final String STEREOTYPE_NAME = "Tool";
    
    /**
     * Name of the {@code i18nkey} tag type.
     */
    public static final String I18NKEY_TAGTYPE = "i18nkey";
    
    /**
     * Name of the {@code image} tag type.
     */
    public static final String IMAGE_TAGTYPE = "image";
    
    
    /**
     * Delegate model element; every accessor reads and writes the model through it. The factories
     * only pass elements that have passed canInstantiate.
     */
    protected final org.modelio.metamodel.uml.statik.Class elt;
    
    /**
     * [FACTORY] returns {@code true} if the given element can be instantiated using this proxy class.
     * @param elt A Modelio MObject.
     * @return {@code true} if the given element can be instantiated using this proxy class.
     */
    public static boolean canInstantiate(final MObject elt) {
        // Checking for a null STEREOTYPE_ELT means every element is rejected before MdaTypes.init
        // has succeeded, instead of passing null to isStereotyped. A null elt fails the instanceof
        // test and gives false.
        return elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }
    
    /**
     * [FACTORY] creates a {@code Tool}.
     * <p>
     * The returned {@code Tool} is not linked to any owner when it is created.
     * @param session The current modeling session.
     * @wbp.factory
     * @return The created {@code Tool}.
     */
    public static Tool create(final IModelingSession session) {
        // The new Class is created with no owner; setContainer attaches it later.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        // The stereotype must be added before instantiate, because instantiate accepts only
        // stereotyped elements. If MdaTypes.init has not run, STEREOTYPE_ELT is null and create
        // returns null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        
        return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }
    
    /**
     * [FACTORY] instantiates a proxy using the given element as delegate.
     * @param obj The {@code org.modelio.metamodel.uml.statik.Class} element used as delegate.
     * @wbp.factory
     * @return The resulting proxy, {@code null} if the given element cannot be instantiated.
     */
    public static Tool instantiate(final org.modelio.metamodel.uml.statik.Class obj) {
        // A null or wrongly stereotyped element gives null here; safeInstantiate throws instead.
        if (canInstantiate(obj)) {
            return new Tool(obj);
        } else {
            return null;
        }
    }
    
    /**
     * [FACTORY] instantiates a proxy using the given element as delegate.
     * @param obj The {@code org.modelio.metamodel.uml.statik.Class} element used as delegate.
     * @throws IllegalArgumentException if the given element can't be instantiated.
     * @return The resulting proxy.
     */
    public static Tool safeInstantiate(final org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new Tool(obj);
        }
        else {
            // Use this variant when a non-Tool element is a caller error rather than an expected
            // case.
            throw new IllegalArgumentException("Tool: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }
    
    /**
     * Adds the given {@link SourceScope SourceScope} to {@code sourceScopes}.
     * <p>
     * This {@code SourceScope} will be composed by this {@code Tool}.
     * @param obj The {@code SourceScope} to add.
     */
    public void addSourceScopes(final SourceScope obj) {
        // A null scope is ignored, so nothing is added and no error is raised.
        if (obj != null) {
        
            // Adding to the owned elements makes this Tool the owner. Source and target scopes
            // share this one list and are told apart only by stereotype when read back.
            elt.getOwnedElement().add(obj.getElement());
        }
    }
    
    /**
     * Adds the given {@link TargetScope TargetScope} to {@code targetScopes}.
     * <p>
     * This {@code TargetScope} will be composed by this {@code Tool}.
     * @param obj The {@code TargetScope} to add.
     */
    public void addTargetScopes(final TargetScope obj) {
        if (obj != null) {
        
            elt.getOwnedElement().add(obj.getElement());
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
        // Exact class comparison means a subclass proxy on the same element is never equal to a
        // Tool proxy.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Tool other = (Tool) obj;
        
        // Two proxies are equal when they wrap the same model element, whichever factory created
        // them.
        return Objects.equals(getElement(), other.getElement());
    }
    
    
    /**
     * Gets the {@link ToolContainer ToolContainer} owning this {@code Tool}.
     * @return The {@code ToolContainer} owning this {@code Tool}, {@code null} otherwise.
     */
    public ToolContainer getContainer() {
        // The owner is looked up by proxy name; an owner that is not a ToolContainer gives null.
        return (ToolContainer) ModelioStudioProxyFactory.instantiate(elt.getOwner(), "ToolContainer");
    }
    
    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        return this.elt;
    }
    
    /**
     * Gets the {@link Handler Handler} composed by this {@code Tool}.
     * @return The {@code Handler} composed by this {@code Tool}, {@code null} otherwise.
     */
    public Handler getHandler() {
        // Only Class children are scanned, in owned-element order, and the first Handler found is
        // returned. setHandler keeps this to at most one.
        for (final org.modelio.metamodel.uml.statik.Class obj : elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (Handler.canInstantiate(obj)) {
                return (Handler) ModelioStudioProxyFactory.instantiate(obj, "Handler");
            }
        }
        
        return null;
    }
    
    
    /**
     * Gets the value of the {@link MdaTypes#I18NKEY_TAGTYPE_ELT I18NKEY} {@code Tag}.<br>
     * Standard unique Key in language packages .properties to get internationnalized message
     * @return The value of the {@link MdaTypes#I18NKEY_TAGTYPE_ELT I18NKEY} {@code Tag}.
     */
    public String getI18nkey() {
        return elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
    }
    
    /**
     * Gets the value of the {@link MdaTypes#IMAGE_TAGTYPE_ELT image} {@code Tag}.<br>
     * Icon corresponding to element characteristics
     * @return The value of the {@link MdaTypes#IMAGE_TAGTYPE_ELT image} {@code Tag}.
     */
    public String getImage() {
        return elt.getTagValue(MdaTypes.IMAGE_TAGTYPE_ELT);
    }
    
    /**
     * Gets the {@link SourceScope SourceScope} elements that are in composition relationship with this {@code Tool}.
     * @return the list of element that are in composition relationship with this one.
     */
    public List<SourceScope> getSourceScopes() {
        // A new list is built on every call. It is empty when no owned element carries the
        // SourceScope stereotype.
        final List<SourceScope> results = new ArrayList<>();
        
        for (final ModelTree mObj : elt.getOwnedElement()) {
            if (SourceScope.canInstantiate(mObj)) {
                results.add((SourceScope) ModelioStudioProxyFactory.instantiate(mObj, "SourceScope"));
            }
        }
        
        // The read-only view stops callers from thinking list edits change the model; use
        // addSourceScopes and removeSourceScopes instead.
        return Collections.unmodifiableList(results);
    }
    
    /**
     * Gets the {@link TargetScope TargetScope} elements that are in composition relationship with this {@code Tool}.
     * @return the list of element that are in composition relationship with this one.
     */
    public List<TargetScope> getTargetScopes() {
        // Same scan as getSourceScopes, filtered by the TargetScope stereotype.
        final List<TargetScope> results = new ArrayList<>();
        
        for (final ModelTree mObj : elt.getOwnedElement()) {
            if (TargetScope.canInstantiate(mObj)) {
                results.add((TargetScope) ModelioStudioProxyFactory.instantiate(mObj, "TargetScope"));
            }
        }
        
        return Collections.unmodifiableList(results);
    }
    
    
    
    @Override
    public int hashCode() {
        // Like equals, this depends only on elt, so equal proxies hash alike. A null elt gives 23.
        return 23 + (elt == null ? 0 : elt.hashCode());
    }
    
    
    /**
     * Removes the given {@link SourceScope SourceScope} from {@code sourceScopes}.
     * <p>
     * This {@code SourceScope} won't be composed by this {@code Tool} anymore.
     * @param obj The {@code SourceScope} to remove.
     * @return {@code true} if an instance has been removed from {@code sourceScopes}, {@code false} otherwise.
     */
    public boolean removeSourceScopes(final SourceScope obj) {
        // This only detaches the element from the owned elements, unlike setHandler, which calls
        // delete(). A null argument gives false.
        return (obj != null) ? elt.getOwnedElement().remove(obj.getElement()) : false;
    }
    
    /**
     * Removes the given {@link TargetScope TargetScope} from {@code targetScopes}.
     * <p>
     * This {@code TargetScope} won't be composed by this {@code Tool} anymore.
     * @param obj The {@code TargetScope} to remove.
     * @return {@code true} if an instance has been removed from {@code targetScopes}, {@code false} otherwise.
     */
    public boolean removeTargetScopes(final TargetScope obj) {
        return (obj != null) ? elt.getOwnedElement().remove(obj.getElement()) : false;
    }
    
    
    
    /**
     * Sets the {@link ToolContainer container} of this {@code Tool}.
     * @param obj The {@code ToolContainer} owning this {@code Tool}.
     */
    public void setContainer(final ToolContainer obj) {
        // Passing null detaches this Tool from any owner.
        elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }
    
    
    /**
     * Sets the {@link Handler Handler} composed by this {@code Tool}.
     * @param obj The {@code Handler} composed by this {@code Tool}.
     */
    public void setHandler(final Handler obj) {
        // Every existing Handler child is deleted from the model, not just detached, before the
        // new one is added.
        for (final org.modelio.metamodel.uml.statik.Class e : elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (Handler.canInstantiate(e)) {
                e.delete();
            }
        }
        // A null handler leaves the Tool with no Handler at all.
        if (obj != null) {
            elt.getOwnedElement().add(obj.getElement());
        }
    }
    
    
    /**
     * Sets the value of {@link MdaTypes#I18NKEY_TAGTYPE_ELT I18NKEY} {@code Tag}.<br>
     * Standard unique Key in language packages .properties to get internationnalized message
     * @param value The new value of the {@link MdaTypes#I18NKEY_TAGTYPE_ELT I18NKEY} {@code Tag}.
     */
    public void setI18nkey(final String value) {
        elt.putTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT, value);
    }
    
    /**
     * Sets the value of {@link MdaTypes#IMAGE_TAGTYPE_ELT image} {@code Tag}.<br>
     * Icon corresponding to element characteristics
     * @param value The new value of the {@link MdaTypes#IMAGE_TAGTYPE_ELT image} {@code Tag}.
     */
    public void setImage(final String value) {
        elt.putTagValue(MdaTypes.IMAGE_TAGTYPE_ELT, value);
    }
    
    
    /**
     * There is no stereotype check here; the factories and subclasses are responsible for passing
     * a valid element.
     */
    protected Tool(final org.modelio.metamodel.uml.statik.Class delegate) {
        this.elt = delegate;
    }
    
    
    /**
     * Types and references used to interact with the MDA types implied in {@code Tool}.
     */
    public static final class MdaTypes {
        /**
         * {@link org.modelio.metamodel.uml.infrastructure.Stereotype Stereotype} <code>Tool</code> defined in metamodel, representing the proxy {@link Tool Tool}.
         */
        public static Stereotype STEREOTYPE_ELT;
        
        /**
         * {@link org.modelio.metamodel.uml.infrastructure.TagType TagType} {@code I18NKEY} defined in metamodel, accessed using {@link Tool#getI18nkey() getI18nkey()} and {@link Tool#setI18nkey(String) setI18nkey(String)} in the proxy {@link Tool Tool}.
         */
        public static TagType I18NKEY_TAGTYPE_ELT;
        
        /**
         * {@link org.modelio.metamodel.uml.infrastructure.TagType TagType} {@code image} defined in metamodel, accessed using {@link Tool#getImage() getImage()} and {@link Tool#setImage(String) setImage(String)} in the proxy {@link Tool Tool}.
         */
        public static TagType IMAGE_TAGTYPE_ELT;
        
        
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;
        
        
        /**
         * Initialize the MdaTypes by fetching all required MdaElements.
         * @param session The current modeling session.
         * @throws MdaProxyException Some MdaElements are missing in the metamodel.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // All lookups run before anything is thrown, so one exception lists every missing
            // element. Fields for elements that were found stay assigned even when init throws.
            final List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef;
            
            // Each reference gives the metaclass, the element id and the name used to find the
            // element in the session.
            mRef = new MRef("Infrastructure.Stereotype", "36c9d903-dc5b-41bf-bf67-707c0a678d0e", "Tool");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.TagType", "5d8182cc-0632-43df-8b42-47b13fff3477", "i18nkey");
            I18NKEY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (I18NKEY_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.TagType", "61e2a4c6-2409-4e14-a4d0-210d2921201d", "image");
            IMAGE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (IMAGE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
            // These association lookups are required too; if either is missing, init fails even
            // though the Tool accessors do not read them.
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
            
            // STEREOTYPE_ELT may be null when this throws, and canInstantiate then rejects every
            // element.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}
