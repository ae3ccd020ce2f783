/*
 * Extends the diagram wizard contributor contract with an icon path for the popup action.
 */
package com.garvato.modelio.sysml.commands.explorer.diagram.support;

import org.modelio.api.ui.diagramcreation.IDiagramWizardContributor;

public interface ISysMLDiagramWizardContributor extends IDiagramWizardContributor {

	public String getIconPath();

}
