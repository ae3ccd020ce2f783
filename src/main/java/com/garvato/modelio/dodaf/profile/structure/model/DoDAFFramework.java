/*
 * Builds the root DoDAF package and fills it with viewpoint packages. The constructor creates a
 * package in the current modeling session, stereotypes it and names it from resources.
 * addAllViewPoints then attaches eight viewpoint layers beneath that package and asks each one
 * that implements IViewpoint to create its own views. It relies on DoDAFModule's constructor
 * having run first, because the package is created through the module's static instance.
 */
package com.garvato.modelio.dodaf.profile.structure.model;

import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.utils.ModelUtils;
import com.garvato.modelio.dodaf.profile.utils.ResourceManager;
import com.garvato.modelio.dodaf.profile.views.av.model.AllViewpoint;
import com.garvato.modelio.dodaf.profile.views.cv.model.CapabilityViewpoint;
import com.garvato.modelio.dodaf.profile.views.div.model.DataAndInformationViewpoint;
import com.garvato.modelio.dodaf.profile.views.ov.model.OperationalViewpoint;
import com.garvato.modelio.dodaf.profile.views.pv.model.ProjectViewpoint;
import com.garvato.modelio.dodaf.profile.views.stdv.model.StandardsViewpoint;
import com.garvato.modelio.dodaf.profile.views.sv.model.SystemsViewpoint;
import com.garvato.modelio.dodaf.profile.views.svcv.model.ServicesViewpoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A DoDAFFramework
 */
public class DoDAFFramework extends Layer {


        /**
         * Constructor : Creates a package
         */
		public DoDAFFramework() {
			// The package is created here and handed to Layer's Package constructor, which stores
			// it in element, so Layer's default constructor does not create a second package.
			super(DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());

			// The stereotype is applied before the name is set. The name comes from the resource
			// key "DoDAFFramework", not from the stereotype string.
			ModelUtils.setStereotype(element, "DoDAF Framework");
			element.setName(ResourceManager.getName("DoDAFFramework"));
		}

		/**
		 * Add all the viewpoints
		 */
		public void addAllViewPoints() {

			// The order of this list is the order in which the viewpoints are attached and then
			// populated.
			List<Layer> viewpoints = new ArrayList<Layer>();
			viewpoints.add(new AllViewpoint());
			viewpoints.add(new CapabilityViewpoint());
			viewpoints.add(new DataAndInformationViewpoint());
			viewpoints.add(new OperationalViewpoint());
			viewpoints.add(new ProjectViewpoint());
			viewpoints.add(new ServicesViewpoint());
			viewpoints.add(new StandardsViewpoint());
			viewpoints.add(new SystemsViewpoint());
			
			for (Layer vp : viewpoints) {
				// Each viewpoint's package is owned by this framework's package before that
				// viewpoint adds its views.
				vp.setParent(getElement());
				// A layer that does not implement IViewpoint is still attached, but it stays
				// empty.
				if (vp instanceof IViewpoint) {
					((IViewpoint) vp).addAllViews();
				}
			}
		}

}
