/*
 * Builds the Systems viewpoint as a package in the current Modelio model and fills it with one
 * package per view. The constructor creates the viewpoint package and gives it the SV and
 * Viewpoint stereotypes and the SV name. addView creates a new package for a single view, names
 * and stereotypes it after that view, and sets the viewpoint package as its owner. addAllViews
 * calls addView once for each of the thirteen SV views, so building the complete viewpoint takes
 * only a constructor call followed by addAllViews.
 */
package com.garvato.modelio.dodaf.profile.views.sv.model;

import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.structure.model.IViewpoint;
import com.garvato.modelio.dodaf.profile.structure.model.Layer;
import com.garvato.modelio.dodaf.profile.structure.model.ViewModel;
import com.garvato.modelio.dodaf.profile.structure.model.ViewPointModel;
import com.garvato.modelio.dodaf.profile.utils.ModelUtils;

/**
 *
 * This class represents the Systems Viewpoint.
 * 
 * It extends Layer and implements IViewpoint.
 */
public class SystemsViewpoint extends Layer implements IViewpoint{
	
	/**
	 * Constructor for this class
	 */
	public SystemsViewpoint(){
		// The package must exist before the stereotype and name calls below, because they act on
		// this.element, which is set from it through Layer.
		super(DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
		ModelUtils.setStereotype(this.element, ViewPointModel.SV.toString());
		ModelUtils.setStereotype(this.element, "Viewpoint");
		this.element.setName(ViewPointModel.SV.toString());
	 }
	
	/*
	 *
	 * @see IViewpoint#addView(ViewModel)
	 * 
	 */
	@Override
	public void addView(ViewModel view) {
		org.modelio.metamodel.uml.statik.Package viewpackage = DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
		// The branches are tested in order, and at most one of them matches. For example, SV5b
		// fails the first five tests and then sets both the stereotype and the name to SV5b's
		// string.
		if (view==ViewModel.SV1){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV1.toString());
			viewpackage.setName(ViewModel.SV1.toString());
		}
		else if (view == ViewModel.SV2){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV2.toString());
			viewpackage.setName(ViewModel.SV2.toString());
		}
		else if (view == ViewModel.SV3){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV3.toString());
			viewpackage.setName(ViewModel.SV3.toString());
		}
		else if (view == ViewModel.SV4){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV4.toString());
			viewpackage.setName(ViewModel.SV4.toString());
		}
		else if (view == ViewModel.SV5a){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV5a.toString());
			viewpackage.setName(ViewModel.SV5a.toString());
		}
		else if (view == ViewModel.SV5b){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV5b.toString());
			viewpackage.setName(ViewModel.SV5b.toString());
		}
		else if (view == ViewModel.SV6){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV6.toString());
			viewpackage.setName(ViewModel.SV6.toString());
		}
		else if (view == ViewModel.SV7){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV7.toString());
			viewpackage.setName(ViewModel.SV7.toString());
		}
		else if (view == ViewModel.SV8){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV8.toString());
			viewpackage.setName(ViewModel.SV8.toString());
		}
		else if (view == ViewModel.SV9){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV9.toString());
			viewpackage.setName(ViewModel.SV9.toString());
		}
		else if (view == ViewModel.SV10a){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV10a.toString());
			viewpackage.setName(ViewModel.SV10a.toString());
		}
		else if (view == ViewModel.SV10b){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV10b.toString());
			viewpackage.setName(ViewModel.SV10b.toString());
		}
		else if (view == ViewModel.SV10c){
			ModelUtils.setStereotype(viewpackage, ViewModel.SV10c.toString());
			viewpackage.setName(ViewModel.SV10c.toString());
		}
		// The View stereotype is added on every path, even for a view that matched no branch
		// above. Such a package is left with this stereotype only and no name.
		ModelUtils.setStereotype(viewpackage, "View");
		// The new package is put under the viewpoint's element. Repeated calls with the same view
		// add another package each time and do not reuse the existing one.
		viewpackage.setOwner(this.element);
	}

	/*
	 *
	 * @see IViewpoint#addAllViews()
	 * 
	 */
	@Override
	public void addAllViews() {
		// Packages are created in this order: SV1 through SV4, SV5a, SV5b, SV6 through SV9, and
		// then SV10a to SV10c. That makes thirteen addView calls, each one adding a child package.
		this.addView(ViewModel.SV1);
		this.addView(ViewModel.SV2);
		this.addView(ViewModel.SV3);
		this.addView(ViewModel.SV4);
		this.addView(ViewModel.SV5a);
		this.addView(ViewModel.SV5b);
		this.addView(ViewModel.SV6);
		this.addView(ViewModel.SV7);		
		this.addView(ViewModel.SV8);
		this.addView(ViewModel.SV9);
		this.addView(ViewModel.SV10a);
		this.addView(ViewModel.SV10b);
		this.addView(ViewModel.SV10c);
	}
	
}
