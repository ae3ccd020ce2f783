/*
 * Typed proxy over a UML Package stereotyped InternalScriptContainer that owns Script elements and
 * sits under an InternalResourceContainer. Scripts are read by scanning the owned elements and
 * wrapping each one Script accepts. They are added and removed by editing the owned-element list
 * directly. As with the other container proxies, the static stereotype from MdaTypes.init must be
 * resolved before any instance can be obtained.
 */
package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.Script;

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

public class InternalScriptContainer implements IMdaProxy {

    /**
     * Matches the name given in the stereotype reference resolved by MdaTypes.init.
     */
    public static final String STEREOTYPE_NAME = "InternalScriptContainer";
    /**
     * Package whose owned elements hold the scripts.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * Needs a Package, a resolved stereotype and that stereotype on the package; it is false for
     * null or before init.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (((elt instanceof org.modelio.metamodel.uml.statik.Package) && (MdaTypes.STEREOTYPE_ELT != null)) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Creates and stereotypes a new package, then wraps it through instantiate. The result is null
     * if the check fails.
     */
    public static InternalScriptContainer create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Returns null on a failed check; safeInstantiate is the throwing form.
     */
    public static InternalScriptContainer instantiate(final org.modelio.metamodel.uml.statik.Package obj) {
        return (InternalScriptContainer.canInstantiate(obj) ? new InternalScriptContainer(obj) : null);
    }

    public static InternalScriptContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (InternalScriptContainer.canInstantiate(obj)) {
            return new InternalScriptContainer(obj);
        }
        throw new IllegalArgumentException("InternalScriptContainer: " + ("Cannot instantiate " + obj) + ": wrong element type or stereotype");
    }

    /**
     * Appends the script's element to the owned elements, making this package its owner. Null is
     * ignored.
     */
    public void addScripts(final Script obj) {
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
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
        // Requires an identical runtime class.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final InternalScriptContainer other = (InternalScriptContainer) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    public InternalResourceContainer getContainer() {
        // Wraps the owning package through the factory as a resource container.
        return (InternalResourceContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "InternalResourceContainer");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /**
     * Wraps every owned element that Script.canInstantiate accepts and skips the rest, in
     * owned-element order. Returns an unmodifiable list that is empty, not null, when there are no
     * scripts.
     */
    public List<Script> getScripts() {
        final List<Script> results = new ArrayList<>();
        for (final ModelTree mObj : this.elt.getOwnedElement()) {
            if (Script.canInstantiate(mObj)) {
                results.add((Script) ModelioStudioProxyFactory.instantiate(mObj, "Script"));
            }
        }
        return Collections.unmodifiableList(results);
    }

    @Override
    public int hashCode() {
        // Only the wrapped package contributes, plus 23, in line with equals.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public boolean removeScripts(final Script obj) {
        // For null, returns false without touching the list. Otherwise, returns the owned-element
        // list's remove result, true only if the script was owned here.
        return ((obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false);
    }

    public void setContainer(final InternalResourceContainer obj) {
        // Reparents under the given container's element; null clears the owner.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /**
     * Unchecked; the static factory methods apply the stereotype check.
     */
    protected InternalScriptContainer(final org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    /**
     * Static holder for this proxy's resolved stereotype and tag type, replaced on each init.
     */
    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Tries all three references and collects every miss before throwing, so one exception
         * reports them all. Anything found stays assigned.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "08f17ef4-c2ae-4212-8263-3c2d73a60e00", "InternalScriptContainer");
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
