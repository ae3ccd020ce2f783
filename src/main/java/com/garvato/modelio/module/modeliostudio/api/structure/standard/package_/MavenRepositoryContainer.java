/*
 * Adapts a package stereotyped MavenRepositoryContainer so callers can list, add and remove the
 * MavenRepository elements it owns, and read or change its ImplementationContainer owner. The
 * static MdaTypes.init resolves the stereotype and stores it in a static field. canInstantiate,
 * create and both instantiate methods all read that field, so init must run before any of them
 * accepts an element. The proxy keeps only the wrapped package; everything else is read from or
 * written to the model on demand.
 */
package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.MavenRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MavenRepositoryContainer implements IMdaProxy {
    public static final String STEREOTYPE_NAME = "MavenRepositoryContainer";
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * A non-Package element, an unresolved stereotype, or a package without that stereotype each
     * make this false.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (elt instanceof org.modelio.metamodel.uml.statik.Package)
               && (MdaTypes.STEREOTYPE_ELT!=null)
               && (((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    public static MavenRepositoryContainer create(final IModelingSession session) {
        // The new package is created through the session's model and stereotyped here. Wrapping
        // goes through instantiate, so a null result means the stereotype check still failed.
        final ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return MavenRepositoryContainer.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    public static MavenRepositoryContainer instantiate(final org.modelio.metamodel.uml.statik.Package obj) {
        // Null for anything canInstantiate rejects, so callers must test the result;
        // safeInstantiate throws an exception instead.
        return MavenRepositoryContainer.canInstantiate(obj) ? new MavenRepositoryContainer(obj) : null;
    }

    public static MavenRepositoryContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (MavenRepositoryContainer.canInstantiate(obj)) {
            return new MavenRepositoryContainer(obj);
        }
        throw new IllegalArgumentException("MavenRepositoryContainer: Cannot instantiate "+obj+": wrong element type or stereotype");
    }

    public void addRepositories(final MavenRepository obj) {
        if (obj != null) {
            // The repository element becomes owned by this package; passing null changes nothing.
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Using getClass rather than instanceof keeps equality symmetric between this class and
        // any subclass.
        if (this.getClass() != obj.getClass())
            return false;
        final MavenRepositoryContainer other = (MavenRepositoryContainer) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    public ImplementationContainer getContainer() {
        // Reads the current owner each time and asks the factory for an ImplementationContainer
        // view of it.
        return (ImplementationContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ImplementationContainer");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    public List<MavenRepository> getRepositories() {
        final List<MavenRepository> results = new ArrayList<>();
        // Children that fail MavenRepository.canInstantiate are passed over; with no matching
        // children, the list is empty.
        for (final org.modelio.metamodel.uml.infrastructure.ModelTree mObj : this.elt.getOwnedElement()) {
            if (MavenRepository.canInstantiate(mObj))
                results.add((MavenRepository) ModelioStudioProxyFactory.instantiate(mObj, "MavenRepository"));
        }
        // The caller gets an unmodifiable list filled on each call, so later model changes do not
        // alter it.
        return Collections.unmodifiableList(results);
    }

    @Override
    public int hashCode() {
        // Built from the wrapped element alone, which is also what equals compares, so equal
        // proxies share a hash.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    public boolean removeRepositories(final MavenRepository obj) {
        // Returns false when the argument is null or its element is not among the owned elements.
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    public void setContainer(final ImplementationContainer obj) {
        // Passing null removes the owner instead of leaving the old one in place.
        this.elt.setOwner((obj != null) ? (org.modelio.metamodel.uml.infrastructure.ModelTree) obj.getElement() : null);
    }

    protected MavenRepositoryContainer(final org.modelio.metamodel.uml.statik.Package obj) {
        this.elt = obj;
    }


    public static final class MdaTypes{
        public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

        /**
         * Checks all three references in turn and gathers the misses, so the exception reports
         * every absent element together. A reference found before a later miss stays assigned.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            final List <MRef> missingRefs = new ArrayList<>();
            MRef ref;

            ref = new MRef("Infrastructure.Stereotype", "fd64c61e-9fdd-400a-a836-2860f1bdb16a", "MavenRepositoryContainer");
            STEREOTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef (ref);
            if (MavenRepositoryContainer.MdaTypes.STEREOTYPE_ELT == null){
                missingRefs.add(ref);
            }

            ref = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MavenRepositoryContainer.MdaTypes.MDAASSOCDEP = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef (ref);
            if (MavenRepositoryContainer.MdaTypes.MDAASSOCDEP == null){
                missingRefs.add(ref);
            }

            ref = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MavenRepositoryContainer.MdaTypes.MDAASSOCDEP_ROLE = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (ref);
            if (MavenRepositoryContainer.MdaTypes.MDAASSOCDEP_ROLE == null){
                missingRefs.add(ref);
            }

            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

}
