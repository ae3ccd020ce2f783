/*
 * Builds the MODAF operational viewpoint in the model. The constructor creates a root package and
 * gives it the OV and Viewpoint stereotypes, and addView or addAllViews then create view packages
 * owned by that root. Every step needs MODAFModule.getInstance() to be set, and
 * ModelUtils.setStereotype throws when neither profile defines a name, so building can stop
 * partway.
 */
package com.garvato.modelio.modaf.profile.views.ov.model;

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
 * The OV viewpoint layer: a package stereotyped OV and "Viewpoint", holding one package a view.
 */
public class OperationalViewpoint extends Layer implements IViewpoint {
	/**
	 * Membership decides whether a requested view gets its own stereotype and name; it holds the
	 * same twelve views that addAllViews adds, in the same order.
	 */
	private static final List<ViewModel> VIEWS = Arrays.asList(ViewModel.OV1, ViewModel.OV1a, ViewModel.OV1b, ViewModel.OV1c, ViewModel.OV2, ViewModel.OV3, ViewModel.OV4, ViewModel.OV5, ViewModel.OV6a, ViewModel.OV6b, ViewModel.OV6c, ViewModel.OV7);

	public OperationalViewpoint() {
		super(MODAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
		// setStereotype adds a stereotype only when it is absent, so the root package ends up with
		// both OV and Viewpoint.
		ModelUtils.setStereotype(this.element, ViewPointModel.OV.toString());
		ModelUtils.setStereotype(this.element, "Viewpoint");
		this.element.setName(ViewPointModel.OV.toString());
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
		// Ownership is set after the stereotypes, which attaches the new package as a child of the
		// viewpoint package.
		viewpackage.setOwner(this.element);
	}

	@Override
	public void addAllViews() {
		// Twelve calls make twelve new packages; calling addAllViews a second time adds twelve
		// more with the same names.
		this.addView(ViewModel.OV1);
		this.addView(ViewModel.OV1a);
		this.addView(ViewModel.OV1b);
		this.addView(ViewModel.OV1c);
		this.addView(ViewModel.OV2);
		this.addView(ViewModel.OV3);
		this.addView(ViewModel.OV4);
		this.addView(ViewModel.OV5);
		this.addView(ViewModel.OV6a);
		this.addView(ViewModel.OV6b);
		this.addView(ViewModel.OV6c);
		this.addView(ViewModel.OV7);
	}
}
