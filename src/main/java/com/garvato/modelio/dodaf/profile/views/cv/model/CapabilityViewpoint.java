/*
 * Builds the Capability Viewpoint part of the model. The constructor creates the viewpoint
 * package, stereotypes it with the CV name and "Viewpoint", and names it after CV. Each addView
 * call creates one child package, stereotypes and names it after the chosen view, adds the "View"
 * stereotype, and makes the viewpoint element its owner. addAllViews runs addView for CV1 through
 * CV7 in order, so a single call yields seven view packages.
 */
package com.garvato.modelio.dodaf.profile.views.cv.model;

import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.structure.model.IViewpoint;
import com.garvato.modelio.dodaf.profile.structure.model.Layer;
import com.garvato.modelio.dodaf.profile.structure.model.ViewModel;
import com.garvato.modelio.dodaf.profile.structure.model.ViewPointModel;
import com.garvato.modelio.dodaf.profile.utils.ModelUtils;

import org.modelio.metamodel.uml.statik.Package;

public class CapabilityViewpoint extends Layer implements IViewpoint {

    /**
     * Each construction creates a new package in the session model, so every instance adds its own
     * viewpoint package.
     */
    public CapabilityViewpoint() {
        super(DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
        ModelUtils.setStereotype(element, ViewPointModel.CV.toString());
        ModelUtils.setStereotype(element, "Viewpoint");
        element.setName(ViewPointModel.CV.toString());
    }

    @Override
    public void addView(ViewModel view) {
        // A new package is created on every call, so calling twice with the same view leaves two
        // packages with the same name.
        Package viewpackage = DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
        if (view == ViewModel.CV1) {
            ModelUtils.setStereotype(viewpackage, ViewModel.CV1.toString());
            viewpackage.setName(ViewModel.CV1.toString());
        } else if (view == ViewModel.CV2) {
            ModelUtils.setStereotype(viewpackage, ViewModel.CV2.toString());
            viewpackage.setName(ViewModel.CV2.toString());
        } else if (view == ViewModel.CV3) {
            ModelUtils.setStereotype(viewpackage, ViewModel.CV3.toString());
            viewpackage.setName(ViewModel.CV3.toString());
        } else if (view == ViewModel.CV4) {
            ModelUtils.setStereotype(viewpackage, ViewModel.CV4.toString());
            viewpackage.setName(ViewModel.CV4.toString());
        } else if (view == ViewModel.CV5) {
            ModelUtils.setStereotype(viewpackage, ViewModel.CV5.toString());
            viewpackage.setName(ViewModel.CV5.toString());
        } else if (view == ViewModel.CV6) {
            ModelUtils.setStereotype(viewpackage, ViewModel.CV6.toString());
            viewpackage.setName(ViewModel.CV6.toString());
        } else if (view == ViewModel.CV7) {
            ModelUtils.setStereotype(viewpackage, ViewModel.CV7.toString());
            viewpackage.setName(ViewModel.CV7.toString());
        }
        ModelUtils.setStereotype(viewpackage, "View");
        viewpackage.setOwner(this.element);
    }

    @Override
    public void addAllViews() {
        addView(ViewModel.CV1);
        addView(ViewModel.CV2);
        addView(ViewModel.CV3);
        addView(ViewModel.CV4);
        addView(ViewModel.CV5);
        addView(ViewModel.CV6);
        addView(ViewModel.CV7);
    }

}
