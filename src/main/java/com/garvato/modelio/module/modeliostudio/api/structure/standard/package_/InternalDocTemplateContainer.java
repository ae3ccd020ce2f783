/*
 * Wraps a UML Package carrying the InternalDocTemplateContainer stereotype in a typed proxy, so
 * callers can read and change where it sits in the model. MdaTypes.init must run first: it
 * resolves the stereotype from the modeling session into a static field. canInstantiate, create,
 * instantiate and safeInstantiate all depend on that field. Proxies compare and hash by the
 * wrapped package, and getContainer and setContainer work through the package's owner, linking it
 * to an InternalResourceContainer.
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

public class InternalDocTemplateContainer implements IMdaProxy {

    /**
     * Same name as the one in the stereotype reference that MdaTypes.init resolves.
     */
    public static final String STEREOTYPE_NAME = "InternalDocTemplateContainer";
    /**
     * The wrapped package; every query and change on the proxy reads or writes this element
     * directly.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * True only when elt is a Package, MdaTypes.init has found the stereotype, and the package
     * carries it. A null elt fails the instanceof test, and before init every call returns false.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (((elt instanceof org.modelio.metamodel.uml.statik.Package) && (MdaTypes.STEREOTYPE_ELT != null)) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Builds a new package in the session's model and stereotypes it. The result passes through
     * instantiate, so it is null whenever the stereotype check on the new package fails.
     */
    public static InternalDocTemplateContainer create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Returns null rather than throwing when obj is not a stereotyped package; safeInstantiate is
     * the throwing form.
     */
    public static InternalDocTemplateContainer instantiate(final org.modelio.metamodel.uml.statik.Package obj) {
        return (InternalDocTemplateContainer.canInstantiate(obj) ? new InternalDocTemplateContainer(obj) : null);
    }

    public static InternalDocTemplateContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (InternalDocTemplateContainer.canInstantiate(obj)) {
            return new InternalDocTemplateContainer(obj);
        }
        throw new IllegalArgumentException("InternalDocTemplateContainer: " + ("Cannot instantiate " + obj) + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so a subclass proxy over the same package is not equal to this
        // one.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final InternalDocTemplateContainer other = (InternalDocTemplateContainer) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    public InternalResourceContainer getContainer() {
        // The factory wraps the package's current owner as the resource-container kind.
        return (InternalResourceContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "InternalResourceContainer");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped package, matching equals, and offsets it by 23; a null element
        // gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public void setContainer(final InternalResourceContainer obj) {
        // Reparents the package under the given container's element; null clears the owner.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /**
     * Does no stereotype check, so checked proxies come from the static factory methods.
     */
    protected InternalDocTemplateContainer(final org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    /**
     * Static, session-wide cache of the metamodel elements this proxy uses. Each call to init
     * overwrites it.
     */
    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Looks up all three references even after a miss and keeps whatever it finds. It then
         * throws a single exception listing every missing reference.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "36c5d537-f4ca-4cd7-8c6b-ef6d26106459", "InternalDocTemplateContainer");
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
