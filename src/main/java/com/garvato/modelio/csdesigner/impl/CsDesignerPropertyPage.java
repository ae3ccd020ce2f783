/*
 * Shows and edits two C# properties of the first selected model element. update adds the name row
 * and the no-code row in that order, and changeProperty maps rows 1 and 2 back to the CsName and
 * CsNoCode tags. Each edit runs in one transaction, which is committed on success and rolled back
 * on other failures.
 */
package com.garvato.modelio.csdesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.AbstractMdacPropertyPage;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.i18n.Messages;

/**
 * The C# property page of the module loaded by the module infrastructure: the C# name of the
 * first selected element (CsName tag, empty for the model name) and whether it has code (CsNoCode).
 */
public class CsDesignerPropertyPage extends AbstractMdacPropertyPage {

    public CsDesignerPropertyPage(IMdac mdac, String name, String label, String bitmap) {
        super(mdac, name, label, bitmap);
    }

    @Override
    public void update(ObList<IElement> selectedElements, IMdacPropertyTable table) {
        // Only the first selected element is used. An empty selection or a non-model element adds
        // no rows.
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selectedElements.get(0);
            // An untagged element shows "", and a null tag value is also shown as "" on the next
            // line.
            String name = element.isTagged("CsName") ? element.getTagValue("CsName") : "";
            table.addProperty(Messages.getString("Gui.PropertyDefinition.Name"), name == null ? "" : name);
            // The row is a boolean: true exactly when the CsNoCode tag is present.
            table.addProperty(Messages.getString("Gui.PropertyDefinition.NoCode"), element.isTagged("CsNoCode"));
        }
    }

    /**
     * Row 1 is the C# name, row 2 the CsNoCode flag.
     */
    @Override
    public void changeProperty(ObList<IElement> selectedElements, int row, String value) {
        if (selectedElements.size() == 0 || !(selectedElements.get(0) instanceof IModelElement)) {
            return;
        }
        IModelElement element = (IModelElement) selectedElements.get(0);
        IModelingSession session = getMdac().getModelingSession();
        // Both row edits run in this single transaction. Any other row number commits it with no
        // change.
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.ChangeProperties"));
        try {
            if (row == 1) {
                // Clearing the name removes the tag, so the element falls back to its model name.
                if (value == null || value.isEmpty()) {
                    element.removeTag("CsName");
                } else {
                    element.putTagValue("CsName", value);
                }
            } else if (row == 2) {
                // Only "true" in any case sets the flag, and any other value removes the tag.
                if (Boolean.parseBoolean(value)) {
                    // The tag is created only if missing, so setting the flag twice does not
                    // duplicate the tag.
                    if (!element.isTagged("CsNoCode")) {
                        session.getModel().createTaggedValue("CsNoCode", element);
                    }
                } else {
                    element.removeTag("CsNoCode");
                }
            }
            session.commit(transaction);
            // Nulling the transaction after commit stops the finally block from rolling back a
            // committed transaction.
            transaction = null;
        } catch (InvalidTransactionException e) {
            // An invalid transaction is dropped without rollback.
            transaction = null;
        } catch (Exception e) {
            // Any other error is printed, and the transaction, still set, is rolled back in
            // finally.
            e.printStackTrace(Modelio.err);
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }
}
