/*
 * Decides whether an extension link may be drawn between two stereotype-definition classes on a
 * diagram. For each end it finds the metaclass the definition applies to. An MApply dependency
 * names that metaclass directly. For the target only, when there is no MApply, a chain of MExtend
 * dependencies is followed up to an owning Stereotype, whose base class name is matched against
 * classes of a project named "metamodel". The link is accepted when the source declares no
 * metaclass, or when the source metaclass has the target metaclass as a base.
 */
package com.garvato.modelio.module.modeliostudio.handlers.tools;

import java.util.Collection;

import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.tools.standard.GenericLinkTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ExtendLinkTool extends GenericLinkTool {

    @Override
    public boolean acceptSecondElement(final IDiagramHandle diagramHandle,
            final IDiagramGraphic originNode, final IDiagramGraphic targetNode) {
        // The generic tool checks run first, and a pair they refuse is never examined further.
        if (!super.acceptSecondElement(diagramHandle, originNode, targetNode)) {
            return false;
        }
        // Both ends are cast to ModelElement and later to Class, so a node whose element is not a
        // Class ends in a ClassCastException.
        final ModelElement source = (ModelElement) originNode.getElement();
        final ModelElement target = (ModelElement) targetNode.getElement();
        // A definition is never linked to itself.
        if (source.equals(target)) {
            return false;
        }
        final MClass sourceMetaclass = getStereotypeApplicableMetaclass((org.modelio.metamodel.uml.statik.Class) source, false);
        // The source is resolved without following MExtend links, so a source with no MApply
        // dependency of its own accepts any distinct target.
        if (sourceMetaclass == null) {
            return true;
        }
        final MClass targetMetaclass = getStereotypeApplicableMetaclass((org.modelio.metamodel.uml.statik.Class) target, true);
        // The target is resolved through its MExtend chain; a target that resolves to no metaclass
        // is refused.
        return targetMetaclass != null && sourceMetaclass.hasBase(targetMetaclass);
    }

    public MClass getStereotypeApplicableMetaclass(
            final org.modelio.metamodel.uml.statik.Class stereotypeDef,
            final boolean followInheritance) {
        final MMetamodel metamodel = stereotypeDef.getMClass().getMetamodel();
        // Only the first MApply dependency is used, and its supplier's name is looked up in the
        // definition's own metamodel.
        for (final Dependency dep : stereotypeDef.getDependsOnDependency()) {
            if (dep.isStereotyped("ModelioStudio", "MApply")) {
                return metamodel.getMClass(dep.getDependsOn().getName());
            }
        }
        if (followInheritance) {
            // Without a direct MApply, the applicable metaclass is inherited from whatever the
            // definition extends.
            final ModelElement parent = getOwnerStereotype(stereotypeDef);
            if (parent != null) {
                // An extended Stereotype ends the chain: its base class name is resolved through
                // the modeling session.
                if (parent instanceof Stereotype) {
                    final String baseClassName = ((Stereotype) parent).getBaseClassName();
                    return getMetamodelClass(getModule().getModuleContext().getModelingSession(), baseClassName);
                }
                // Any other extended element is treated as another definition class and resolved
                // the same way, one level further up.
                return getStereotypeApplicableMetaclass((org.modelio.metamodel.uml.statik.Class) parent, true);
            }
        }
        return null;
    }

    public static ModelElement getOwnerStereotype(final org.modelio.metamodel.uml.statik.Class stereotypeDef) {
        // Only the first MExtend dependency counts, and null means the definition extends nothing.
        for (final Dependency extend : stereotypeDef.getDependsOnDependency()) {
            if (extend.isStereotyped("ModelioStudio", "MExtend")) {
                return extend.getDependsOn();
            }
        }
        return null;
    }

    public MClass getMetamodelClass(final IModelingSession session, final String mclassName) {
        // The metaclass is read from the metamodel of the module's own model, not from the
        // searched element.
        final MMetamodel metamodel = getModule().getModuleContext().getModel().getMClass().getMetamodel();
        // Several classes may share the name, so each match is checked, and only one owned by the
        // metamodel project is turned into an MClass.
        final Collection<org.modelio.metamodel.uml.statik.Class> elements = session.findByAtt(org.modelio.metamodel.uml.statik.Class.class, "Name", mclassName);
        for (final org.modelio.metamodel.uml.statik.Class element : elements) {
            // search for the element that's in the metamodel
            if (isMetamodelElement(element)) {
                return metamodel.getMClass(element.getName());
            }
        }
        return null;
    }

    private boolean isMetamodelElement(final GeneralClass element) {
        MObject owner = element;
        // Composition owners are climbed until the first enclosing Project, or until null when
        // there is none.
        while (owner != null && !(owner instanceof Project)) {
            owner = owner.getCompositionOwner();
        }
        return owner != null
                && owner instanceof Project
                && owner.getName().equals("metamodel");
    }

}
