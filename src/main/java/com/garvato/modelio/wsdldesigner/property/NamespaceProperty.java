/*
 * Shows and edits three rows for a namespace element: its name and the namespace and prefix tagged
 * values stored on it.
 */
package com.garvato.modelio.wsdldesigner.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

public class NamespaceProperty implements IPropertyContent {

	@Override
	public void changeProperty(IModelElement element, int row, String value) {
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TR");
        try {
            // Row numbers follow the order in which update adds rows: 1 is the name, 2 the
            // namespace and 3 the prefix. Any other row changes nothing but still commits.
            switch (row) {
            case 1:
                element.setName(value);
                break;
            case 2:
                // The value is stored under the same tag key that update reads and that
                // ExtentionProperty matches chosen namespaces against, so these key strings must
                // stay identical.
                ModelUtils.addValue("wsdl.extention.namespace", value, element);
                break;
            case 3:
                ModelUtils.addValue("wsdl.extention.prefix", value, element);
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
        // An unset tagged value is shown as whatever ModelUtils.getTaggedValue returns for a
        // missing tag.
        table.addProperty(Messages.getString("PROPERTY_NAMESPACE"), ModelUtils.getTaggedValue("wsdl.extention.namespace", element));
        table.addProperty(Messages.getString("PROPERTY_PREFIX"), ModelUtils.getTaggedValue("wsdl.extention.prefix", element));

	}

}
