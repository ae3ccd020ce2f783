/*
 * Shows and edits only an element's name: update adds one name row, and changeProperty writes an
 * edited name back inside a modeling transaction.
 */
package com.garvato.modelio.wsdldesigner.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.utils.Messages;

public class DefaultProperty implements IPropertyContent {

    @Override
    public void changeProperty(IModelElement element, int row, String value) {
        // The edit runs in one transaction, committed if the switch completes and rolled back if
        // it throws. The exception is only printed, so the caller never learns the edit failed.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TR");
        try {
            // Row 1 is the name row that update adds. Any other row changes nothing.
            switch (row) {
            case 1:
                element.setName(value);
                break;
            default:
                break;
            }
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }

    }

    @Override
    public void update(IModelElement element, IMdacPropertyTable table) {
        table.addProperty(Messages.getString("PROPERTY_NAME"), element.getName());

    }

}
