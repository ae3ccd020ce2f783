/*
 * Supplies the diagram wizard with one creation command for each diagram kind in this profile.
 * getDiagramContribution builds the list on its first call by running init, which passes the same
 * IMdac to every command constructor, and then keeps returning that cached list.
 * setShowInvalidDiagram answers with a constant. init is the only place that fills the list, so a
 * diagram command is handed out only if it is added there.
 */
package com.garvato.modelio.togafarchitect.conf.togaf;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import com.garvato.modelio.togafarchitect.conf.IDiagramContributor;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.ServiceDataDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.SoftwareDistributionDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.SoftwareEngineeringDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.TogafApplicationCommunicationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.TogafApplicationMigrationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.TogafBenefitsDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.TogafDataDisseminationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.TogafEnterpriseManageabilityDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.TogafProcessSystemRealizationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.TogafProjectContextDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.TogafSolutionConceptDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram.TogafSystemUseCaseDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafBusinessFootPrintDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafBusinessServiceInformationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafBusinessUseCaseDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafDataSecurityDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafEventDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafFunctionalDecompositionDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafGoalObjectiveServiceDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafLocationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafOrganizationDecompositionDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafOrganizationRoleDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafProcessFlowDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafProductLifeCycleDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafUseCaseDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram.TogafValueChainDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.diagram.TogafClassDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.diagram.TogafClassHierachyDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.diagram.TogafDataLifeCycleDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.diagram.TogafDataMigrationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.diagram.TogafMatrixDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.diagram.TogafApplicationAndUserLocationDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.diagram.TogafCommunicationEngineeringDiagramsCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.diagram.TogafEnvironmentAndLocationsDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.diagram.TogafNewtorkComputingHardwareDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.diagram.TogafPlatformDecompositionDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.diagram.TogafProcessingDiagramCommande;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.diagram.TogafSofwareDistributionDiagramCommande;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state besides the cached list, so whichever IMdac arrives first is the one every
 * command of this instance is built with.
 */
public class TogafDiagramContributor  implements IDiagramContributor {

	/**
	 * Null until the first getDiagramContribution call, then the list built by init; nothing here
	 * resets it, so the commands are created once per contributor instance.
	 */
	List<IDiagramWizardContributor> contribution;
	@Override
	public List<IDiagramWizardContributor> getDiagramContribution(IMdac mdac) {
		// The null check makes init run a single time: a later call with a different mdac still
		// gets commands built for the first one.
		if(contribution==null)
			init(mdac);
		// Returns the cached list itself rather than a copy, so a caller that adds or removes
		// entries changes what every later caller receives.
		return contribution;
	}

	@Override
	public boolean setShowInvalidDiagram() {
		// Constant answer; no field or argument affects it.
		return false;
	}

	/**
	 * Allocates a fresh ArrayList and appends the commands in a fixed order, which is the order in
	 * which getDiagramContribution returns them. Each imported command class is instantiated
	 * exactly once, 38 in all. Calling init again would replace the cached list and construct
	 * every command anew.
	 */
	private void init(IMdac mdac) {
		contribution=new ArrayList<IDiagramWizardContributor>();
		
		// The four unlabelled blocks of five do not follow package boundaries: this one mixes the
		// business entities commands with TogafApplicationAndUserLocationDiagramCommande from the
		// technology architecture package.
		contribution.add(new TogafClassDiagramCommande(mdac));
		contribution.add(new TogafClassHierachyDiagramCommande(mdac));
		contribution.add(new TogafDataLifeCycleDiagramCommande(mdac));
		contribution.add(new TogafApplicationAndUserLocationDiagramCommande(mdac));
		contribution.add(new TogafDataMigrationDiagramCommande(mdac));

		// TogafBusinessFootPrintDiagramCommande comes from the business architecture package,
		// although the rest of this block comes from the application architecture package.
		contribution.add(new TogafBusinessFootPrintDiagramCommande(mdac));
		contribution.add(new TogafApplicationCommunicationDiagramCommande(mdac));
		contribution.add(new TogafSystemUseCaseDiagramCommande(mdac));
		contribution.add(new TogafApplicationMigrationDiagramCommande(mdac));
		contribution.add(new TogafDataDisseminationDiagramCommande(mdac));
		
		contribution.add(new TogafEnterpriseManageabilityDiagramCommande(mdac));
		contribution.add(new TogafProcessSystemRealizationDiagramCommande(mdac));
		contribution.add(new TogafProjectContextDiagramCommande(mdac));
		contribution.add(new TogafSolutionConceptDiagramCommande(mdac));
		contribution.add(new TogafBenefitsDiagramCommande(mdac));

		// TogafBusinessServiceInformationDiagramCommande and TogafUseCaseDiagramCommande are
		// business architecture classes; the other three in this block are application
		// architecture classes without the Togaf prefix.
		contribution.add(new TogafBusinessServiceInformationDiagramCommande(mdac));
		contribution.add(new TogafUseCaseDiagramCommande(mdac));
		contribution.add(new ServiceDataDiagramCommande(mdac));
		contribution.add(new SoftwareEngineeringDiagramCommande(mdac));
		// SoftwareDistributionDiagramCommande from the application architecture package is a
		// different class from TogafSofwareDistributionDiagramCommande in the technology block
		// below, and both are registered.
		contribution.add(new SoftwareDistributionDiagramCommande(mdac));

		// Diagrammes de la Business Process et Fonction
		contribution.add(new TogafProcessFlowDiagramCommande(mdac));
		contribution.add(new TogafFunctionalDecompositionDiagramCommande(mdac));
		contribution.add(new TogafProductLifeCycleDiagramCommande(mdac));

		// Diagrammes de la Requirement
		contribution.add(new TogafGoalObjectiveServiceDiagramCommande(mdac));

		//  Diagrammes de la Business Usecase et Acteur
		contribution.add(new TogafBusinessUseCaseDiagramCommande(mdac));

		// Diagrammes de la Business Organisation Role
		contribution.add(new TogafOrganizationRoleDiagramCommande(mdac));
		contribution.add(new TogafOrganizationDecompositionDiagramCommande(mdac));

		//  Diagrammes de la Business Event et Control
		contribution.add(new TogafEventDiagramCommande(mdac));
		// TogafDataSecurityDiagramCommande is placed with the event diagram; both come from the
		// business architecture package.
		contribution.add(new TogafDataSecurityDiagramCommande(mdac));

		//  Diagrammes de la Business Value And Location
		contribution.add(new TogafValueChainDiagramCommande(mdac));
		contribution.add(new TogafLocationDiagramCommande(mdac));

		// Diagrammes de la Platforme ou Technologie
		contribution.add(new TogafEnvironmentAndLocationsDiagramCommande(mdac));
		// Class names here are referenced exactly as declared, including their spelling, so
		// renaming a command class means updating this line too.
		contribution.add(new TogafNewtorkComputingHardwareDiagramCommande(mdac));
		contribution.add(new TogafPlatformDecompositionDiagramCommande(mdac));
		contribution.add(new TogafProcessingDiagramCommande(mdac));
		contribution.add(new TogafCommunicationEngineeringDiagramsCommande(mdac));
		// Second software distribution entry; see the application architecture one above.
		contribution.add(new TogafSofwareDistributionDiagramCommande(mdac));

		// Diagrammes de la Matrix
		contribution.add(new TogafMatrixDiagramCommande(mdac));
	}
}
