/*
 * Builds the Standards viewpoint as a package in the current Modelio model and fills it with view
 * packages. The constructor creates and labels the viewpoint package. Each addView call creates
 * one child package under it, and addAllViews adds StdV1 and then StdV2.
 */
package com.garvato.modelio.dodaf.profile.views.stdv.model;

import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.structure.model.IViewpoint;
import com.garvato.modelio.dodaf.profile.structure.model.Layer;
import com.garvato.modelio.dodaf.profile.structure.model.ViewModel;
import com.garvato.modelio.dodaf.profile.structure.model.ViewPointModel;
import com.garvato.modelio.dodaf.profile.utils.ModelUtils;

/**
 * A Standards Viewpoint
 * 
 * Extends Layer and implements IViewpoint.
 */
public class StandardsViewpoint extends Layer implements IViewpoint{
	
	/**
	 * Constructor for this class
	 */
	public StandardsViewpoint(){
		// A new package is created in the session's model and handed to Layer. The lines below
		// then reach it as this.element to give it both stereotypes and the StdV name.
		super(DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
		ModelUtils.setStereotype(this.element, ViewPointModel.StdV.toString());
		ModelUtils.setStereotype(this.element, "Viewpoint");
		this.element.setName(ViewPointModel.StdV.toString());
	 }
	
	/*
	 *
	 * @see IViewpoint#addView(ViewModel)
	 * 
	 */
	@Override
	public void addView(ViewModel view) {
		org.modelio.metamodel.uml.statik.Package viewpackage = DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
		// A view that is neither StdV1 nor StdV2 matches no branch, so its package gets no name
		// and only the View stereotype.
		if (view==ViewModel.StdV1){
			ModelUtils.setStereotype(viewpackage, ViewModel.StdV1.toString());
			viewpackage.setName(ViewModel.StdV1.toString());
		}
		else if (view == ViewModel.StdV2){
			ModelUtils.setStereotype(viewpackage, ViewModel.StdV2.toString());
			viewpackage.setName(ViewModel.StdV2.toString());
		}
		ModelUtils.setStereotype(viewpackage, "View");
		// Every call creates a new package, so adding the same view twice leaves two sibling
		// packages under the viewpoint.
		viewpackage.setOwner(this.element);
	}

	/*
	 *
	 * @see IViewpoint#addAllViews()
	 * 
	 */
	@Override
	public void addAllViews() {
		this.addView(ViewModel.StdV1);
		this.addView(ViewModel.StdV2);
	}
}
