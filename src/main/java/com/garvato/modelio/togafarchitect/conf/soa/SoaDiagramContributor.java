/*
 * Supplies the diagram wizards for this SOA configuration. The first call to
 * getDiagramContribution builds a list of five diagram commands bound to that call's module and
 * caches it in a field, so later calls return the same list whatever module they pass.
 */
package com.garvato.modelio.togafarchitect.conf.soa;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import com.garvato.modelio.togafarchitect.conf.IDiagramContributor;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.ServiceDataDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.TogafApplicationCommunicationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.TogafSystemUseCaseDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.diagram.TogafMatrixDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.diagram.TogafNewtorkComputingHardwareDiagramCommande;

import java.util.ArrayList;
import java.util.List;

public class SoaDiagramContributor implements IDiagramContributor {
    /**
     * Null until the first request; once filled, it is never rebuilt or cleared.
     */
    List<IDiagramWizardContributor> contribution;

    @Override
    public List<IDiagramWizardContributor> getDiagramContribution(IMdac mdac) {
        if (contribution == null)
            init(mdac);
        return contribution;
    }

    /**
     * Builds the list in a fixed order: system use case, application communication, service data,
     * network computing hardware, then matrix.
     */
    private void init(IMdac mdac) {
        contribution = new ArrayList<IDiagramWizardContributor>();
        contribution.add(new TogafSystemUseCaseDiagramCommande(mdac));
        contribution.add(new TogafApplicationCommunicationDiagramCommande(mdac));
        contribution.add(new ServiceDataDiagramCommande(mdac));
        contribution.add(new TogafNewtorkComputingHardwareDiagramCommande(mdac));
        contribution.add(new TogafMatrixDiagramCommande(mdac));
    }

    /**
     * Always returns true, independent of any module or state.
     */
    @Override
    public boolean setShowInvalidDiagram() {
        return true;
    }
}
