package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.ContextualMenu;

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
 * MDA Proxy class for Interface Containers.
 * 
 */
@SuppressWarnings("all")
public class InterfaceContainer implements IMdaProxy {
    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "InterfaceContainer";
    /**
     * Checks if an element can be instantiated.
     * @param elt An element to check.
     * @return <code>true</code> if the argument can be safely passed to {@link #instantiate(org.modelio.metamodel.uml.statik.Package)}
     */
    public static boolean canInstantiate(final MObject elt) {
        // The instanceof test rejects null and guards the cast. The stereotype test refuses every
        // element until MdaTypes.init has set the stereotype.
        return ((elt instanceof org.modelio.metamodel.uml.statik.Package) && (MdaTypes.STEREOTYPE_ELT != null) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create a proxy instance referencing a new element.
     * @param session The current session.
     * @return the new instance.
     */
    public static InterfaceContainer create(final IModelingSession session) {
        // The package is created before the proxy check. If the stereotype is not initialized, it
        // remains in the model while this method returns null.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return InterfaceContainer.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Instantiate a proxy from a MObject.
     * @param elt The proxy represented element.
     * @return The proxy instance, or <code>null</code> if the proxy cannot be instantiated
     */
    public static InterfaceContainer instantiate(final org.modelio.metamodel.uml.statik.Package elt) {
        // A wrong type, a missing stereotype or a null argument yields null here; safeInstantiate
        // throws instead.
        return InterfaceContainer.canInstantiate(elt) ? new InterfaceContainer(elt) : null;
    }

    /**
     * Safely instantiate a proxy from a MObject.
     * @param elt - the element to instantiate.
     * @return the new proxy.
     * @throws IllegalArgumentException if the proxy cannot be instantiated.
     */
    public static InterfaceContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException {
        if (InterfaceContainer.canInstantiate(elt)) {
            return new InterfaceContainer(elt);
        } else {
            throw new IllegalArgumentException("InterfaceContainer: Cannot instantiate "+elt+": wrong element type or stereotype");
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
            // Lookups continue after a miss, so one exception names every missing reference.
            // Fields found earlier keep their values.
            List<MRef> missingRefs = new ArrayList<>();

            MRef mRef = new MRef("Infrastructure.Stereotype", "aeefce1e-af5c-4684-b4a6-2233a83eb599", "InterfaceContainer");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // The MDAAssocDep stereotype and its role tag are required too, so their absence alone
            // makes init throw.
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
        final InterfaceContainer other = (InterfaceContainer) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    ///////////////////////////////////
    // UML fields getters and setters.
    ///////////////////////////////////

    /**
     * 'commands' relation navigation.
     * @return the commands.
     */
    public CommandContainer getCommands() {
        // Only owned packages are scanned, and the first carrying the CommandContainer stereotype
        // is returned. The result is null when none matches.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (CommandContainer.canInstantiate(obj)) {
                return (CommandContainer) ModelioStudioProxyFactory.instantiate(obj, "CommandContainer");
            }
        }
        return null;
    }

    /**
     * 'container' relation navigation.
     * @return the container.
     */
    public ModuleProject getContainer() {
        // The owning package is wrapped as a ModuleProject through the proxy factory.
        return (ModuleProject) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ModuleProject");
    }

    /**
     * 'diagrams' relation navigation.
     * @return the diagrams.
     */
    public DiagramContainer getDiagrams() {
        // This uses the same first-match rule as getCommands, for the DiagramContainer stereotype.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (DiagramContainer.canInstantiate(obj)) {
                return (DiagramContainer) ModelioStudioProxyFactory.instantiate(obj, "DiagramContainer");
            }
        }
        return null;
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /**
     * 'matrices' relation navigation.
     * @return the matrices.
     */
    public MatrixContainer getMatrices() {
        // This uses the same first-match rule, for the MatrixContainer stereotype.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (MatrixContainer.canInstantiate(obj)) {
                return (MatrixContainer) ModelioStudioProxyFactory.instantiate(obj, "MatrixContainer");
            }
        }
        return null;
    }

    /**
     * 'menu' relation navigation.
     * @return the menu.
     */
    public ContextualMenu getMenu() {
        // This uses the same first-match rule, for the ContextualMenu stereotype.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (ContextualMenu.canInstantiate(obj)) {
                return (ContextualMenu) ModelioStudioProxyFactory.instantiate(obj, "ContextualMenu");
            }
        }
        return null;
    }

    /**
     * 'views' relation navigation.
     * @return the views.
     */
    public ViewContainer getViews() {
        // This uses the same first-match rule, for the ViewContainer stereotype.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (ViewContainer.canInstantiate(obj)) {
                return (ViewContainer) ModelioStudioProxyFactory.instantiate(obj, "ViewContainer");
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
     * 'commands' relation navigation.
     * @param obj the new element to navigate to.
     */
    public void setCommands(final CommandContainer obj) {
        {
                // Every owned package with this stereotype is deleted from the model, not just
                // detached, before the new one is attached.
                for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
                    if (CommandContainer.canInstantiate(e)) {
                        e.delete();
                    }
                }
            }
        // With null, the old command containers are only removed, which leaves the relation empty.
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * 'container' relation navigation.
     * @param obj the new element to navigate to.
     */
    public void setContainer(final ModuleProject obj) {
        // A null argument clears the owner instead of failing.
        this.elt.setOwner((obj != null ? (ModelTree) obj.getElement() : null));
    }

    /**
     * 'diagrams' relation navigation.
     * @param obj the new element to navigate to.
     */
    public void setDiagrams(final DiagramContainer obj) {
        {
                // This follows the same delete-then-attach order as setCommands, for diagram
                // containers.
                for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
                    if (DiagramContainer.canInstantiate(e)) {
                        e.delete();
                    }
                }
            }
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * 'matrices' relation navigation.
     * @param obj the new element to navigate to.
     */
    public void setMatrices(final MatrixContainer obj) {
        {
                // This follows the same delete-then-attach order, for matrix containers.
                for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
                    if (MatrixContainer.canInstantiate(e)) {
                        e.delete();
                    }
                }
            }
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * 'menu' relation navigation.
     * @param obj the new element to navigate to.
     */
    public void setMenu(final ContextualMenu obj) {
        {
                // This follows the same delete-then-attach order, for contextual menus.
                for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
                    if (ContextualMenu.canInstantiate(e)) {
                        e.delete();
                    }
                }
            }
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * 'views' relation navigation.
     * @param obj the new element to navigate to.
     */
    public void setViews(final ViewContainer obj) {
        {
                // This follows the same delete-then-attach order, for view containers.
                for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
                    if (ViewContainer.canInstantiate(e)) {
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
    protected InterfaceContainer(final org.modelio.metamodel.uml.statik.Package elt) {
        // There is no stereotype check here; instantiate and safeInstantiate do it before calling.
        this.elt = elt;

    }

}
