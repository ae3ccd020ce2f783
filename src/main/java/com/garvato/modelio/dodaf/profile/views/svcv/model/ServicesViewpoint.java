/*
 * Builds the Services viewpoint as a package in the current Modelio model and adds one package for
 * each of its views. The constructor creates the viewpoint package and gives it the SvcV and
 * Viewpoint stereotypes and the SvcV name. addView creates a further package, gives it the chosen
 * view's stereotype and name plus the View stereotype, and sets the viewpoint package as its
 * owner. addAllViews runs addView for each of the thirteen SvcV views in a fixed order, so the
 * full structure is built by the constructor followed by that one call.
 */
package com.garvato.modelio.dodaf.profile.views.svcv.model;

import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.structure.model.IViewpoint;
import com.garvato.modelio.dodaf.profile.structure.model.Layer;
import com.garvato.modelio.dodaf.profile.structure.model.ViewModel;
import com.garvato.modelio.dodaf.profile.structure.model.ViewPointModel;
import com.garvato.modelio.dodaf.profile.utils.ModelUtils;

/**
 *
 * This class represents the Services Viewpoint abstraction.
 * 
 * It extends Layer and implements IViewpoint.
 */
public class ServicesViewpoint extends Layer implements IViewpoint{

	/**
	 * Constructor for this class
	 */
	public ServicesViewpoint(){
		// The package is created first because the stereotype and name calls below work on
		// this.element. That field is set from this package through the Layer constructor.
		super(DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
		ModelUtils.setStereotype(this.element, ViewPointModel.SvcV.toString());
		ModelUtils.setStereotype(this.element, "Viewpoint");
		this.element.setName(ViewPointModel.SvcV.toString());
	 }
	
	/*
	 *
	 * @see IViewpoint#addView(ViewModel)
	 * 
	 */
	@Override
	public void addView(ViewModel view) {
		org.modelio.metamodel.uml.statik.Package viewpackage = DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
		// Only the first branch that matches runs. For example, SvcV3b fails the SvcV1, SvcV2 and
		// SvcV3a tests and then labels the package with SvcV3b's string.
		if (view==ViewModel.SvcV1){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV1.toString());
			viewpackage.setName(ViewModel.SvcV1.toString());
		}
		else if (view == ViewModel.SvcV2){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV2.toString());
			viewpackage.setName(ViewModel.SvcV2.toString());
		}
		else if (view == ViewModel.SvcV3a){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV3a.toString());
			viewpackage.setName(ViewModel.SvcV3a.toString());
		}
		else if (view == ViewModel.SvcV3b){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV3b.toString());
			viewpackage.setName(ViewModel.SvcV3b.toString());
		}
		else if (view == ViewModel.SvcV4){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV4.toString());
			viewpackage.setName(ViewModel.SvcV4.toString());
		}
		else if (view == ViewModel.SvcV5){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV5.toString());
			viewpackage.setName(ViewModel.SvcV5.toString());
		}
		else if (view == ViewModel.SvcV6){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV6.toString());
			viewpackage.setName(ViewModel.SvcV6.toString());
		}
		else if (view == ViewModel.SvcV7){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV7.toString());
			viewpackage.setName(ViewModel.SvcV7.toString());
		}
		else if (view == ViewModel.SvcV8){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV8.toString());
			viewpackage.setName(ViewModel.SvcV8.toString());
		}
		else if (view == ViewModel.SvcV9){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV9.toString());
			viewpackage.setName(ViewModel.SvcV9.toString());
		}
		else if (view == ViewModel.SvcV10a){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV10a.toString());
			viewpackage.setName(ViewModel.SvcV10a.toString());
		}
		else if (view == ViewModel.SvcV10b){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV10b.toString());
			viewpackage.setName(ViewModel.SvcV10b.toString());
		}
		else if (view == ViewModel.SvcV10c){
			ModelUtils.setStereotype(viewpackage, ViewModel.SvcV10c.toString());
			viewpackage.setName(ViewModel.SvcV10c.toString());
		}
		// This runs after the chain whether or not a branch matched. A view outside the SvcV set
		// therefore yields an unnamed package carrying just the View stereotype.
		ModelUtils.setStereotype(viewpackage, "View");
		// Each call creates a separate package and attaches it to the viewpoint's element, so
		// calling addView twice for one view gives two packages.
		viewpackage.setOwner(this.element);
	}

	/*
	 *
	 * @see IViewpoint#addAllViews()
	 * 
	 */
	@Override
	public void addAllViews() {
		// The views are added in a fixed order: SvcV1, SvcV2, SvcV3a, SvcV3b, SvcV4 through SvcV9,
		// and then SvcV10a to SvcV10c. That is thirteen child packages in all.
		this.addView(ViewModel.SvcV1);
		this.addView(ViewModel.SvcV2);
		this.addView(ViewModel.SvcV3a);
		this.addView(ViewModel.SvcV3b);
		this.addView(ViewModel.SvcV4);
		this.addView(ViewModel.SvcV5);
		this.addView(ViewModel.SvcV6);
		this.addView(ViewModel.SvcV7);
		this.addView(ViewModel.SvcV8);
		this.addView(ViewModel.SvcV9);
		this.addView(ViewModel.SvcV10a);
		this.addView(ViewModel.SvcV10b);
		this.addView(ViewModel.SvcV10c);
	}
	
}
