/*
 * Bridges the module property view to an IPropertyContent. Both editing and refreshing take the
 * first selected element, provided it is a model element, and delegate to the content chosen for
 * it. The row number is passed through unchanged.
 */
package com.garvato.modelio.togafarchitect.properties;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.AbstractMdacPropertyPage;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.propertys.DefaultProperty;
import com.garvato.modelio.togafarchitect.profile.utils.IPropertyContent;

/**
 * The "TOGAF" page of the module property view: the rows of the selected model element.
 */
public class TogafPropertyPage extends AbstractMdacPropertyPage {

    public TogafPropertyPage(IMdac mdac, String name, String label, String bitmap) {
        super(mdac, name, label, bitmap);
    }

    /**
     * Only the first selected element is edited; other selections change nothing.
     */
    @Override
    public void changeProperty(ObList<IElement> selectedElements, int row, String value) {
        // An empty selection, or a first element that is not a model element, leaves the model
        // untouched.
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selectedElements.get(0);
            getContent(element).changeProperty(element, row, value);
        }
    }

    @Override
    public void update(ObList<IElement> selectedElements, IMdacPropertyTable table) {
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selectedElements.get(0);
            // Refreshing follows the same first-element rule, so the table shows the element that
            // an edit would change.
            getContent(element).update(element, table);
        }
    }

    /**
     * The element is not consulted: each call returns a new DefaultProperty, so an edit and a
     * refresh of the same selection use separate instances.
     */
    private IPropertyContent getContent(IModelElement element) {
        return new DefaultProperty();
    }
}
