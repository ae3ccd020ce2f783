/*
 * Builds the All Viewpoint part of the model. The constructor creates one package, stereotypes it
 * with the AV viewpoint name and "Viewpoint", and names it after AV. Each addView call then
 * creates one more package under it for a single view, and addAllViews adds both views, AV1 then
 * AV2.
 */
package com.garvato.modelio.dodaf.profile.views.av.model;

import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.structure.model.IViewpoint;
import com.garvato.modelio.dodaf.profile.structure.model.Layer;
import com.garvato.modelio.dodaf.profile.structure.model.ViewModel;
import com.garvato.modelio.dodaf.profile.structure.model.ViewPointModel;
import com.garvato.modelio.dodaf.profile.utils.ModelUtils;

import org.modelio.metamodel.uml.statik.Package;

public class AllViewpoint extends Layer implements IViewpoint {

    /**
     * The Layer superclass receives a newly created package, and both stereotypes and the name are
     * then applied to the inherited element.
     */
    public AllViewpoint() {
        super(DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage());
        ModelUtils.setStereotype(element, ViewPointModel.AV.toString());
        ModelUtils.setStereotype(element, "Viewpoint");
        element.setName(ViewPointModel.AV.toString());
    }

    @Override
    public void addView(ViewModel view) {
        Package viewpackage = DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
        if (view == ViewModel.AV1) {
            ModelUtils.setStereotype(viewpackage, ViewModel.AV1.toString());
            viewpackage.setName(ViewModel.AV1.toString());
        } else {
            ModelUtils.setStereotype(viewpackage, ViewModel.AV2.toString());
            viewpackage.setName(ViewModel.AV2.toString());
        }
        ModelUtils.setStereotype(viewpackage, "View");
        viewpackage.setOwner(this.element);
    }

    @Override
    public void addAllViews() {
        addView(ViewModel.AV1);
        addView(ViewModel.AV2);
    }

}
