/*
 * Lazily builds and caches a list of eleven diagram creation commands, each constructed with the
 * given mdac, and returns that same list on every call. The list holds the class and data life
 * cycle diagrams, the business architecture diagrams and the matrix diagram. The contributor also
 * reports true from setShowInvalidDiagram.
 */
package com.garvato.modelio.togafarchitect.conf.bpm;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import com.garvato.modelio.togafarchitect.conf.IDiagramContributor;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafBusinessUseCaseDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafEventDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafFunctionalDecompositionDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafLocationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafOrganizationRoleDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafProcessFlowDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafProductLifeCycleDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafValueChainDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.diagram.TogafClassDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.diagram.TogafDataLifeCycleDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.diagram.TogafMatrixDiagramCommande;

import java.util.ArrayList;
import java.util.List;

public class BPMDiagramContributor implements IDiagramContributor{
	
	/**
	 * Null until the first getDiagramContribution call. After that it is the cached list, handed
	 * out directly, so a caller that changes the returned list changes what later calls receive.
	 */
	List<IDiagramWizardContributor> contribution;
	

	@Override
	public List<IDiagramWizardContributor> getDiagramContribution(IMdac mdac) {
		// Only the first call builds the list. A later call with a different mdac still gets the
		// commands bound to the mdac from that first call.
		if (contribution == null)
			init(mdac);
		return contribution;
	}

	private void init(IMdac mdac){
		// The order of the adds below sets the order of the returned list: class diagram first,
		// matrix diagram last.
		contribution = new ArrayList<IDiagramWizardContributor>();
		contribution.add(new TogafClassDiagramCommande(mdac));
		contribution.add(new TogafDataLifeCycleDiagramCommande(mdac));
		contribution.add(new TogafProcessFlowDiagramCommande(mdac));
		contribution.add(new TogafFunctionalDecompositionDiagramCommande(mdac));
		contribution.add(new TogafProductLifeCycleDiagramCommande(mdac));
		contribution.add(new TogafBusinessUseCaseDiagramCommande(mdac));
		contribution.add(new TogafOrganizationRoleDiagramCommande(mdac));
		contribution.add(new TogafEventDiagramCommande(mdac));
		contribution.add(new TogafValueChainDiagramCommande(mdac));
		contribution.add(new TogafLocationDiagramCommande(mdac));
		contribution.add(new TogafMatrixDiagramCommande(mdac));
	}
	
	@Override
	public boolean setShowInvalidDiagram() {

		// Fixed answer with no condition, whatever mdac or mode was used.
		return true;
	}



}
