/*
 * Holds a list of SysML diagram wizard contributors and offers them to the host tool in two ways:
 * as contextual popup actions under a shared SysML diagram slot, and as entries in a SysML
 * category of the diagram service. Contributors must be added before either registration runs,
 * because both loops read the list only when they are called. Unregistering removes the
 * contributors from the category built by the last registerDiagramContributor call and disposes
 * the category image.
 */
package com.garvato.modelio.sysml.commands.explorer.diagram.support;

import com.garvato.modelio.sysml.i18n.I18nMessageService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.diagram.ContributorCategory;
import org.modelio.api.diagram.IDiagramService;
import org.modelio.api.modelio.Modelio;
import org.modelio.api.module.IModule;
import org.modelio.api.module.commands.ActionLocation;
import org.modelio.api.module.commands.DefaultModuleAction;
import org.modelio.api.module.commands.IModuleAction;
import org.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import org.modelio.metamodel.Metamodel;
import org.modelio.vcore.smkernel.mapi.MClass;

public class DiagramContributions {

	/**
	 * Filled through addContributors, and getContributors returns this live list rather than a
	 * copy.
	 */
	private List<ISysMLDiagramWizardContributor> contributors;
	private ContributorCategory category;
	private IModule sysMLmodule;
	/**
	 * An SWT image owned by this object: it is created lazily and disposed on unregister, then
	 * nulled so the next registration rebuilds it.
	 */
	private Image categoryImage;
	
	public DiagramContributions(IModule module){
		sysMLmodule = module;
		contributors = new ArrayList<>();
	}
	
	public List<ISysMLDiagramWizardContributor> getContributors() {
		return contributors;
	}

	public void addContributors(ISysMLDiagramWizardContributor contributor) {
		this.contributors.add(contributor);
	}

	public ContributorCategory getCategory() {
		return category;
	}

	public void setCategory(ContributorCategory category) {
		this.category = category;
	}

	public void registerDiagramCommand(){
		String icons = sysMLmodule.getConfiguration().getModuleResourcesPath() + "/res/icons/";
		String slotImage = icons + "sysmldiagram.png";
		String slot = I18nMessageService.getString("Ui.Command.SysMLDiagramContextual.Label");
		for (ISysMLDiagramWizardContributor contributor : contributors) {
			// Each action id is the contributor label plus "_PROXY", so two contributors with the
			// same label give the same id.
			IModuleAction action = new DefaultModuleAction(sysMLmodule, contributor.getLabel() + "_PROXY", contributor.getLabel(), contributor.getInformation(),
					contributor.getIconPath(), slot, slotImage, true, true, 
					new CommandDiagramProxy(contributor)
			);
			// Limits the popup action to the contributor's accepted metaclasses, each turned into
			// its Java interface.
			for (MClass metaclass : contributor.getAcceptedMetaclasses()) {				
				action.addAllowedMetaclass(Metamodel.getJavaInterface(metaclass));	
			}
			sysMLmodule.registerAction(ActionLocation.contextualpopup, action);
		}
	}
	
	public void registerDiagramContributor(IModule module){		
		String icons = module.getConfiguration().getModuleResourcesPath() + "/res/icons/";
		// A disposed image can no longer be drawn, so a fresh one is loaded instead of reusing the
		// old one.
		if (categoryImage == null || categoryImage.isDisposed()) {
			categoryImage = new Image(Display.getDefault(),icons + "sysmldiagram.png");
		}
		category = new ContributorCategory("SysML", I18nMessageService.getString("Ui.Command.SysMLDiagramContributor.Label"),categoryImage);
		IDiagramService diagramService = Modelio.getInstance().getDiagramService();
		for (ISysMLDiagramWizardContributor contributor : contributors) {
			diagramService.registerDiagramContributor(category,contributor);
		}
	}

	/**
	 * Reads the category field, so it matches what was registered only after
	 * registerDiagramContributor has run.
	 */
	public void unregisterDiagramContributor(){
		IDiagramService diagramService = Modelio.getInstance().getDiagramService();
		for (IDiagramWizardContributor contributor : contributors) {
			diagramService.unregisterDiagramContributor(category, contributor);
		}
		if (categoryImage != null) {
			categoryImage.dispose();
			categoryImage = null;
		}
	}
}
