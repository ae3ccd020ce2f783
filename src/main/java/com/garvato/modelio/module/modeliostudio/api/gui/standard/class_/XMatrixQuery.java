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
 * {@link org.modelio.metamodel.uml.statik.Class Class} proxy representing the {@code <<XMatrixQuery>>} MDA Element.<br>
 * a Matrix query for column requests
 * <h2>Generated Class proxy : {@code XMatrixQuery}</h2>
 * <table>
 * <caption>Class proxy Requirements.</caption>
 * <tr><td><b>Stereotyped elements</b></td><td>{@link org.modelio.metamodel.uml.statik.Class Class}</td></tr>
 * <tr><td><b>Element stereotype</b></td><td><code>&lt;&lt;XMatrixQuery&gt;&gt;</code> (<code>XMatrixQuery</code>)</td></tr>
 * <tr><td><b>Stereotype GUID</b></td><td><code>3e2481cd-e635-4996-85d5-d3629102a64d</code></td></tr>
 * </table>
 */
public class XMatrixQuery extends Handler implements IMdaProxy {
    /**
     * Represents the stereotype {@code XMatrixQuery} defined in Metamap with the GUID {@code 3e2481cd-e635-4996-85d5-d3629102a64d}
     */
    public static final String STEREOTYPE_NAME = "XMatrixQuery";
    
    /**
     * [FACTORY] returns {@code true} if the given element can be instantiated using this proxy class.
     * @param elt A Modelio MObject.
     * @return {@code true} if the given element can be instantiated using this proxy class.
     */
    public static boolean canInstantiate(final MObject elt) {
        // This static method hides Handler.canInstantiate, so the declared type chosen at the call
        // site decides which stereotype is tested. It returns false before MdaTypes.init has run
        // or for null input.
        return elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }
    
    /**
     * [FACTORY] creates a {@code XMatrixQuery}.
     * <p>
     * The returned {@code XMatrixQuery} is not linked to any owner when it is created.
     * @param session The current modeling session.
     * @wbp.factory
     * @return The created {@code XMatrixQuery}.
     */
    public static XMatrixQuery create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        // The stereotype must come before instantiate, which checks it. If STEREOTYPE_ELT is null,
        // create returns null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        
        return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }
    
    /**
     * [FACTORY] instantiates a proxy using the given element as delegate.
     * @param obj The {@code org.modelio.metamodel.uml.statik.Class} element used as delegate.
     * @wbp.factory
     * @return The resulting proxy, {@code null} if the given element cannot be instantiated.
     */
    public static XMatrixQuery instantiate(final org.modelio.metamodel.uml.statik.Class obj) {
        // Invalid input gives null here; safeInstantiate throws instead.
        if (canInstantiate(obj)) {
            return new XMatrixQuery(obj);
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
    public static XMatrixQuery safeInstantiate(final org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new XMatrixQuery(obj);
        }
        else {
            throw new IllegalArgumentException("XMatrixQuery: Cannot instantiate " + obj + ": wrong element type or stereotype");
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
        // Exact class comparison means an XMatrixQuery and a Handler proxy wrapping the same
        // element are not equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final XMatrixQuery other = (XMatrixQuery) obj;
        
        // Equality depends only on the wrapped element.
        return Objects.equals(getElement(), other.getElement());
    }
    
    
    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        // The delegate is held by Handler; elt used in this class is the inherited field.
        return super.getElement();
    }
    
    /**
     * Gets the {@link MatrixType MatrixType} owning this {@code XMatrixQuery}.
     * @return The {@code MatrixType} owning this {@code XMatrixQuery}, {@code null} otherwise.
     */
    public MatrixType getMatrix() {
        // The owner is looked up by proxy name; an owner that is not a MatrixType gives null.
        return (MatrixType) ModelioStudioProxyFactory.instantiate(elt.getOwner(), "MatrixType");
    }
    
    
    
    @Override
    public int hashCode() {
        // Depends only on elt, matching equals.
        return 23 + (elt == null ? 0 : elt.hashCode());
    }
    
    
    
    
    
    /**
     * Sets the {@link MatrixType owner} of this {@code XMatrixQuery}.
     * @param obj The {@code MatrixType} owning this {@code XMatrixQuery}.
     */
    public void setMatrix(final MatrixType obj) {
        // Passing null detaches this query from its MatrixType.
        elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }
    
    
    
    protected XMatrixQuery(final org.modelio.metamodel.uml.statik.Class delegate) {
        // The delegate goes to Handler's constructor; there is no stereotype check at this level.
        super(delegate);
    }
    
    
    /**
     * Types and references used to interact with the MDA types implied in {@code XMatrixQuery}.
     */
    public static final class MdaTypes {
        /**
         * {@link org.modelio.metamodel.uml.infrastructure.Stereotype Stereotype} <code>XMatrixQuery</code> defined in metamodel, representing the proxy {@link XMatrixQuery XMatrixQuery}.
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
            // Missing references are collected so one exception lists them all. Lookups that
            // succeeded stay assigned even if init throws.
            final List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef;
            
            // This looks up the XMatrixQuery stereotype only; Handler's own types are initialized
            // separately.
            mRef = new MRef("Infrastructure.Stereotype", "3e2481cd-e635-4996-85d5-d3629102a64d", "XMatrixQuery");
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
