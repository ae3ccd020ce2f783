package org.modelio.api.diagram;

import org.modelio.api.ui.diagramcreation.IDiagramWizardContributor;

/**
 * Stand-in for the host platform's {@code org.modelio.api.diagram.IDiagramService} (not in this repo): only what the parts call.
 * Adds, to the registered palette tools, the diagram creation wizard's contributors by category.
 */
public interface IDiagramService extends org.modelio.api.modelio.diagram.IDiagramService {
    void registerDiagramContributor(ContributorCategory category, IDiagramWizardContributor contributor);

    void unregisterDiagramContributor(ContributorCategory category, IDiagramWizardContributor contributor);
}
