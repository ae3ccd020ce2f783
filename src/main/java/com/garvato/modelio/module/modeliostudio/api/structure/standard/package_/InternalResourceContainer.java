/*
 * Typed proxy over a UML Package stereotyped InternalResourceContainer, sitting under an
 * ImplementationContainer and holding three kinds of child package: doc templates, patterns and
 * scripts. Each getter scans the owned packages and returns the first one that the matching proxy
 * class accepts. Each setter deletes every accepted child before adding the new one. The
 * stereotype checks depend on each proxy class's MdaTypes.init having run. If it has not, the
 * getters find nothing and the setters delete nothing.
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

public class InternalResourceContainer implements IMdaProxy {

    /**
     * Same name as the one in the reference that MdaTypes.init resolves.
     */
    public static final String STEREOTYPE_NAME = "InternalResourceContainer";
    /**
     * Parent package whose owned elements the getters scan and the setters edit.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * Accepts only a Package bearing the resolved stereotype; it is false for null and before
     * init.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (((elt instanceof org.modelio.metamodel.uml.statik.Package) && (MdaTypes.STEREOTYPE_ELT != null)) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * New stereotyped package in the session's model, wrapped via instantiate; null if the check
     * fails.
     */
    public static InternalResourceContainer create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Null on a failed check; safeInstantiate throws instead.
     */
    public static InternalResourceContainer instantiate(final org.modelio.metamodel.uml.statik.Package obj) {
        return (InternalResourceContainer.canInstantiate(obj) ? new InternalResourceContainer(obj) : null);
    }

    public static InternalResourceContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (InternalResourceContainer.canInstantiate(obj)) {
            return new InternalResourceContainer(obj);
        }
        throw new IllegalArgumentException("InternalResourceContainer: " + ("Cannot instantiate " + obj) + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match required, so subclass proxies never compare equal.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final InternalResourceContainer other = (InternalResourceContainer) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    public ImplementationContainer getContainer() {
        // The factory wraps the owner as an ImplementationContainer.
        return (ImplementationContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ImplementationContainer");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /**
     * Returns the first owned package accepted as a doc-template container, in the order
     * getOwnedElement gives. Returns null when no owned package qualifies.
     */
    public InternalDocTemplateContainer getInternalDocTemplates() {
        for (final org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (InternalDocTemplateContainer.canInstantiate(obj)) {
                return (InternalDocTemplateContainer) ModelioStudioProxyFactory.instantiate(obj, "InternalDocTemplateContainer");
            }
        }
        return null;
    }

    /**
     * Same scan as the doc-template getter, keyed on the pattern container's stereotype; null when
     * absent.
     */
    public InternalPatternContainer getInternalPatterns() {
        for (final org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (InternalPatternContainer.canInstantiate(obj)) {
                return (InternalPatternContainer) ModelioStudioProxyFactory.instantiate(obj, "InternalPatternContainer");
            }
        }
        return null;
    }

    /**
     * Finds the first owned script-container package, or null if none carries that stereotype.
     */
    public InternalScriptContainer getInternalScripts() {
        for (final org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (InternalScriptContainer.canInstantiate(obj)) {
                return (InternalScriptContainer) ModelioStudioProxyFactory.instantiate(obj, "InternalScriptContainer");
            }
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Derived only from the wrapped package, offset by 23, in line with equals.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public void setContainer(final ImplementationContainer obj) {
        // Reparents this package under the given container's element; null detaches it.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /**
     * Deletes every owned package accepted as a doc-template container, so at most the new one
     * stays. A null obj only clears.
     */
    public void setInternalDocTemplates(final InternalDocTemplateContainer obj) {
        for (final org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (InternalDocTemplateContainer.canInstantiate(e)) {
                e.delete();
            }
        }
        if (obj != null) {
            // Adding to the owned elements makes this package the owner of the new child.
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * Removes all existing pattern-container children first, then adds obj's package if obj is not
     * null.
     */
    public void setInternalPatterns(final InternalPatternContainer obj) {
        for (final org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (InternalPatternContainer.canInstantiate(e)) {
                e.delete();
            }
        }
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * Deletes every owned script container. For a non-null obj it then adds obj's package, leaving
     * a single script child.
     */
    public void setInternalScripts(final InternalScriptContainer obj) {
        for (final org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (InternalScriptContainer.canInstantiate(e)) {
                e.delete();
            }
        }
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * No check here; checked instances come from the static factory methods.
     */
    protected InternalResourceContainer(final org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    /**
     * Static cache of the resolved stereotype and tag type; each init call replaces its contents.
     */
    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Keeps looking after a failed lookup so that the single exception it throws lists every
         * missing reference. Found elements stay assigned.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "5992ced9-ee16-4854-be7a-b9036d639408", "InternalResourceContainer");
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
