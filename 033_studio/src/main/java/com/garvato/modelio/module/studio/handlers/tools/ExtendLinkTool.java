package com.garvato.modelio.module.studio.handlers.tools;

import com.garvato.modelio.module.studio.api.IModelioStudioPeerModule;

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

/**
 * Link tool that checks whether one class may extend another when it is drawn, based on the
 * metaclasses their stereotype definitions apply to.
 */
public class ExtendLinkTool extends GenericLinkTool
{
    
    @Override
    public boolean acceptSecondElement(IDiagramHandle diagramHandle, IDiagramGraphic originNode,
            IDiagramGraphic targetNode)
    {
        if (!super.acceptSecondElement(diagramHandle, originNode, targetNode))
        {
            return false;
        }

        // Both ends must be model elements, and later both must be Class instances; any other
        // element makes a cast throw ClassCastException.
        ModelElement source = (ModelElement) originNode.getElement();
        ModelElement target = (ModelElement) targetNode.getElement();
        
        // A definition may not extend itself.
        if (source.equals(target))
        {
            return false;
        }

        
        MClass sourceMetaclass = getStereotypeApplicableMetaclass ((org.modelio.metamodel.uml.statik.Class) source, false);
        // Only the source's own <<MApply>> is checked here, not its parents', so a source without
        // one accepts any target.
        if (sourceMetaclass == null)
        {
            // source is not a stereotype
            return true;
        }
        
        // Parents of the target are followed, so a target that only inherits its metaclass still
        // qualifies. The link is accepted only when the source metaclass has the target metaclass
        // as a base.
        MClass targetMetaclass = getStereotypeApplicableMetaclass ((org.modelio.metamodel.uml.statik.Class) target, true);
        return targetMetaclass != null && sourceMetaclass.hasBase (targetMetaclass);
    }

    /**
     * Get the metaclass MClass for a stereotype definition. 0..1
     * @param stereotypeDef a stereotype definition
     * @param followInheritance true to search in parent stereotype definition if any.
     * @return the metaclass, or null if none is found
     */
    public MClass getStereotypeApplicableMetaclass (org.modelio.metamodel.uml.statik.Class stereotypeDef, boolean followInheritance)
    {
        MMetamodel metamodel = stereotypeDef.getMClass().getMetamodel();
        
        // search in the stereotype <<MApply>> dependencies
        for (Dependency dep : stereotypeDef.getDependsOnDependency()) {
            // The first <<MApply>> dependency wins, and its target's name is resolved as a
            // metaclass name.
            if (dep.isStereotyped(IModelioStudioPeerModule.MODULE_NAME, "MApply")) {
                return metamodel.getMClass(dep.getDependsOn().getName());
            }
        }
        
        // search in the extended stereotype definition, if any
        if (followInheritance) {
            // A <<MExtend>> parent is either a real Stereotype, whose base class name is resolved
            // through the "metamodel" project, or another definition class, which is searched in
            // the same way.
            ModelElement parent = getOwnerStereotype(stereotypeDef);
            if (parent != null) {
                if (parent instanceof Stereotype) {
                    String baseClassName = ((Stereotype) parent).getBaseClassName();
                    return getMetamodelClass (getModule().getModuleContext().getModelingSession(), baseClassName);
                }
                // Any parent that is not a Stereotype must be a Class, or the cast throws.
                return getStereotypeApplicableMetaclass ((org.modelio.metamodel.uml.statik.Class) parent, true);
            }
        }

        return null;
    }

    /**
     * Get the element extended by the given stereotype definition using a <<MExtend>> dependency. 0..1
     * @param stereotypeDef a stereotype definition
     * @return the extended element, or null if none
     */
    public static ModelElement getOwnerStereotype(org.modelio.metamodel.uml.statik.Class stereotypeDef)
    {
        // search in the stereotype <<MExtend>> dependencies
        for (Dependency gen : stereotypeDef.getDependsOnDependency()) {
            // Only the first <<MExtend>> dependency is returned.
            if (gen.isStereotyped(IModelioStudioPeerModule.MODULE_NAME, "MExtend")) {
                return gen.getDependsOn();
            }
        }

        return null;
    }

    /**
     * Get corresponding MClass from an ELement Stereotype metaclass name
     * 
     * @param mclassName the metaclass name to search
     * @return The matching MClass after searching a root element among metamodel project
     */
    public MClass getMetamodelClass(IModelingSession session, String mclassName)
    {
        // Resolves against the metamodel of the module's model, not the one of the session passed
        // in.
        MMetamodel metamodel = getModule().getModuleContext().getModel().getMClass().getMetamodel();

        Collection<org.modelio.metamodel.uml.statik.Class> elements = session.findByAtt(
                org.modelio.metamodel.uml.statik.Class.class, "Name", mclassName);

        // The first same-named class owned by the "metamodel" project wins; same-named classes
        // elsewhere are ignored.
        for (org.modelio.metamodel.uml.statik.Class element : elements) {
            if (isMetamodelElement(element)) {
                return metamodel.getMClass(element.getName());
            }
        }

        return null;
    }

    /**
     * Check if element is stored in the metamodel.
     * 
     * @param element the element to search
     * @return true if element is stored under the metamodel namespace.
     */
    private boolean isMetamodelElement(GeneralClass element)
    {
        // Check ownership
        Object o = element;
        // Climbs composition owners to the enclosing Project; an element with no Project above it
        // gives false.
        while (o != null && !(o instanceof Project)) {
            MObject mo = (MObject) o;
            o = mo.getCompositionOwner();
        }
        
        return o != null && o instanceof Project && ((MObject) o).getName().equals("metamodel");
    }

}
