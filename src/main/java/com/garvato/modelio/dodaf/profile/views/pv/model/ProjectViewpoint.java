/*
 * Builds the Project Viewpoint part of the model. The constructor creates a package stereotyped
 * with the PV name and "Viewpoint" and names it after PV. Each addView call adds under it one new
 * package for PV1, PV2 or PV3, stereotyped and named after that view and also stereotyped "View".
 */
package com.garvato.modelio.dodaf.profile.views.pv.model;

import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.structure.model.IViewpoint;
import com.garvato.modelio.dodaf.profile.structure.model.Layer;
import com.garvato.modelio.dodaf.profile.structure.model.ViewModel;
import com.garvato.modelio.dodaf.profile.structure.model.ViewPointModel;
import com.garvato.modelio.dodaf.profile.utils.ModelUtils;

import org.modelio.metamodel.uml.statik.Package;

public class ProjectViewpoint extends Layer implements IViewpoint {

    public ProjectViewpoint() {
        super(DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
        ModelUtils.setStereotype(element, ViewPointModel.PV.toString());
        ModelUtils.setStereotype(element, "Viewpoint");
        element.setName(ViewPointModel.PV.toString());
    }

    @Override
    public void addView(ViewModel view) {
        Package viewpackage = DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
        if (view == ViewModel.PV1) {
            ModelUtils.setStereotype(viewpackage, ViewModel.PV1.toString());
            viewpackage.setName(ViewModel.PV1.toString());
        } else if (view == ViewModel.PV2) {
            ModelUtils.setStereotype(viewpackage, ViewModel.PV2.toString());
            viewpackage.setName(ViewModel.PV2.toString());
        } else if (view == ViewModel.PV3) {
            ModelUtils.setStereotype(viewpackage, ViewModel.PV3.toString());
            viewpackage.setName(ViewModel.PV3.toString());
        }
        ModelUtils.setStereotype(viewpackage, "View");
        viewpackage.setOwner(this.element);
    }

    @Override
    public void addAllViews() {
        // The three views are added in order, PV1 first, each as a separate package under the
        // viewpoint element.
        addView(ViewModel.PV1);
        addView(ViewModel.PV2);
        addView(ViewModel.PV3);
    }

}
