/*
 * Builds the Operational Viewpoint part of the model. The constructor creates one package, applies
 * the OV stereotype and the "Viewpoint" stereotype, and names it after OV. Each addView call
 * creates a package for a single operational view, gives it that view's stereotype and name plus
 * the "View" stereotype, and attaches it under the viewpoint element. addAllViews walks all nine
 * views: OV1 to OV4, OV5a, OV5b, and OV6a to OV6c.
 */
package com.garvato.modelio.dodaf.profile.views.ov.model;

import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.structure.model.IViewpoint;
import com.garvato.modelio.dodaf.profile.structure.model.Layer;
import com.garvato.modelio.dodaf.profile.structure.model.ViewModel;
import com.garvato.modelio.dodaf.profile.structure.model.ViewPointModel;
import com.garvato.modelio.dodaf.profile.utils.ModelUtils;

import org.modelio.metamodel.uml.statik.Package;

public class OperationalViewpoint extends Layer implements IViewpoint {

    /**
     * The package created here is handed to the Layer superclass, and the stereotypes and name
     * then go on the inherited element.
     */
    public OperationalViewpoint() {
        super(DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
        ModelUtils.setStereotype(element, ViewPointModel.OV.toString());
        ModelUtils.setStereotype(element, "Viewpoint");
        element.setName(ViewPointModel.OV.toString());
    }

    @Override
    public void addView(ViewModel view) {
        // Each call creates a new package even if that view was already added, so repeated calls
        // give duplicate view packages.
        Package viewpackage = DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
        if (view == ViewModel.OV1) {
            ModelUtils.setStereotype(viewpackage, ViewModel.OV1.toString());
            viewpackage.setName(ViewModel.OV1.toString());
        } else if (view == ViewModel.OV2) {
            ModelUtils.setStereotype(viewpackage, ViewModel.OV2.toString());
            viewpackage.setName(ViewModel.OV2.toString());
        } else if (view == ViewModel.OV3) {
            ModelUtils.setStereotype(viewpackage, ViewModel.OV3.toString());
            viewpackage.setName(ViewModel.OV3.toString());
        } else if (view == ViewModel.OV4) {
            ModelUtils.setStereotype(viewpackage, ViewModel.OV4.toString());
            viewpackage.setName(ViewModel.OV4.toString());
        } else if (view == ViewModel.OV5a) {
            ModelUtils.setStereotype(viewpackage, ViewModel.OV5a.toString());
            viewpackage.setName(ViewModel.OV5a.toString());
        } else if (view == ViewModel.OV5b) {
            ModelUtils.setStereotype(viewpackage, ViewModel.OV5b.toString());
            viewpackage.setName(ViewModel.OV5b.toString());
        } else if (view == ViewModel.OV6a) {
            ModelUtils.setStereotype(viewpackage, ViewModel.OV6a.toString());
            viewpackage.setName(ViewModel.OV6a.toString());
        } else if (view == ViewModel.OV6b) {
            ModelUtils.setStereotype(viewpackage, ViewModel.OV6b.toString());
            viewpackage.setName(ViewModel.OV6b.toString());
        } else if (view == ViewModel.OV6c) {
            ModelUtils.setStereotype(viewpackage, ViewModel.OV6c.toString());
            viewpackage.setName(ViewModel.OV6c.toString());
        }
        ModelUtils.setStereotype(viewpackage, "View");
        viewpackage.setOwner(this.element);
    }

    @Override
    public void addAllViews() {
        addView(ViewModel.OV1);
        addView(ViewModel.OV2);
        addView(ViewModel.OV3);
        addView(ViewModel.OV4);
        addView(ViewModel.OV5a);
        addView(ViewModel.OV5b);
        addView(ViewModel.OV6a);
        addView(ViewModel.OV6b);
        addView(ViewModel.OV6c);
    }

}
