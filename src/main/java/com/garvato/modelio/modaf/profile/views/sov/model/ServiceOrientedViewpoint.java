/*
 * Builds the MODAF service-oriented viewpoint in the model. The constructor creates a root package
 * stereotyped SOV and Viewpoint, and addView or addAllViews then create view packages owned by
 * that root. Every step needs MODAFModule.getInstance() to be set, and ModelUtils.setStereotype
 * throws when neither profile defines a name.
 */
package com.garvato.modelio.modaf.profile.views.sov.model;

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
 * The SOV viewpoint layer: a package stereotyped SOV and "Viewpoint", holding one package a view.
 */
public class ServiceOrientedViewpoint extends Layer implements IViewpoint {
	/**
	 * Lists the seven views that addAllViews adds, in the same order; a view outside this list
	 * still gets a package, but an unnamed one.
	 */
	private static final List<ViewModel> VIEWS = Arrays.asList(ViewModel.SOV1, ViewModel.SOV2, ViewModel.SOV3, ViewModel.SOV4a, ViewModel.SOV4b, ViewModel.SOV4c, ViewModel.SOV5);

	public ServiceOrientedViewpoint() {
		super(MODAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
		ModelUtils.setStereotype(this.element, ViewPointModel.SOV.toString());
		ModelUtils.setStereotype(this.element, "Viewpoint");
		this.element.setName(ViewPointModel.SOV.toString());
	}

	/**
	 * Each call creates a new package. A view of another viewpoint gives an unnamed package
	 * stereotyped only "View".
	 */
	@Override
	public void addView(final ViewModel view) {
		final Package viewpackage = MODAFModule.getInstance().getModuleContext().getModelingSession().getModel()
				.createPackage();
		// For example, SOV4b is in the list, so its package is named SOV4b and carries both SOV4b
		// and View.
		if (VIEWS.contains(view)) {
			ModelUtils.setStereotype(viewpackage, view.toString());
			viewpackage.setName(view.toString());
		}
		ModelUtils.setStereotype(viewpackage, "View");
		viewpackage.setOwner(this.element);
	}

	@Override
	public void addAllViews() {
		// Seven calls make seven new packages; a repeated call adds duplicates, because existing
		// children are not checked.
		this.addView(ViewModel.SOV1);
		this.addView(ViewModel.SOV2);
		this.addView(ViewModel.SOV3);
		this.addView(ViewModel.SOV4a);
		this.addView(ViewModel.SOV4b);
		this.addView(ViewModel.SOV4c);
		this.addView(ViewModel.SOV5);
	}
}
