/*
 * Typed proxy over a UML Package stereotyped InternalPatternContainer, which is placed under an
 * InternalResourceContainer. A static stereotype, resolved by MdaTypes.init from the session,
 * gates every way of getting an instance. Until init succeeds, instantiate yields null and
 * safeInstantiate throws. Identity follows the wrapped package, so two proxies over one package
 * are equal and hash alike.
 */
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

public class InternalPatternContainer implements IMdaProxy {

    /**
     * Matches the name in the stereotype reference looked up by MdaTypes.init.
     */
    public static final String STEREOTYPE_NAME = "InternalPatternContainer";
    /**
     * Package this proxy reads and edits; fixed for the proxy's lifetime.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * Three checks, all required: the object is a Package, the stereotype has been resolved, and
     * the package is stereotyped with it. A null argument simply yields false.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (((elt instanceof org.modelio.metamodel.uml.statik.Package) && (MdaTypes.STEREOTYPE_ELT != null)) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Creates and stereotypes a fresh package in the session's model, then wraps it through
     * instantiate. A null result means the stereotype check failed.
     */
    public static InternalPatternContainer create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Null-returning form for callers that test the result; safeInstantiate throws instead.
     */
    public static InternalPatternContainer instantiate(final org.modelio.metamodel.uml.statik.Package obj) {
        return (InternalPatternContainer.canInstantiate(obj) ? new InternalPatternContainer(obj) : null);
    }

    /**
     * Throws IllegalArgumentException naming obj when the type or stereotype check fails.
     */
    public static InternalPatternContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (InternalPatternContainer.canInstantiate(obj)) {
            return new InternalPatternContainer(obj);
        }
        throw new IllegalArgumentException("InternalPatternContainer: " + ("Cannot instantiate " + obj) + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the same runtime class, not just a compatible one.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final InternalPatternContainer other = (InternalPatternContainer) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * Resolves the owning package as the resource container kind through the factory.
     */
    public InternalResourceContainer getContainer() {
        return (InternalResourceContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "InternalResourceContainer");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: based solely on the wrapped package, plus 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public void setContainer(final InternalResourceContainer obj) {
        // Moves the package under the container's element, or detaches it when obj is null.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /**
     * Unchecked construction; the static methods perform the stereotype check.
     */
    protected InternalPatternContainer(final org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    /**
     * Holds the resolved stereotype and tag type as static fields shared by every proxy of this
     * kind.
     */
    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Resolves each reference independently and collects failures, so one exception reports
         * all that are missing. Fields that were found stay set even when it throws.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "3341e67e-bed7-4c5f-a0c8-d8bd435d5840", "InternalPatternContainer");
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (MdaTypes.STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}
