/*
 * Bridges the module property page to the per-element property models. To fill the table or to
 * apply an edit, the page builds a fresh property model from the first selected element, picking
 * its class by the element's metaclass. It then hands that model the table, or the row and value.
 * Other selected elements are ignored.
 */
package com.garvato.modelio.cxxdesigner.impl.properties;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.AbstractMdacPropertyPage;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.utils.ObList;

/**
 * The C++ property page: the rows of the property model of the first selected element.
 */
public class CxxPropertyPage extends AbstractMdacPropertyPage {

    public CxxPropertyPage(IMdac mdac, String name, String label, String bitmap) {
        super(mdac, name, label, bitmap);
    }

    /**
     * @return the property model of the element, or null for an element without C++ properties.
     */
    private IPropertyModel getPropertyModel(IElement element) {
        // The checks run in order and the first match wins. An element of any other kind gives
        // null, and the page then shows and changes nothing.
        IMdac mdac = getMdac();
        if (element instanceof IPackage) {
            return new PackagePropertyModel(mdac, (IPackage) element);
        } else if (element instanceof IInterface) {
            return new InterfacePropertyModel(mdac, (IInterface) element);
        } else if (element instanceof IOperation) {
            return new OperationPropertyModel(mdac, (IOperation) element);
        } else if (element instanceof IParameter) {
            return new ParameterPropertyModel(mdac, (IParameter) element);
        } else if (element instanceof ISignal) {
            return new SignalPropertyModel(mdac, (ISignal) element);
        } else if (element instanceof ITemplateParameter) {
            return new TemplateParameterPropertyModel(mdac, (ITemplateParameter) element);
        }
        return null;
    }

    @Override
    public void update(ObList<IElement> selectedElements, IMdacPropertyTable table) {
        // An empty selection leaves the table untouched.
        if (selectedElements.size() > 0) {
            IPropertyModel model = getPropertyModel(selectedElements.get(0));
            if (model != null) {
                model.update(table);
            }
        }
    }

    @Override
    public void changeProperty(ObList<IElement> selectedElements, int row, String value) {
        if (selectedElements.size() > 0) {
            // No model is kept between update and changeProperty. The row is passed on unchanged,
            // counted as the property model defines it.
            IPropertyModel model = getPropertyModel(selectedElements.get(0));
            if (model != null) {
                model.changeProperty(row, value);
            }
        }
    }
}
