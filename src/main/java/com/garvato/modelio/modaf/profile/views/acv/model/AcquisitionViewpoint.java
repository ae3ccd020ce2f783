/*
 * Creates the acquisition viewpoint package, stereotyped and named after ViewPointModel.AcV and
 * also stereotyped as a Viewpoint, and adds view packages under it. addView creates a new package
 * on every call, so adding the same view twice yields two packages.
 */
package com.garvato.modelio.modaf.profile.views.acv.model;

import com.garvato.modelio.modaf.impl.MODAFModule;
import com.garvato.modelio.modaf.profile.structure.model.IViewpoint;
import com.garvato.modelio.modaf.profile.structure.model.Layer;
import com.garvato.modelio.modaf.profile.structure.model.ViewModel;
import com.garvato.modelio.modaf.profile.structure.model.ViewPointModel;
import com.garvato.modelio.modaf.profile.utils.ModelUtils;

import org.modelio.metamodel.uml.statik.Package;

public class AcquisitionViewpoint extends Layer implements IViewpoint {
	public AcquisitionViewpoint() {
		super(MODAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
		ModelUtils.setStereotype(this.element, ViewPointModel.AcV.toString());
		ModelUtils.setStereotype(this.element, "Viewpoint");
		this.element.setName(ViewPointModel.AcV.toString());
	}

	@Override
	public void addView(final ViewModel view) {
		final Package viewpackage = MODAFModule.getInstance().getModuleContext().getModelingSession().getModel()
				.createPackage();
		// Only AcV1 and AcV2 get a specific stereotype and name; any other view still produces a
		// package, with no name set here, that carries only the View stereotype and is owned by
		// this viewpoint.
		if (view == ViewModel.AcV1) {
			ModelUtils.setStereotype(viewpackage, ViewModel.AcV1.toString());
			viewpackage.setName(ViewModel.AcV1.toString());
		} else if (view == ViewModel.AcV2) {
			ModelUtils.setStereotype(viewpackage, ViewModel.AcV2.toString());
			viewpackage.setName(ViewModel.AcV2.toString());
		}
		ModelUtils.setStereotype(viewpackage, "View");
		viewpackage.setOwner(this.element);
	}

	@Override
	public void addAllViews() {
		this.addView(ViewModel.AcV1);
		this.addView(ViewModel.AcV2);
	}
}
