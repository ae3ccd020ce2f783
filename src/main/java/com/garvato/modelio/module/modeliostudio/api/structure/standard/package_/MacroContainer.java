package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.Macro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Stereotype for Macro container element.
 * <p>
 *     A MacroContainer is a specific Package to classify to stock various Macro.
 *   A Macro is a specific Artifact elt, where a buntch of various fragments of code can be pasted.
 *   A Macro belong to a specific context [Model, Class, Method] ; a code context and a specific context to open [maind. env. window vs grap plugin]
 * </p>
 */
public class MacroContainer implements IMdaProxy {

    public static final String STEREOTYPE_NAME = "MacroContainer";

    /**
     * Element wrapped by this proxy.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     *  Test if the element can be instantiated as a MacroContainer.
     * If the stereotype could not be found, the element cannot be tested for it.
     * @param elt the element to test
     * @return true if the element is an instance of Package stereotyped by MacroContainer, false otherwise.
     */
    public static boolean canInstantiate(final MObject elt) {
      // As in MDAAsset, a null element or an unresolved stereotype makes this false, so
      // instantiate returns null and safeInstantiate throws.
      return (elt instanceof org.modelio.metamodel.uml.statik.Package) && (MdaTypes.STEREOTYPE_ELT != null) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a MacroContainer element in the provided session.
     * 
     * @param session the modeling session in which to create the element.
     * @return a MacroContainer proxy wrapping the provided element.
     */
    public static MacroContainer create(IModelingSession session) {
        // Requires MdaTypes.init to have run. The result is null whenever canInstantiate rejects
        // the new package.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Wraps the provided MObject in a MacroContainer if possible.
     *
     * @param elt the element to transform in MacroContainer
     * @return null if the element cannot be instantiated, else a MacroContainer proxy wrapping the element
     * @see #canInstantiate(MObject)
     */
    public static MacroContainer instantiate(final org.modelio.metamodel.uml.statik.Package elt) {
        if (MacroContainer.canInstantiate(elt)) {
            return new MacroContainer(elt);
        }
        return null;
    }

    /**
     * Wraps the provided MObject in a MacroContainer if possible.
     *
     * @param obj the element to transform in {@link MacroContainer}
     * @return a new {@link MacroContainer} if the elt could be transformed
     * @throws IllegalArgumentException if the object cannot be instantiated in a {@link MacroContainer}
     * @throws IllegalArgumentException if elt's type is not a {@link org.modelio.metamodel.uml.statik.Package} .
     * @throws IllegalArgumentException if elt cannot be stereotyped by {@link MacroContainer} .
     * @see MacroContainer#canInstantiate(MObject)
     */
    public static MacroContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (MacroContainer.canInstantiate(obj)) {
          return new MacroContainer(obj);
        } else {
          throw new IllegalArgumentException("MacroContainer: Cannot instantiate " + obj + ": wrong element type or stereotype");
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
      // Exact class comparison means a subclass proxy never equals a MacroContainer proxy on the
      // same package.
      if (getClass() != obj.getClass()) {
          return false;
      }
      final MacroContainer other = (MacroContainer) obj;
      return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Gets the Package target linked by relation 'owner'.
     * @return the package
     */
    public ResourceContainer getContainer() {
        // The owner goes to the factory without a canInstantiate check, unlike getMacros. What
        // comes back for an owner that is not a ResourceContainer depends on the factory.
        return (ResourceContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ResourceContainer");
    }

    /**
     * Gets the element managed by this class.
     * 
     * @return the element this class is the proxy of.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /**
     * Gets the Macro target linked by relation 'ownedElement'.
     * @return the list of Macro.
     */
    public List<Macro> getMacros() {
        final List<Macro> results = new ArrayList<>();
        // Only direct children are considered, and any that are not Macro elements are skipped.
        for (ModelTree mObj : this.elt.getOwnedElement()) {
            if (Macro.canInstantiate(mObj)) {
                results.add((Macro) ModelioStudioProxyFactory.instantiate(mObj, "Macro"));
            }
        }
        // The list is a read-only snapshot. Calling add or remove on it throws
        // UnsupportedOperationException, and later model changes are not reflected, so use
        // addMacros and removeMacros instead.
        return Collections.unmodifiableList(results);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, this hashes only the wrapped element; a null element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Adds a Macro target linked by relation 'ownedElement'.
     * @param obj the Macro to add to the list.
     */
    public void addMacros(Macro obj) {
        // A null Macro is silently ignored.
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * Unsets the Macro target linked by relation 'ownedElement'.
     * @param obj the Macro to remove from the list.
     * @return success of the operation.
     */
    public boolean removeMacros(Macro obj) {
        if (obj != null) {
            // Returns false when the Macro is not owned by this container.
            return this.elt.getOwnedElement().remove(obj.getElement());
        }
        return false;
    }

    /**
     * Sets the Package target linked by relation 'owner'.
     * @param obj the value of the relation.
     */
    public void setContainer(ResourceContainer obj) {
        // A null container passes null to setOwner, clearing the owner.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /**
     * Creates a MacroContainer class proxy for the provided Package element.
     * 
     * @param elt the element to wrap in the proxy.
     */
    protected MacroContainer(org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    /**
     * {@link MacroContainer} Mda metamodel types.
     */
    public static final class MdaTypes {
      /**
       * Null until init resolves it. Each init call overwrites it, so it follows the last session
       * initialised.
       */
      public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;

      private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;

      private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

      /**
       * Initialize all metamodel elements.
       *
       * @param session the current modeling session.
       * @throws MdaProxyException if some elements could not be found in Modelio repositories.
       */
      public static void init(final IModelingSession session) throws MdaProxyException {
        final List<MRef> missingRefs = new ArrayList<>();

        MRef mRef = new MRef("Infrastructure.Stereotype", "32eda4cf-59d8-4577-a961-b2695fba4581", "MacroContainer");
        MdaTypes.STEREOTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef(mRef);
        if (MdaTypes.STEREOTYPE_ELT == null) {
          missingRefs.add(mRef);
        }

        mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
        MdaTypes.MDAASSOCDEP = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef(mRef);
        if (MdaTypes.MDAASSOCDEP == null) {
          missingRefs.add(mRef);
        }

      mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
      MdaTypes.MDAASSOCDEP_ROLE = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.MDAASSOCDEP_ROLE == null) {
        missingRefs.add(mRef);
      }

        // All three lookups run before this check, so the exception lists every missing reference.
        if (!missingRefs.isEmpty()) {
          throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
      }

    }

}
