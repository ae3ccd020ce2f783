/*
 * Builds the Data and Information Viewpoint part of the model. The constructor creates a viewpoint
 * package stereotyped with the DIV name and "Viewpoint". Each addView call places one new package
 * in it, stereotyped and named after the chosen view and also stereotyped "View". addAllViews adds
 * DIV1, DIV2 and DIV3 in that order.
 */
package com.garvato.modelio.dodaf.profile.views.div.model;

import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.structure.model.IViewpoint;
import com.garvato.modelio.dodaf.profile.structure.model.Layer;
import com.garvato.modelio.dodaf.profile.structure.model.ViewModel;
import com.garvato.modelio.dodaf.profile.structure.model.ViewPointModel;
import com.garvato.modelio.dodaf.profile.utils.ModelUtils;

import org.modelio.metamodel.uml.statik.Package;

public class DataAndInformationViewpoint extends Layer implements IViewpoint {

    public DataAndInformationViewpoint() {
        super(DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
        ModelUtils.setStereotype(element, ViewPointModel.DIV.toString());
        ModelUtils.setStereotype(element, "Viewpoint");
        element.setName(ViewPointModel.DIV.toString());
    }

    @Override
    public void addView(ViewModel view) {
        Package viewpackage = DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
        if (view == ViewModel.DIV1) {
            ModelUtils.setStereotype(viewpackage, ViewModel.DIV1.toString());
            viewpackage.setName(ViewModel.DIV1.toString());
        } else if (view == ViewModel.DIV2) {
            ModelUtils.setStereotype(viewpackage, ViewModel.DIV2.toString());
            viewpackage.setName(ViewModel.DIV2.toString());
        } else if (view == ViewModel.DIV3) {
            ModelUtils.setStereotype(viewpackage, ViewModel.DIV3.toString());
            viewpackage.setName(ViewModel.DIV3.toString());
        }
        ModelUtils.setStereotype(viewpackage, "View");
        // Setting the owner places the new package under this viewpoint's element, and this step
        // runs for every view.
        viewpackage.setOwner(this.element);
    }

    @Override
    public void addAllViews() {
        addView(ViewModel.DIV1);
        addView(ViewModel.DIV2);
        addView(ViewModel.DIV3);
    }

}
