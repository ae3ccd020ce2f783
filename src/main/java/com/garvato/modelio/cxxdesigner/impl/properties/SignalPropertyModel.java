/*
 * Presents and edits the C++ properties of a signal in a property table. getProperties picks which
 * property keys apply, based on the signal's Cxx.CLI.Event stereotype and its Cxx.NoCode tag.
 * update writes one table row per key, in that order, with values read from the signal.
 * changeProperty writes a user edit back to the signal inside a modeling transaction and commits
 * only when the change step reports success.
 */
package com.garvato.modelio.cxxdesigner.impl.properties;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

import java.util.ArrayList;

/*
 * Property of a signal
 * virtual boolean
 * static boolean
 * visibility enum
 */
public class SignalPropertyModel extends PropertyModel implements IPropertyModel {
    /**
     * Signal whose properties are shown and edited; the constructor sets it and every method reads
     * it.
     */
    private ISignal selectedSignal = null;

    public SignalPropertyModel(final IMdac mdac, final ISignal selectedSignal) {
        super(mdac);
        this.selectedSignal = selectedSignal;
    }

    /**
     * set the new value of a property of a signal.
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
        // The transaction is opened before any change so that the edit is committed or rolled back
        // as a unit; the finally block rolls it back unless it was committed or invalidated.
        ITransaction transaction = session.createTransaction(CxxMessages.getString("Info.Session.ChangeProperties"));
        try {

            boolean result;
            // Boolean properties arrive as text, and Boolean.parseBoolean gives true only for
            // "true" in any case, so any other text, empty included, clears the flag, tag or
            // stereotype.
            if (property.contentEquals("Cxx.NoCode") || property.contentEquals("Cxx.CLI.StaticEvent")) {
                result = changePropertyBooleanTaggedValue(selectedSignal, property, Boolean.parseBoolean(value));
            } else {
                if (property.contentEquals("Cxx.CLI.Event")) {
                    result = changeStereotype(selectedSignal, "Cxx.CLI.Event", Boolean.parseBoolean(value));
                } else {
                    if (property.contentEquals("Cxx.Name")) {
                        result = changePropertyStringTaggedValue(selectedSignal, property, value);
                    } else {
                        // The virtual row is stored as the signal's abstract flag rather than as a
                        // tagged value, so this branch always counts as a success.
                        if (property.contentEquals("virtual")) {
                            selectedSignal.setAbstract(Boolean.parseBoolean(value));
                            result = true;
                        } else {
                            // Visibility is stored lower-cased, for example "Public" becomes
                            // "public", which matches the choices offered by update.
                            if (property.contentEquals("Cxx.CLI.Visibility")) {
                                result = changePropertyStringTaggedValue(selectedSignal, property, value.toLowerCase());
                            } else {
                                // An unknown key leaves result false, so nothing is committed and
                                // the finally block rolls the transaction back.
                                result = false;
                            }
                        }
                    }
                }
            }

            // Clearing transaction after the commit stops the finally block from rolling it back.
            if (result) {
                session.commit(transaction);
                transaction = null;
            }
        } catch (InvalidTransactionException e) {
            // An invalid transaction is dropped without a rollback, because the reference is
            // nulled before finally runs.
            transaction = null;
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    /**
     * Get the properties of this model element, according to its stereotypes.
     * 
     * @return properties of a signal.
     */
    @Override
    public ArrayList<String> getProperties() {
        // The row count depends on the signal's state: one key without the Cxx.CLI.Event
        // stereotype, two with the stereotype and the Cxx.NoCode tag, and six with the stereotype
        // and no such tag.
        ArrayList<String> properties = new ArrayList<>();

        // according to stereotype status
        properties.add("Cxx.CLI.Event");
        if (selectedSignal.isStereotyped("Cxx.CLI.Event")) {
            properties.add("Cxx.NoCode");
            if (!selectedSignal.isTagged("Cxx.NoCode")) {
                properties.add("Cxx.Name");
                properties.add("Cxx.CLI.Visibility");
                properties.add("virtual");
                properties.add("Cxx.CLI.StaticEvent");
            }
        }
        return properties;
    }

    /**
     * Fill with newest informations. Retrieve informations directly from
     * ModelElement.
     * 
     * @param table
     *            the properties set.
     */
    @Override
    public void update(final IMdacPropertyTable table) {
        // Each key produces one row in getProperties order; boolean rows show values read from the
        // stereotype, the tags or the abstract flag.
        for (String s : getProperties()) {
            String val;
            if (s.contentEquals("Cxx.NoCode")) {
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxNoCode"), selectedSignal.isTagged("Cxx.NoCode"));
            } else {
                if (s.contentEquals("Cxx.CLI.Event")) {
                    table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCliEvent"), selectedSignal.isStereotyped("Cxx.CLI.Event"));
                } else {
                    if (s.contentEquals("Cxx.Name")) {
                        val = ObUtils.getTagValue(selectedSignal, "Cxx.Name");
                        // A missing Cxx.Name tag is shown as an empty string rather than null.
                        table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxName"), val != null ? val : "");
                    } else {
                        if (s.contentEquals("virtual")) {
                            table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxIsVirtual"), selectedSignal.isAbstract());
                        } else {
                            if (s.contentEquals("Cxx.CLI.StaticEvent")) {
                                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxIsStatic"), selectedSignal.isTagged("Cxx.CLI.StaticEvent"));
                            } else {
                                if (s.contentEquals("Cxx.CLI.Visibility")) {
                                    val = ObUtils.getTagValue(selectedSignal, "Cxx.CLI.Visibility");
                                    // When the visibility tag is absent, the row shows private,
                                    // one of the three fixed choices.
                                    table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxVisLevel"), val != null ? val : "private", new String[] { "public", "protected", "private" });
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
