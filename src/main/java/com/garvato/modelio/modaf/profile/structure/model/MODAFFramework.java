/*
 * Builds the root framework package, stereotyped and named from a resource lookup, and on request
 * fills it with seven viewpoint layers. addAllViewPoints constructs each viewpoint, and each one
 * creates its own package. It then parents that package under the framework package, and only
 * after that does it ask the layer to create its views, where the layer implements IViewpoint.
 */
package com.garvato.modelio.modaf.profile.structure.model;

import com.garvato.modelio.modaf.impl.MODAFModule;
import com.garvato.modelio.modaf.profile.utils.ModelUtils;
import com.garvato.modelio.modaf.profile.utils.ResourceManager;
import com.garvato.modelio.modaf.profile.views.acv.model.AcquisitionViewpoint;
import com.garvato.modelio.modaf.profile.views.av.model.AllViewpoint;
import com.garvato.modelio.modaf.profile.views.ov.model.OperationalViewpoint;
import com.garvato.modelio.modaf.profile.views.sov.model.ServiceOrientedViewpoint;
import com.garvato.modelio.modaf.profile.views.stv.model.StrategicViewpoint;
import com.garvato.modelio.modaf.profile.views.sv.model.SystemViewpoint;
import com.garvato.modelio.modaf.profile.views.tv.model.TechnicalStandardsViewpoint;

import java.util.ArrayList;
import java.util.List;

public class MODAFFramework extends Layer {

	public MODAFFramework() {
		super(MODAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
		ModelUtils.setStereotype(this.element, "MODAF Framework");
		this.element.setName(ResourceManager.getName("MODAFFramework"));
	}

	public void addAllViewPoints() {
		final List<Layer> viewpoints = new ArrayList<>();
		viewpoints.add(new AllViewpoint());
		viewpoints.add(new AcquisitionViewpoint());
		viewpoints.add(new OperationalViewpoint());
		viewpoints.add(new TechnicalStandardsViewpoint());
		viewpoints.add(new ServiceOrientedViewpoint());
		viewpoints.add(new StrategicViewpoint());
		viewpoints.add(new SystemViewpoint());
		for (final Layer vp : viewpoints) {
			vp.setParent(this.getElement());
			// Only layers that implement IViewpoint get their views populated; any other layer is
			// parented but left with no views.
			if (vp instanceof IViewpoint) {
				((IViewpoint) vp).addAllViews();
			}
		}

	}

}
