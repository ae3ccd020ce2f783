package org.modelio.api.module.contributor.diagramcreation.standard;

import org.modelio.api.model.IModelingSession;
import org.modelio.api.model.ITransaction;
import org.modelio.api.module.contributor.ElementDescriptor;
import org.modelio.api.module.contributor.diagramcreation.AbstractDiagramWizardContributor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.contributor.diagramcreation.standard.GenericDiagramWizardContributor} (not in this repo): only what the parts call.
 * A diagram wizard entry configured by its parameters alone: metaclass names the diagram's
 * metaclass and stereotype (Module#Name) the stereotype it gets.
 */
public class GenericDiagramWizardContributor extends AbstractDiagramWizardContributor {
    /**
     * Creates the diagram of the configured metaclass and stereotype on the owner, in its own transaction.
     */
    @Override
    public AbstractDiagram actionPerformed(ModelElement owner, String name, String description) {
        ElementDescriptor type = getCreatedElementType();
        IModelingSession session = getModule().getModuleContext().getModelingSession();
        try (ITransaction t = session.createTransaction("Create " + name)) {
            AbstractDiagram diagram = (AbstractDiagram) session.getModel().createElement(type.getMetaclass().getQualifiedName());
            diagram.setName(name);
            diagram.setOrigin(owner);
            if (type.getStereotype() != null) {
                diagram.getExtension().add(type.getStereotype());
            }
            t.commit();
            return diagram;
        }
    }

    @Override
    protected boolean checkCanCreateIn(ModelElement owner) {
        return owner.isModifiable();
    }

    @Override
    public ElementDescriptor getCreatedElementType() {
        MClass metaclass = getModule().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(getParameters().get("metaclass"));
        Stereotype stereotype = findStereotypeFromSpec(metaclass, getParameters().get("stereotype"));
        return new ElementDescriptor(metaclass, stereotype);
    }
}
