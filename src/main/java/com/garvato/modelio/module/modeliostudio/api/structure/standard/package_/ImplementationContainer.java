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

/**
 * MDA Proxy class for Implementation Containers.
 * 
 */
@SuppressWarnings("all")
public class ImplementationContainer implements IMdaProxy {
    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "ImplementationContainer";
    /**
     * Checks if an element can be instantiated.
     * @param elt An element to check.
     * @return <code>true</code> if the argument can be safely passed to {@link #instantiate(org.modelio.metamodel.uml.statik.Package)}
     */
    public static boolean canInstantiate(final MObject elt) {
        // The instanceof test rejects null and guards the cast. Until MdaTypes.init has set the
        // stereotype, the stereotype test refuses every element.
        return ((elt instanceof org.modelio.metamodel.uml.statik.Package) && (MdaTypes.STEREOTYPE_ELT != null) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create a proxy instance referencing a new element.
     * @param session The current session.
     * @return the new instance.
     */
    public static ImplementationContainer create(final IModelingSession session) {
        // The package is created before the proxy check. Without an initialized stereotype, the
        // element stays in the model while this method returns null.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return ImplementationContainer.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Instantiate a proxy from a MObject.
     * @param elt The proxy represented element.
     * @return The proxy instance, or <code>null</code> if the proxy cannot be instantiated
     */
    public static ImplementationContainer instantiate(final org.modelio.metamodel.uml.statik.Package elt) {
        // A wrong type, a missing stereotype or a null argument gives null here, whereas
        // safeInstantiate throws.
        return ImplementationContainer.canInstantiate(elt) ? new ImplementationContainer(elt) : null;
    }

    /**
     * Safely instantiate a proxy from a MObject.
     * @param elt - the element to instantiate.
     * @return the new proxy.
     * @throws IllegalArgumentException if the proxy cannot be instantiated.
     */
    public static ImplementationContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException {
        if (ImplementationContainer.canInstantiate(elt)) {
            return new ImplementationContainer(elt);
        } else {
            throw new IllegalArgumentException("ImplementationContainer: Cannot instantiate "+elt+": wrong element type or stereotype");
        }
    }

    /**
     * The stereotype-representing class, valued by {@link #init}.
     */
    public static final class MdaTypes {
        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        public static Stereotype STEREOTYPE_ELT;

        /**
         * Initializes MDA types used by the proxy.
         * @param session the session used to get the MDA Elements.
         * @throws MdaProxyException if the stereotypes are not found
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // All lookups run even after a miss, so one exception reports every missing reference.
            // Fields already found keep their values.
            List<MRef> missingRefs = new ArrayList<>();

            MRef mRef = new MRef("Infrastructure.Stereotype", "a4b73772-eb9c-478a-82fa-2ef0b9328a6d", "ImplementationContainer");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // The MDAAssocDep stereotype and its role tag are required as well, so a model lacking
            // them makes init fail even when the container stereotype is present.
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
            if (! missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }

    }

    /**
     * The represented element.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison keeps subclass proxies unequal to this one, even on the same
        // package.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ImplementationContainer other = (ImplementationContainer) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    ///////////////////////////////////
    // UML fields getters and setters.
    ///////////////////////////////////

    /**
     * 'container' relation navigation.
     * @return the container.
     */
    public MDAAsset getContainer() {
        // The owning package is wrapped as an MDAAsset through the proxy factory.
        return (MDAAsset) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "MDAAsset");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /**
     * 'libraries' relation navigation.
     * @return the libraries.
     */
    public MavenLibraryContainer getLibraries() {
        // Only owned packages are scanned, and the first one carrying the MavenLibraryContainer
        // stereotype wins. The result is null when none does.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (MavenLibraryContainer.canInstantiate(obj)) {
                return (MavenLibraryContainer) ModelioStudioProxyFactory.instantiate(obj, "MavenLibraryContainer");
            }
        }
        return null;
    }

    /**
     * 'repositories' relation navigation.
     * @return the repositories.
     */
    public MavenRepositoryContainer getRepositories() {
        // This uses the same first-match rule as getLibraries, for the MavenRepositoryContainer
        // stereotype.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (MavenRepositoryContainer.canInstantiate(obj)) {
                return (MavenRepositoryContainer) ModelioStudioProxyFactory.instantiate(obj, "MavenRepositoryContainer");
            }
        }
        return null;
    }

    /**
     * 'resources' relation navigation.
     * @return the resources.
     */
    public InternalResourceContainer getResources() {
        // This uses the same first-match rule, for the InternalResourceContainer stereotype.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (InternalResourceContainer.canInstantiate(obj)) {
                return (InternalResourceContainer) ModelioStudioProxyFactory.instantiate(obj, "InternalResourceContainer");
            }
        }
        return null;
    }

    @Override
    public int hashCode() {
        // This must agree with equals, so proxies on one package hash alike. A null element gives
        // 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * 'container' relation navigation.
     * @param obj the new element to navigate to.
     */
    public void setContainer(final MDAAsset obj) {
        // A null argument clears the owner rather than failing.
        this.elt.setOwner((obj != null ? (ModelTree) obj.getElement() : null));
    }

    /**
     * 'libraries' relation navigation.
     * @param obj the new element to navigate to.
     */
    public void setLibraries(final MavenLibraryContainer obj) {
        {
                // Every owned package with this stereotype is deleted from the model, not merely
                // detached, before the new one is attached.
                for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
                    if (MavenLibraryContainer.canInstantiate(e)) {
                        e.delete();
                    }
                }
            }
        // With null, the old libraries are only removed, which leaves the relation empty.
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * 'repositories' relation navigation.
     * @param obj the new element to navigate to.
     */
    public void setRepositories(final MavenRepositoryContainer obj) {
        {
                // This follows the same delete-then-attach order as setLibraries, for repository
                // containers.
                for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
                    if (MavenRepositoryContainer.canInstantiate(e)) {
                        e.delete();
                    }
                }
            }
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * 'resources' relation navigation.
     * @param obj the new element to navigate to.
     */
    public void setResources(final InternalResourceContainer obj) {
        {
                // This follows the same delete-then-attach order, for internal resource
                // containers.
                for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
                    if (InternalResourceContainer.canInstantiate(e)) {
                        e.delete();
                    }
                }
            }
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * Constructs a proxy represented by the given MObject.
     * @param elt - the MObject to represent
     * @see #instantiate(org.modelio.metamodel.uml.statik.Package)
     * @see #safeInstantiate(org.modelio.metamodel.uml.statik.Package)
     */
    protected ImplementationContainer(final org.modelio.metamodel.uml.statik.Package elt) {
        // There is no stereotype check here; instantiate and safeInstantiate perform it before
        // calling.
        this.elt = elt;

    }

}
