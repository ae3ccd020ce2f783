package com.garvato.modelio.module.modeliostudio.api.gui.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.Group;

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
 * {@link org.modelio.metamodel.uml.statik.Class Class} proxy representing the {@code <<ToolRef>>} MDA Element.<br>
 * ToolRef represents the Tools that each Group Feature contain.
 * <h2>Generated Class proxy : {@code ToolRef}</h2>
 * <table>
 * <caption>Class proxy Requirements.</caption>
 * <tr><td><b>Stereotyped elements</b></td><td>{@link org.modelio.metamodel.uml.statik.Class Class}</td></tr>
 * <tr><td><b>Element stereotype</b></td><td><code>&lt;&lt;ToolRef&gt;&gt;</code> (<code>ToolRef</code>)</td></tr>
 * <tr><td><b>Stereotype GUID</b></td><td><code>9426334e-6401-492c-a5d0-f4afeb0ddf40</code></td></tr>
 * </table>
 */
public class ToolRef implements IMdaProxy {
    /**
     * Represents the stereotype {@code ToolRef} defined in Metamap with the GUID {@code 9426334e-6401-492c-a5d0-f4afeb0ddf40}
     */
    public static final String STEREOTYPE_NAME = "ToolRef";
    
    
    /**
     * Delegate model element. Only elements that passed canInstantiate reach it through the
     * factories.
     */
    protected final org.modelio.metamodel.uml.statik.Class elt;
    
    /**
     * [FACTORY] returns {@code true} if the given element can be instantiated using this proxy class.
     * @param elt A Modelio MObject.
     * @return {@code true} if the given element can be instantiated using this proxy class.
     */
    public static boolean canInstantiate(final MObject elt) {
        // Returns false, rather than failing, for null input or before MdaTypes.init has found the
        // ToolRef stereotype.
        return elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }
    
    /**
     * [FACTORY] creates a {@code ToolRef}.
     * <p>
     * The returned {@code ToolRef} is not linked to any owner when it is created.
     * @param session The current modeling session.
     * @wbp.factory
     * @return The created {@code ToolRef}.
     */
    public static ToolRef create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        // The stereotype must be added before instantiate, because instantiate accepts only
        // stereotyped elements. If STEREOTYPE_ELT is null, create returns null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        
        return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }
    
    /**
     * [FACTORY] instantiates a proxy using the given element as delegate.
     * @param obj The {@code org.modelio.metamodel.uml.statik.Class} element used as delegate.
     * @wbp.factory
     * @return The resulting proxy, {@code null} if the given element cannot be instantiated.
     */
    public static ToolRef instantiate(final org.modelio.metamodel.uml.statik.Class obj) {
        // Invalid input gives null here; safeInstantiate throws instead.
        if (canInstantiate(obj)) {
            return new ToolRef(obj);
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
    public static ToolRef safeInstantiate(final org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new ToolRef(obj);
        }
        else {
            throw new IllegalArgumentException("ToolRef: Cannot instantiate " + obj + ": wrong element type or stereotype");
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
        // Exact class comparison: a subclass proxy on the same element is not equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ToolRef other = (ToolRef) obj;
        
        // Equality depends only on the wrapped element.
        return Objects.equals(getElement(), other.getElement());
    }
    
    
    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        return this.elt;
    }
    
    /**
     * Gets the {@link Group Group} owning this {@code ToolRef}.
     * @return The {@code Group} owning this {@code ToolRef}, {@code null} otherwise.
     */
    public Group getGroup() {
        // Gives null when the owner does not match the Group proxy.
        return (Group) ModelioStudioProxyFactory.instantiate(elt.getOwner(), "Group");
    }
    
    
    
    @Override
    public int hashCode() {
        // Depends only on elt, matching equals.
        return 23 + (elt == null ? 0 : elt.hashCode());
    }
    
    
    
    
    
    /**
     * Sets the {@link Group owner} of this {@code ToolRef}.
     * @param obj The {@code Group} owning this {@code ToolRef}.
     */
    public void setGroup(final Group obj) {
        // Passing null detaches this ToolRef from its Group.
        elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }
    
    
    
    /**
     * There is no stereotype check here; use the factories.
     */
    protected ToolRef(final org.modelio.metamodel.uml.statik.Class delegate) {
        this.elt = delegate;
    }
    
    
    /**
     * Types and references used to interact with the MDA types implied in {@code ToolRef}.
     */
    public static final class MdaTypes {
        /**
         * {@link org.modelio.metamodel.uml.infrastructure.Stereotype Stereotype} <code>ToolRef</code> defined in metamodel, representing the proxy {@link ToolRef ToolRef}.
         */
        public static Stereotype STEREOTYPE_ELT;
        
        
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;
        
        
        /**
         * Initialize the MdaTypes by fetching all required MdaElements.
         * @param session The current modeling session.
         * @throws MdaProxyException Some MdaElements are missing in the metamodel.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // Missing references are collected so one exception names all of them. Lookups that
            // succeeded stay assigned even if init throws.
            final List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef;
            
            mRef = new MRef("Infrastructure.Stereotype", "9426334e-6401-492c-a5d0-f4afeb0ddf40", "ToolRef");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
            // Required as well; if it is missing, init fails.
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
                // With STEREOTYPE_ELT null, canInstantiate rejects every element.
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}
