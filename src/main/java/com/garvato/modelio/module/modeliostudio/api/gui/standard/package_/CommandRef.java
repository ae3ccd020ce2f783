/*
 * Wraps a UML package that carries the CommandRef stereotype and exposes two kinds of link. The
 * first is its owner, read as a Group, a ContextualMenu or a PropertyPage. The second is a
 * reference to a Command, stored as an MDAAssocDep dependency whose role tag is "reference".
 * MdaTypes.init must resolve the stereotypes and the tag type before other calls; without it
 * canInstantiate fails and the dependency filters have nothing to match. getReference and
 * setReference find the link by the same stereotype and role value, and equality and hashing
 * follow the wrapped package.
 */
package com.garvato.modelio.module.modeliostudio.api.gui.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
  A reference to a command.
*/
public class CommandRef implements IMdaProxy {
    public static final String STEREOTYPE_NAME = "CommandRef";

    /**
     * Package represented by this proxy.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    public static boolean canInstantiate(MObject elt) {
        if (!(elt instanceof org.modelio.metamodel.uml.statik.Package))
            return false;
        
        // Both the metaclass and the stereotype must match; while STEREOTYPE_ELT is unresolved the
        // null check makes this false for every element.
        return (MdaTypes.STEREOTYPE_ELT != null) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    public static CommandRef create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // The stereotype was attached on the line above, so the new package meets canInstantiate
        // once init has resolved it.
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    public static CommandRef instantiate(org.modelio.metamodel.uml.statik.Package obj) {
        return (canInstantiate(obj)) ? new CommandRef(obj) : null;
    }

    public static CommandRef safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new CommandRef(obj);
        throw new IllegalArgumentException("CommandRef: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final CommandRef other = (CommandRef) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    public Group getGroup() {
        // All three owner getters read the same owner, and each asks the factory for a different
        // kind name.
        return (Group) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "Group");
    }

    public ContextualMenu getMenu() {
        return (ContextualMenu) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ContextualMenu");
    }

    public PropertyPage getPropertyPage() {
        return (PropertyPage) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "PropertyPage");
    }

    public Command getReference() {
        // Returns the first dependency that has the MDAAssocDep stereotype, the role "reference"
        // and a target that qualifies as a Command. A matching link whose target does not qualify
        // is skipped and the search goes on; null means nothing matched.
        for (Dependency d : this.elt.getDependsOnDependency()) {
            if (d.isStereotyped(MdaTypes.MDAASSOCDEP)) {
                if (Objects.equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE), "reference")) {
                    if (Command.canInstantiate(d.getDependsOn())) {
                        // The kind name is taken from the Command stereotype, so Command.MdaTypes
                        // must be initialised as well.
                        return (Command) ModelioStudioProxyFactory.instantiate(d.getDependsOn(), Command.MdaTypes.STEREOTYPE_ELT.getName());
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int hashCode() {
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public void setGroup(Group obj) {
        // The package has one owner, so each of the three setters replaces it; calling setMenu
        // after setGroup moves the package out of the group.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    public void setMenu(ContextualMenu obj) {
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    public void setPropertyPage(PropertyPage obj) {
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    public void setReference(Command obj) {
        Dependency dep = null;
        
        // Try to get the unique link
        for (Dependency d : this.elt.getDependsOnDependency()) {
            if (d.isStereotyped(MdaTypes.MDAASSOCDEP)) {
                if (Objects.equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE), "reference")) {
                    dep = d;
                    break;
                }
            }
        }
        
        if (obj == null)
        {
            // Delete any existing link
            if (dep != null) {
                dep.delete();
            }
        } else {
            // Create the dependency on demand
            if (dep == null) {
                // The session is looked up from the element because the proxy holds none.
                IModelingSession session = ModelingSessionRegistry.getSession(this.elt);
                // The new dependency already targets obj; its name and role tag are set so that
                // later searches here and in getReference recognise it.
                dep = session.getModel().createDependency(this.elt, obj.getElement(), MdaTypes.MDAASSOCDEP);
                dep.setName("reference");
                dep.putTagValue(MdaTypes.MDAASSOCDEP_ROLE, "reference");
            }
            // Needed when an existing link was found, to retarget it; for a newly created one it
            // sets the same target again.
            dep.setDependsOn(obj.getElement());
        }
    }

    protected CommandRef(org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        public static void init(IModelingSession session) throws MdaProxyException {
            // All three lookups run before the check, so the MdaProxyException carries every
            // missing reference at once.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            
            mRef = new MRef("Infrastructure.Stereotype","d0e36965-e483-4396-9147-6bca2ee985cd","CommandRef");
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
