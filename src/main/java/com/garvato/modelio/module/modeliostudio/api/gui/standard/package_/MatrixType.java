/*
 * Wraps a UML Package that carries the matrix stereotype and reads and writes its parts through
 * the model tree. The owner Package is the container, owned Classes hold the cell-value function
 * and the X, Y and Z queries, and an owned Package holds the wizard. Getters scan owned elements
 * and wrap the first match through ModelioStudioProxyFactory; setters delete every existing match
 * before adding the new element. The static lookups in MdaTypes are shared by all proxies, so
 * MdaTypes.init must succeed for a session before canInstantiate can return true.
 */
package com.garvato.modelio.module.modeliostudio.api.gui.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.CellValueFunction;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.XMatrixQuery;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.YMatrixQuery;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.ZMatrixQuery;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MatrixContainer;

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
 * Matrix Type proxy implementation.
 */
public class MatrixType implements IMdaProxy {
    /**
     * Matrix Type stereotype name.
     */
    public static final String STEREOTYPE_NAME = "MatrixType";

    /**
     * Check if given element can be instantiated as a 'Matrix Type' stereotyped Package.
     * @param elt the element to check for instantiation.
     * @return true if it can be instantiated.
     */
    public static boolean canInstantiate(MObject elt) {
        // The null check on STEREOTYPE_ELT makes this return false, rather than testing against
        // null, when MdaTypes.init has not run or failed to find the stereotype.
        return elt instanceof org.modelio.metamodel.uml.statik.Package && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Package stereotyped 'Matrix Type'
     * @param session The session in which the package will be created.
     * @return A new MatrixType decoration
     */
    public static MatrixType create(IModelingSession session) {
        // The new Package is created with no owner; callers attach it later, for example with
        // setContainer.
        org.modelio.metamodel.uml.statik.Package e = (org.modelio.metamodel.uml.statik.Package) session.getModel().createElement("Standard.Package");
        ((ModelElement)e).getExtension().add(MdaTypes.STEREOTYPE_ELT);
        
        
        
        // Because instantiate re-runs canInstantiate, this returns null when STEREOTYPE_ELT is
        // null, even though the Package was already created.
        return MatrixType.instantiate(e);
    }

    /**
     * Retrieve the Package stereotyped 'Matrix Type' currently decorated by this proxy.
     * @return the MatrixType Package element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /**
     * Instantiate a Modelio Package to a MatrixType object.
     * <p>
     * To be successful, the Package must be stereotyped 'Matrix Type'
     * @param obj the element to check for instantiation.
     * @return The instantiated MatrixType object or null if the object do not have the required stereotype.
     */
    public static MatrixType instantiate(org.modelio.metamodel.uml.statik.Package obj) {
        // Returns null for a null argument, a non-Package or an unstereotyped Package, since
        // instanceof and isStereotyped both fail there.
        return MatrixType.canInstantiate(obj) ? new MatrixType(obj) : null;
    }

    /**
     * Instantiate a Modelio Package to a MatrixType object.
     * <p>
     * To be successful, the Package must be stereotyped 'Matrix Type'
     * @param obj the element to check for instantiation.
     * @return The instantiated MatrixType object.
     * @throws IllegalArgumentException if the given element cannot be instantiated.
     */
    public static MatrixType safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        // Same test as instantiate, but failure throws, so callers that need a proxy never get
        // null.
        if (MatrixType.canInstantiate(obj))
            return new MatrixType(obj);
        else {
            throw new IllegalArgumentException("MatrixType: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    /**
     * Two proxies are equal when they wrap the same element, so separately created wrappers of one
     * Package compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        // Comparing getClass rather than using instanceof keeps a subclass proxy unequal to a
        // MatrixType proxy on the same element, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        
        MatrixType other = (MatrixType) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public int hashCode() {
        // Hashes only the element, matching equals; an element hash of 100 gives 123, and a null
        // element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Returns the first owned Class that passes the check, in owned-element order, or null when
     * none match; later matches are ignored.
     */
    public CellValueFunction getCellValueFunction() {
        for (org.modelio.metamodel.uml.statik.Class obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (CellValueFunction.canInstantiate(obj))
                return (CellValueFunction)ModelioStudioProxyFactory.instantiate(obj, "CellValueFunction");
        }
        return null;
    }

    public MatrixContainer getContainer() {
        // The owner is passed to the factory unchecked, so the result depends on what the factory
        // does with an owner of another kind.
        return (MatrixContainer)ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "MatrixContainer");
    }

    public Wizard getWizard() {
        // Unlike the query getters, this scans owned Packages, not Classes, since the wizard is a
        // stereotyped Package.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (Wizard.canInstantiate(obj))
                return (Wizard)ModelioStudioProxyFactory.instantiate(obj, "Wizard");
        }
        return null;
    }

    public XMatrixQuery getXQuery() {
        // X, Y and Z queries share the owned Class list and are told apart only by their own
        // canInstantiate tests.
        for (org.modelio.metamodel.uml.statik.Class obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (XMatrixQuery.canInstantiate(obj))
                return (XMatrixQuery)ModelioStudioProxyFactory.instantiate(obj, "XMatrixQuery");
        }
        return null;
    }

    public YMatrixQuery getYQuery() {
        for (org.modelio.metamodel.uml.statik.Class obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (YMatrixQuery.canInstantiate(obj))
                return (YMatrixQuery)ModelioStudioProxyFactory.instantiate(obj, "YMatrixQuery");
        }
        return null;
    }

    public ZMatrixQuery getZQuery() {
        for (org.modelio.metamodel.uml.statik.Class obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (ZMatrixQuery.canInstantiate(obj))
                return (ZMatrixQuery)ModelioStudioProxyFactory.instantiate(obj, "ZMatrixQuery");
        }
        return null;
    }

    public void setCellValueFunction(CellValueFunction obj) {
        // Every matching Class is deleted from the model, not just detached, so at most one
        // remains after the add below.
        for (org.modelio.metamodel.uml.statik.Class e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (CellValueFunction.canInstantiate(e))
                e.delete();
        }
        
        // A null argument leaves the matrix with no cell-value function, since the old ones are
        // already deleted.
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    public void setContainer(MatrixContainer obj) {
        // Passing null clears the owner and detaches this Package; otherwise the container's
        // element becomes the owner.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    public void setWizard(Wizard obj) {
        // Deletes every owned wizard Package before adding the new one, as the Class setters do.
        for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (Wizard.canInstantiate(e))
                e.delete();
        }
        
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    public void setXQuery(XMatrixQuery obj) {
        // Only Classes passing XMatrixQuery.canInstantiate are deleted; Y and Z queries in the
        // same list stay.
        for (org.modelio.metamodel.uml.statik.Class e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (XMatrixQuery.canInstantiate(e))
                e.delete();
        }
        
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    public void setYQuery(YMatrixQuery obj) {
        // Same replace pattern as setXQuery, with the Y query test.
        for (org.modelio.metamodel.uml.statik.Class e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (YMatrixQuery.canInstantiate(e))
                e.delete();
        }
        
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    public void setZQuery(ZMatrixQuery obj) {
        // Same replace pattern as setXQuery, with the Z query test.
        for (org.modelio.metamodel.uml.statik.Class e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (ZMatrixQuery.canInstantiate(e))
                e.delete();
        }
        
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * The managed Modelio element.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * Protected constructor that initialize the managed element.
     * @param element the element to instantiate.
     */
    protected MatrixType(org.modelio.metamodel.uml.statik.Package element) {
        this.elt = element;
    }

    /**
     * Holds the stereotype and tag-type handles looked up once per session; the fields are static,
     * so a later init call replaces them for every proxy.
     */
    public static final class MdaTypes {
        /**
         * Stereotype Matrix Type.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Stereotype MDAAssocDep.
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * TagType MDAAssocDepRole.
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Each lookup assigns its field even when it finds nothing, leaving that field null, and
         * records the reference; all lookups run before any error is raised.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            // Lookup is by metaclass name, identifier and element name together in one MRef.
            MRef mRef = new MRef("Infrastructure.Stereotype", "4654418b-7114-4bd4-9b84-696f50fa0469", STEREOTYPE_NAME);
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
            
            // One exception lists every reference that could not be found, so a single failed init
            // reports all missing elements at once.
            if (!missingRefs.isEmpty()) throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            
        }

    }

}
