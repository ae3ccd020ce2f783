package org.modelio.api.ui.diagramcreation;

import java.util.List;
import org.modelio.api.module.contributor.IWizardContributor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.diagramcreation.IDiagramWizardContributor} (not in this repo): only what the parts call.
 * A kind of diagram the diagram creation wizard offers.
 */
public interface IDiagramWizardContributor extends IWizardContributor {
    /**
     * Creates the diagram in the owner.
     * @return the diagram, or null when it was not created.
     */
    @Override
    AbstractDiagram actionPerformed(ModelElement owner, String name, String description);

    /**
     * The metaclasses of the elements the diagram can be created in.
     */
    List<MClass> getAcceptedMetaclasses();
}
