/*
 * Presents and edits the C++/CLI properties of a template parameter in a property table.
 * getProperties always lists the Cxx.CLI.TemplateParameter stereotype switch and adds the
 * constraint clause only when that stereotype is applied. update shows one row per listed key, and
 * changeProperty applies an edit inside a modeling transaction that is committed only when the
 * change succeeds.
 */
package com.garvato.modelio.cxxdesigner.impl.properties;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

import java.util.ArrayList;

public class TemplateParameterPropertyModel extends PropertyModel implements IPropertyModel {

    /**
     * Template parameter that is shown and edited; the constructor sets it.
     */
    private ITemplateParameter selectedTemplateParameter = null;

    public TemplateParameterPropertyModel(final IMdac mdac, final ITemplateParameter selectedTemplateParameter) {
        super(mdac);
        this.selectedTemplateParameter = selectedTemplateParameter;
    }

    /**
     * set the new value of a property of a template parameter.
     * 
     * @param row
     *            row to change.
     * @param value
     *            new value to set.
     */
    @Override
    public void changeProperty(final int row, final String value) {
        String property = getProperty(row);
        IModelingSession session = mdac.getModelingSession();
        // Every edit runs in its own transaction; the finally block rolls it back unless a commit
        // or an InvalidTransactionException has cleared the reference.
        ITransaction transaction = session.createTransaction(CxxMessages.getString("Info.Session.ChangeProperties"));

        try {

            boolean result;
            if (property.contentEquals("Cxx.CLI.TemplateParameter")) {
                // The stereotype toggle uses Boolean.parseBoolean, so only "true" in any case
                // applies the stereotype, and any other text removes it.
                result = changeStereotype(selectedTemplateParameter, "Cxx.CLI.TemplateParameter", Boolean.parseBoolean(value));
            } else {
                if (property.contentEquals("Cxx.CLI.ConstraintClause")) {
                    // The constraint clause text is stored as given, with no trimming or checks.
                    result = changePropertyStringTaggedValue(selectedTemplateParameter, property, value);
                } else {
                    // Any other key is not editable here, so result stays false and the
                    // transaction is rolled back.
                    result = false;
                }
            }

            if (result) {
                session.commit(transaction);
                // Nulling the reference after the commit keeps the finally block from rolling back
                // a committed change.
                transaction = null;
            }
        } catch (InvalidTransactionException e) {
            transaction = null;
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    @Override
    public ArrayList<String> getProperties() {
        ArrayList<String> properties = new ArrayList<>();

        properties.add("Cxx.CLI.TemplateParameter");
        // The constraint clause is listed only once the stereotype is applied, so the table has
        // one row or two.
        if (selectedTemplateParameter.isStereotyped("Cxx.CLI.TemplateParameter")) {
            properties.add("Cxx.CLI.ConstraintClause");
        }

        return properties;
    }

    @Override
    public void update(final IMdacPropertyTable table) {
        for (String s : getProperties()) {
            if (s.contentEquals("Cxx.CLI.ConstraintClause")) {
                // A missing constraint tag is shown as an empty string.
                String val = ObUtils.getTagValue(selectedTemplateParameter, "Cxx.CLI.ConstraintClause");
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCliConstraint"), val != null ? val : "");
            } else {
                if (s.contentEquals("Cxx.CLI.TemplateParameter")) {
                    table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCliGeneric"), selectedTemplateParameter.isStereotyped("Cxx.CLI.TemplateParameter"));
                }
            }

        }
    }
}
