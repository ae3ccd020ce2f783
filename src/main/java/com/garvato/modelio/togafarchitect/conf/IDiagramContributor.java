/*
 * Contract for a mode-specific contributor that supplies diagram wizard contributions and a flag
 * for showing invalid diagrams.
 */
package com.garvato.modelio.togafarchitect.conf;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.ui.diagramcreation.IDiagramWizardContributor;

import java.util.List;

public interface IDiagramContributor {
    public List<IDiagramWizardContributor> getDiagramContribution(IMdac mdac);
    public boolean setShowInvalidDiagram();
}
