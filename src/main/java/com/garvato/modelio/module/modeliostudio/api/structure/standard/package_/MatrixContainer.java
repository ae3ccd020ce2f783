/*
 * Wraps a UML package that carries the MatrixContainer stereotype, giving typed access to the
 * MatrixType elements it owns and to its InterfaceContainer owner. MdaTypes.init has to run first.
 * Until it resolves the stereotype, canInstantiate rejects every element, so instantiate returns
 * null and safeInstantiate throws. Every read and write goes straight to the wrapped package.
 * Related elements are wrapped again through ModelioStudioProxyFactory on each call, so a proxy
 * holds no state beyond the package.
 */
package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.MatrixType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MatrixContainer implements IMdaProxy {
    public static final String STEREOTYPE_NAME = "MatrixContainer";
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * True only for a Package that carries the stereotype. The null test on the stereotype makes
     * this false for every element until MdaTypes.init has resolved it.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (elt instanceof org.modelio.metamodel.uml.statik.Package)
               && (MdaTypes.STEREOTYPE_ELT!=null)
               && (((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    public static MatrixContainer create(final IModelingSession session) {
        final ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement) session.getModel().createElement("Standard.Package");
        // Tagging the new package with the stereotype is what lets instantiate below accept it. If
        // canInstantiate still rejects it, null is returned.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return MatrixContainer.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    public static MatrixContainer instantiate(final org.modelio.metamodel.uml.statik.Package obj) {
        return MatrixContainer.canInstantiate(obj) ? new MatrixContainer(obj) : null;
    }

    public static MatrixContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (MatrixContainer.canInstantiate(obj)) {
            return new MatrixContainer(obj);
        }
        throw new IllegalArgumentException("MatrixContainer: Cannot instantiate "+obj+": wrong element type or stereotype");
    }

    public void addMatrixTypes(final MatrixType obj) {
        if (obj != null) {
            // Reparents the matrix type's element under this package, so it appears in
            // getMatrixTypes; a null argument is ignored.
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes keeps a subclass proxy over the same package from counting as
        // equal. Beyond that, equality rests only on the wrapped element, as hashCode does.
        if (this.getClass() != obj.getClass())
            return false;
        final MatrixContainer other = (MatrixContainer) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    public InterfaceContainer getContainer() {
        // The parent is read from the model on each call and wrapped as an InterfaceContainer, not
        // cached.
        return (InterfaceContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "InterfaceContainer");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    public List<MatrixType> getMatrixTypes() {
        final List<MatrixType> results = new ArrayList<>();
        // Owned elements that fail MatrixType.canInstantiate are skipped, so a package with no
        // matrix types yields an empty list.
        for (final org.modelio.metamodel.uml.infrastructure.ModelTree mObj : this.elt.getOwnedElement()) {
            if (MatrixType.canInstantiate(mObj))
                results.add((MatrixType) ModelioStudioProxyFactory.instantiate(mObj, "MatrixType"));
        }
        // A read-only snapshot built on each call; changes to membership go through addMatrixTypes
        // and removeMatrixTypes.
        return Collections.unmodifiableList(results);
    }

    @Override
    public int hashCode() {
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    public boolean removeMatrixTypes(final MatrixType obj) {
        // False for null; otherwise the collection's own remove result, which is false when the
        // element was not owned here.
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    public void setContainer(final InterfaceContainer obj) {
        // Null clears the owner, detaching this package from any container.
        this.elt.setOwner((obj != null) ? (org.modelio.metamodel.uml.infrastructure.ModelTree) obj.getElement() : null);
    }

    protected MatrixContainer(final org.modelio.metamodel.uml.statik.Package obj) {
        this.elt = obj;
    }


    public static final class MdaTypes{
        public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

        /**
         * Every reference is looked up before failing, so one MdaProxyException lists all missing
         * elements rather than only the first. Lookups that succeeded keep their values even when
         * it throws.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            final List <MRef> missingRefs = new ArrayList<>();
            MRef ref;

            ref = new MRef("Infrastructure.Stereotype", "fe398b93-4435-40af-af85-214b98a9f268", "MatrixContainer");
            STEREOTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef (ref);
            if (MatrixContainer.MdaTypes.STEREOTYPE_ELT == null){
                missingRefs.add(ref);
            }

            ref = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MatrixContainer.MdaTypes.MDAASSOCDEP = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef (ref);
            if (MatrixContainer.MdaTypes.MDAASSOCDEP == null){
                missingRefs.add(ref);
            }

            ref = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MatrixContainer.MdaTypes.MDAASSOCDEP_ROLE = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef (ref);
            if (MatrixContainer.MdaTypes.MDAASSOCDEP_ROLE == null){
                missingRefs.add(ref);
            }

            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

}
