package com.garvato.modelio.modaf.profile.views.tv.model;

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
 * The TV viewpoint layer: a package stereotyped TV and "Viewpoint", holding one package a view.
 */
public class TechnicalStandardsViewpoint extends Layer implements IViewpoint {
	private static final List<ViewModel> VIEWS = Arrays.asList(ViewModel.TV1, ViewModel.TV2);

	public TechnicalStandardsViewpoint() {
		super(MODAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
		ModelUtils.setStereotype(this.element, ViewPointModel.TV.toString());
		ModelUtils.setStereotype(this.element, "Viewpoint");
		this.element.setName(ViewPointModel.TV.toString());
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
		this.addView(ViewModel.TV1);
		this.addView(ViewModel.TV2);
	}
}
