/*
 * Builds the StV viewpoint in the model of the module's current modeling session. The constructor
 * creates and marks the viewpoint package at once, and addView or addAllViews then create view
 * packages owned by it. VIEWS alone decides whether a view package gets its view's stereotype and
 * name.
 */
package com.garvato.modelio.modaf.profile.views.stv.model;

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
 * The StV viewpoint layer: a package stereotyped StV and "Viewpoint", holding one package a view.
 */
public class StrategicViewpoint extends Layer implements IViewpoint {
	/**
	 * The six views this viewpoint names; any other ViewModel still gets a package, but a bare
	 * one.
	 */
	private static final List<ViewModel> VIEWS = Arrays.asList(ViewModel.StV1, ViewModel.StV2, ViewModel.StV3, ViewModel.StV4, ViewModel.StV5, ViewModel.StV6);

	public StrategicViewpoint() {
		super(MODAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
		ModelUtils.setStereotype(this.element, ViewPointModel.StV.toString());
		ModelUtils.setStereotype(this.element, "Viewpoint");
		this.element.setName(ViewPointModel.StV.toString());
	}

	/**
	 * Each call creates a new package. A view of another viewpoint gives an unnamed package
	 * stereotyped only "View".
	 */
	@Override
	public void addView(final ViewModel view) {
		final Package viewpackage = MODAFModule.getInstance().getModuleContext().getModelingSession().getModel()
				.createPackage();
		// The string form of ViewModel serves as both the stereotype and the package name, so StV1
		// gives a package whose name and stereotype match.
		if (VIEWS.contains(view)) {
			ModelUtils.setStereotype(viewpackage, view.toString());
			viewpackage.setName(view.toString());
		}
		ModelUtils.setStereotype(viewpackage, "View");
		viewpackage.setOwner(this.element);
	}

	@Override
	public void addAllViews() {
		// Calling this twice makes a second set of six packages, since addView never checks for an
		// existing one.
		this.addView(ViewModel.StV1);
		this.addView(ViewModel.StV2);
		this.addView(ViewModel.StV3);
		this.addView(ViewModel.StV4);
		this.addView(ViewModel.StV5);
		this.addView(ViewModel.StV6);
	}
}
