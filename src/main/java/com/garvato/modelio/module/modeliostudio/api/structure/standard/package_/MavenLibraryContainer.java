/*
 * Gives typed access to a UML package stereotyped MavenLibraryContainer: the MavenDependency
 * elements it owns and the ImplementationContainer that owns it. Proxies are handed out only for
 * packages that pass canInstantiate, which needs MdaTypes.init to have resolved the stereotype
 * from the modeling session. Library membership and parent are stored only in the model, through
 * the package's owned elements and owner. The factory wraps them again on each read.
 */
package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.MavenDependency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MavenLibraryContainer implements IMdaProxy {
    public static final String STEREOTYPE_NAME = "MavenLibraryContainer";
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * Each of the three conditions must hold. Before MdaTypes.init runs, or if it did not find the
     * stereotype, the second condition makes every element fail.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (elt instanceof org.modelio.metamodel.uml.statik.Package)
               && (MdaTypes.STEREOTYPE_ELT!=null)
               && (((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    public static MavenLibraryContainer create(final IModelingSession session) {
        // The stereotype is added to the new package before wrapping, because instantiate
        // re-checks it with canInstantiate and returns null without it.
        final ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return MavenLibraryContainer.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    public static MavenLibraryContainer instantiate(final org.modelio.metamodel.uml.statik.Package obj) {
        return MavenLibraryContainer.canInstantiate(obj) ? new MavenLibraryContainer(obj) : null;
    }

    public static MavenLibraryContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        // Same check as instantiate, but an element that fails it raises IllegalArgumentException
        // naming the element instead of yielding null.
        if (MavenLibraryContainer.canInstantiate(obj)) {
            return new MavenLibraryContainer(obj);
        }
        throw new IllegalArgumentException("MavenLibraryContainer: Cannot instantiate "+obj+": wrong element type or stereotype");
    }

    public void addLibraries(final MavenDependency obj) {
        if (obj != null) {
            // Adding to the owned elements makes this package the dependency's owner; null
            // arguments are skipped.
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        final MavenLibraryContainer other = (MavenLibraryContainer) obj;
        // Two proxies are equal only when both are exactly this class and wrap equal elements, or
        // both wrap null.
        return Objects.equals(this.getElement(), other.getElement());
    }

    public ImplementationContainer getContainer() {
        // The owner is fetched fresh and wrapped as an ImplementationContainer through the
        // factory, so it reflects any setContainer call made since.
        return (ImplementationContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ImplementationContainer");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    public List<MavenDependency> getLibraries() {
        final List<MavenDependency> results = new ArrayList<>();
        // Scans the owned elements in order and keeps those that pass
        // MavenDependency.canInstantiate, wrapping each through the factory; other children are
        // left out.
        for (final org.modelio.metamodel.uml.infrastructure.ModelTree mObj : this.elt.getOwnedElement()) {
            if (MavenDependency.canInstantiate(mObj))
                results.add((MavenDependency) ModelioStudioProxyFactory.instantiate(mObj, "MavenDependency"));
        }
        // Read-only copy; edits go through addLibraries and removeLibraries.
        return Collections.unmodifiableList(results);
    }

    @Override
    public int hashCode() {
        // Depends only on the wrapped element, using 0 in its place when it is null, which gives
        // 23 in that case.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    public boolean removeLibraries(final MavenDependency obj) {
        // Null gives false without touching the model; otherwise the result is whatever removing
        // from the owned elements reports.
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    public void setContainer(final ImplementationContainer obj) {
        // With null, the package loses its owner.
        this.elt.setOwner((obj != null) ? (org.modelio.metamodel.uml.infrastructure.ModelTree) obj.getElement() : null);
    }

    protected MavenLibraryContainer(final org.modelio.metamodel.uml.statik.Package obj) {
        this.elt = obj;
    }


    public static final class MdaTypes{
        public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

        /**
         * Looks up the container stereotype and two shared elements by reference, collecting every
         * one not found, and throws once at the end with the whole list. A failed call can still
         * leave some fields set.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            final List <MRef> missingRefs = new ArrayList<>();
            MRef ref;

            ref = new MRef("Infrastructure.Stereotype", "f5a89456-a3ac-47a9-b4e2-e38b3fce4c0c", "MavenLibraryContainer");
            STEREOTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef (ref);
            if (MavenLibraryContainer.MdaTypes.STEREOTYPE_ELT == null){
                missingRefs.add(ref);
            }

            ref = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MavenLibraryContainer.MdaTypes.MDAASSOCDEP = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef (ref);
            if (MavenLibraryContainer.MdaTypes.MDAASSOCDEP == null){
                missingRefs.add(ref);
            }

            ref = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MavenLibraryContainer.MdaTypes.MDAASSOCDEP_ROLE = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (ref);
            if (MavenLibraryContainer.MdaTypes.MDAASSOCDEP_ROLE == null){
                missingRefs.add(ref);
            }

            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

}
