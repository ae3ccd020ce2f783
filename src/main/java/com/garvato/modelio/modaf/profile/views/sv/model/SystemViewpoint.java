/*
 * Builds the SV viewpoint in the model of the module's current modeling session, in the same way
 * as the other viewpoint layers. The constructor makes the named, stereotyped viewpoint package,
 * and each addView call hangs one more view package under it. A view package is attached with
 * setOwner only after its stereotypes and name are set.
 */
package com.garvato.modelio.modaf.profile.views.sv.model;

import com.garvato.modelio.modaf.impl.MODAFModule;
import com.garvato.modelio.modaf.profile.structure.model.IViewpoint;
import com.garvato.modelio.modaf.profile.structure.model.Layer;
import com.garvato.modelio.modaf.profile.structure.model.ViewModel;
import com.garvato.modelio.modaf.profile.structure.model.ViewPointModel;
import com.garvato.modelio.modaf.profile.utils.ModelUtils;

import java.util.Arrays;
import java.util.List;

import org.modelio.metamodel.uml.statik.Package;

/**
 * The SV viewpoint layer: a package stereotyped SV and "Viewpoint", holding one package a view.
 */
public class SystemViewpoint extends Layer implements IViewpoint {
	/**
	 * Fifteen views: SV1 to SV11, with the lettered variants of SV2 and SV10. List.contains in
	 * addView tests membership with equals on ViewModel.
	 */
	private static final List<ViewModel> VIEWS = Arrays.asList(ViewModel.SV1, ViewModel.SV2a, ViewModel.SV2b, ViewModel.SV2c, ViewModel.SV3, ViewModel.SV4, ViewModel.SV5, ViewModel.SV6, ViewModel.SV7, ViewModel.SV8, ViewModel.SV9, ViewModel.SV10a, ViewModel.SV10b, ViewModel.SV10c, ViewModel.SV11);

	public SystemViewpoint() {
		super(MODAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
		ModelUtils.setStereotype(this.element, ViewPointModel.SV.toString());
		ModelUtils.setStereotype(this.element, "Viewpoint");
		this.element.setName(ViewPointModel.SV.toString());
	}

	/**
	 * Each call creates a new package. A view of another viewpoint gives an unnamed package
	 * stereotyped only "View".
	 */
	@Override
	public void addView(final ViewModel view) {
		final Package viewpackage = MODAFModule.getInstance().getModuleContext().getModelingSession().getModel()
				.createPackage();
		if (VIEWS.contains(view)) {
			ModelUtils.setStereotype(viewpackage, view.toString());
			viewpackage.setName(view.toString());
		}
		ModelUtils.setStereotype(viewpackage, "View");
		viewpackage.setOwner(this.element);
	}

	@Override
	public void addAllViews() {
		// Adds the fifteen views in the order VIEWS lists them; repeating the call duplicates
		// every package, as addView never looks for an existing one.
		this.addView(ViewModel.SV1);
		this.addView(ViewModel.SV2a);
		this.addView(ViewModel.SV2b);
		this.addView(ViewModel.SV2c);
		this.addView(ViewModel.SV3);
		this.addView(ViewModel.SV4);
		this.addView(ViewModel.SV5);
		this.addView(ViewModel.SV6);
		this.addView(ViewModel.SV7);
		this.addView(ViewModel.SV8);
		this.addView(ViewModel.SV9);
		this.addView(ViewModel.SV10a);
		this.addView(ViewModel.SV10b);
		this.addView(ViewModel.SV10c);
		this.addView(ViewModel.SV11);
	}
}
