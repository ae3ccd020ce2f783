/*
 * Wraps a UML package that carries the ContextualMenu stereotype and treats its owned elements as
 * two collections: command groups and command references. A child is sorted only by which proxy's
 * canInstantiate accepts it. Adding or removing either kind edits the one owned-element list of
 * the package. Reads filter that list and wrap each match through the proxy factory, and the owner
 * is exposed as an InterfaceContainer. MdaTypes.init must resolve this stereotype first, and the
 * Group and CommandRef stereotypes must be resolved too, or their filters match nothing.
 */
package com.garvato.modelio.module.modeliostudio.api.gui.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InterfaceContainer;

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

/**
  A contextual menu holding command groups and command references.
*/
public class ContextualMenu implements IMdaProxy {
    public static final String STEREOTYPE_NAME = "ContextualMenu";

    /**
     * Package represented by this proxy.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    public static boolean canInstantiate(MObject elt) {
        if (!(elt instanceof org.modelio.metamodel.uml.statik.Package))
            return false;
        
        // Fails for every element until MdaTypes.init has assigned STEREOTYPE_ELT.
        return (MdaTypes.STEREOTYPE_ELT != null) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    public static ContextualMenu create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // The stereotype was added just before, so this yields a proxy once init has resolved it.
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    public static ContextualMenu instantiate(org.modelio.metamodel.uml.statik.Package obj) {
        return (canInstantiate(obj)) ? new ContextualMenu(obj) : null;
    }

    public static ContextualMenu safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new ContextualMenu(obj);
        throw new IllegalArgumentException("ContextualMenu: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    public void addCommandGroups(Group obj) {
        // A null argument is ignored; otherwise the group's package becomes a child of this menu's
        // package, the list that getCommandGroups filters.
        if (obj != null)
            this.elt.getOwnedElement().add(obj.getElement());
    }

    public void addCommandRefs(CommandRef obj) {
        // Uses the same owned list as groups; the added package appears in getCommandRefs only if
        // it has the CommandRef stereotype.
        if (obj != null)
            this.elt.getOwnedElement().add(obj.getElement());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ContextualMenu other = (ContextualMenu) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    public List<Group> getCommandGroups() {
        List<Group> results = new ArrayList<>();
        // Walks the owned elements in order and keeps those that pass Group.canInstantiate; other
        // children, such as command references, are skipped. With no matching child the result is
        // empty.
        for (ModelTree mObj : this.elt.getOwnedElement()) {
            if (Group.canInstantiate(mObj)) {
                results.add((Group) ModelioStudioProxyFactory.instantiate(mObj, "Group"));
            }
        }
        // A new list wrapped read-only: callers cannot change it through this list, so edits go
        // through addCommandGroups and removeCommandGroups.
        return Collections.unmodifiableList(results);
    }

    public List<CommandRef> getCommandRefs() {
        List<CommandRef> results = new ArrayList<>();
        for (ModelTree mObj : this.elt.getOwnedElement()) {
            // Same filtering as getCommandGroups, keeping only children that pass
            // CommandRef.canInstantiate.
            if (CommandRef.canInstantiate(mObj)) {
                results.add((CommandRef) ModelioStudioProxyFactory.instantiate(mObj, "CommandRef"));
            }
        }
        return Collections.unmodifiableList(results);
    }

    public InterfaceContainer getContainer() {
        // Reads the owner as an InterfaceContainer; setContainer writes the same owner.
        return (InterfaceContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "InterfaceContainer");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // Hashes the element that equals compares; a null element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public boolean removeCommandGroups(Group obj) {
        // Returns false for null; otherwise returns the result of removing the group's package
        // from the owned list, which is false when it was not a child.
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    public boolean removeCommandRefs(CommandRef obj) {
        // Same owned list and return rule as removeCommandGroups.
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    public void setContainer(InterfaceContainer obj) {
        // A null container clears the owner.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    protected ContextualMenu(org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        public static void init(IModelingSession session) throws MdaProxyException {
            // All three lookups run before the check, so one exception names every missing
            // reference.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            
            mRef = new MRef("Infrastructure.Stereotype","c12d424a-668f-4cbe-a6bc-caec1bfbff21","ContextualMenu");
            MdaTypes.STEREOTYPE_ELT = (Stereotype)session.findByRef(mRef);
            if (MdaTypes.STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.Stereotype","94b7efa5-f94c-4d1d-896f-f103e56a8e2e","MDAAssocDep");
            MdaTypes.MDAASSOCDEP = (Stereotype)session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP == null)
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType","7637f2fd-b750-43c1-a15c-5d0b084ca1cd","MDAAssocDepRole");
            MdaTypes.MDAASSOCDEP_ROLE = (TagType)session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }

    }

}
