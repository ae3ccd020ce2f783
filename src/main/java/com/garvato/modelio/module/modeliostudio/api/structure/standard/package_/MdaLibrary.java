/*
 * Wraps a package stereotyped MdaLibrary, relying on MDAAsset to hold the wrapped element, and
 * exposes its ModuleProject owner and a ProfileContainer child package. getProfiles returns the
 * first child that passes ProfileContainer.canInstantiate. setProfiles deletes existing such
 * children before adding the new one. As with the other stereotyped proxies, MdaTypes.init must
 * resolve the stereotype before canInstantiate accepts any element.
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
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MdaLibrary extends MDAAsset implements IMdaProxy {
    public static final String STEREOTYPE_NAME = "MdaLibrary";

    /**
     * Checks against this class's own nested MdaTypes stereotype; false for every element until
     * MdaLibrary.MdaTypes.init has resolved it.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (elt instanceof org.modelio.metamodel.uml.statik.Package)
               && (MdaLibrary.MdaTypes.STEREOTYPE_ELT!=null)
               && (((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    public static MdaLibrary create(final IModelingSession session) {
        final ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement) session.getModel().createElement("Standard.Package");
        // Stereotyping the new package first is what lets instantiate below accept it; null comes
        // back if the check still fails.
        e.getExtension().add(MdaLibrary.MdaTypes.STEREOTYPE_ELT);
        return MdaLibrary.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    public static MdaLibrary instantiate(final org.modelio.metamodel.uml.statik.Package obj) {
        return MdaLibrary.canInstantiate(obj) ? new MdaLibrary(obj) : null;
    }

    public static MdaLibrary safeInstantiate(final org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (MdaLibrary.canInstantiate(obj)) {
            return new MdaLibrary(obj);
        }
        throw new IllegalArgumentException("MdaLibrary: Cannot instantiate "+obj+": wrong element type or stereotype");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so a proxy of a different class over the same package is
        // not equal to this one.
        if (this.getClass() != obj.getClass())
            return false;
        final MdaLibrary other = (MdaLibrary) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    public ModuleProject getContainer() {
        return (ModuleProject) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ModuleProject");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        // Delegates to MDAAsset, which holds the package passed to the constructor.
        return super.getElement();
    }

    public ProfileContainer getProfiles() {
        // Only child packages are scanned, in owned-element order. The first that passes
        // ProfileContainer.canInstantiate is wrapped and returned, and null means none was found.
        for (final org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (ProfileContainer.canInstantiate(obj))
                return (ProfileContainer) ModelioStudioProxyFactory.instantiate(obj, "ProfileContainer");
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Uses only the inherited element, matching equals.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    public void setContainer(final ModuleProject obj) {
        // Null clears the owner and detaches the library from its module project.
        this.elt.setOwner((obj != null) ? (org.modelio.metamodel.uml.infrastructure.ModelTree) obj.getElement() : null);
    }

    public void setProfiles(final ProfileContainer obj) {
        // Each existing ProfileContainer child is deleted from the model, not just detached,
        // before any new one is added.
        for (final org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (ProfileContainer.canInstantiate(e))
                e.delete();
        }
        // A null argument stops after the deletions, leaving the library with no profile
        // container.
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    protected MdaLibrary(final org.modelio.metamodel.uml.statik.Package obj) {
        // The package is stored by MDAAsset; this class declares no instance fields of its own.
        super(obj);
    }


    public static final class MdaTypes{
        public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

        /**
         * Resolves this class's stereotype and the two shared MDAAssocDep references, then throws
         * one MdaProxyException listing every one that was missing.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            final List <MRef> missingRefs = new ArrayList<>();
            MRef ref;

            ref = new MRef("Infrastructure.Stereotype", "8fc3535d-3cb7-43c7-9061-20c5338b7365", "MdaLibrary");
            STEREOTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef (ref);
            if (MdaLibrary.MdaTypes.STEREOTYPE_ELT == null){
                missingRefs.add(ref);
            }

            ref = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MdaLibrary.MdaTypes.MDAASSOCDEP = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef (ref);
            if (MdaLibrary.MdaTypes.MDAASSOCDEP == null){
                missingRefs.add(ref);
            }

            ref = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MdaLibrary.MdaTypes.MDAASSOCDEP_ROLE = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (ref);
            if (MdaLibrary.MdaTypes.MDAASSOCDEP_ROLE == null){
                missingRefs.add(ref);
            }

            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

}
