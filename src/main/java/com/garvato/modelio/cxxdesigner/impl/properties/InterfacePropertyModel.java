/*
 * Backs the C++ property page for a UML interface. getProperties picks the property keys that
 * apply, from the interface's stereotypes and its Cxx.NoCode tag. update adds one table row per
 * key in that order. changeProperty turns an edited row back into its key through getProperty and
 * writes the new value inside a modeling-session transaction, which is committed only when the
 * matching setter reports a change and is otherwise rolled back.
 */
package com.garvato.modelio.cxxdesigner.impl.properties;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

import java.util.ArrayList;

class InterfacePropertyModel extends PropertyModel implements IPropertyModel {
    /**
     * The interface whose C++ settings are shown and edited; every method reads it, and only the
     * constructor assigns it.
     */
    private IInterface selectedInterface = null;

    public InterfacePropertyModel(IMdac mdac, IInterface selectedInterface) {
        super(mdac);
        this.selectedInterface = selectedInterface;
    }

    @Override
    public ArrayList<String> getProperties() {
        ArrayList<String> properties = new ArrayList<>();
        properties.add("CxxInterface");
        // A plain UML interface shows only the kind row. The C++ rows appear once it carries
        // CxxInterface or Cxx.CLI.Interface, and Cxx.NoCode then hides the name and documentation
        // rows. update adds table rows in this same order.
        if (this.selectedInterface.isStereotyped("CxxInterface")
                || this.selectedInterface.isStereotyped("Cxx.CLI.Interface")) {
            properties.add("Cxx.NoCode");
            if (!this.selectedInterface.isTagged("Cxx.NoCode")) {
                properties.add("Cxx.Name");
                properties.add("comment");
                properties.add("Cxx.Doc.Doxygen");
            }
        }
        return properties;
    }

    @Override
    public void changeProperty(int row, String value) {
        String property = getProperty(row);
        IModelingSession session = this.mdac.getModelingSession();
        // Each edit runs in its own transaction. It is committed below only when result ends true,
        // and the finally block rolls it back in every other case, including an unhandled key or a
        // missing note type.
        ITransaction transaction = session.createTransaction(CxxMessages.getString("Info.Session.ChangeProperties"));
        try {
            boolean result;
            if (property.contentEquals("CxxInterface")) {
                result = false;
                // The combo value decides which of the two Cxx stereotypes is kept: "CLI
                // Interface" adds Cxx.CLI.Interface and drops CxxInterface, "C++ Interface" does
                // the opposite, and any other value, such as "UML", drops both. The
                // non-short-circuit | makes the second call run even when the first already
                // reported a change, and result is true if either did.
                if (value.equals("CLI Interface")) {
                    result = result | changeStereotype(this.selectedInterface, "Cxx.CLI.Interface", true);
                    result = result | changeStereotype(this.selectedInterface, "CxxInterface", false);
                } else if (value.equals("C++ Interface")) {
                    result = result | changeStereotype(this.selectedInterface, "Cxx.CLI.Interface", false);
                    result = result | changeStereotype(this.selectedInterface, "CxxInterface", true);
                } else {
                    result = result | changeStereotype(this.selectedInterface, "Cxx.CLI.Interface", false);
                    result = result | changeStereotype(this.selectedInterface, "CxxInterface", false);
                }
            } else if (property.contentEquals("Cxx.NoCode")) {
                // Boolean.parseBoolean yields true only for "true" in any letter case, so any
                // other text, or null, clears the tag.
                boolean isActive = Boolean.parseBoolean(value);
                result = changePropertyBooleanTaggedValue(this.selectedInterface, property, isActive);
            } else if (!property.contentEquals("comment") &&
                    !property.contentEquals("Cxx.Doc.Doxygen")) {
                // Only Cxx.Name is stored as a string tag here; any other key leaves result false,
                // so the transaction is rolled back.
                if (property.contentEquals("Cxx.Name")) {
                    result = changePropertyStringTaggedValue(this.selectedInterface, property, value);
                } else {
                    result = false;
                }
            } else {
                // comment and Cxx.Doc.Doxygen are stored as notes of that type and always count as
                // a change.
                this.selectedInterface.putNoteContent(property, value);
                result = true;
            }
            if (result) {
                session.commit(transaction);
                transaction = null;
            }
        } catch (InvalidTransactionException e) {
            // Dropping the reference keeps the finally block from rolling back a transaction the
            // session has rejected.
            transaction = null;
        } catch (NoteTypeNotFoundException e) {
            // Only logged; transaction is still set, so finally rolls it back.
            Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFoundWithName", property));
        } finally

        {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    @Override
    public void update(IMdacPropertyTable table) {
        for (String property : getProperties()) {
            if (property.contentEquals("Cxx.NoCode")) {
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxNoCode"),
                        this.selectedInterface
                                .isTagged("Cxx.NoCode"));
                continue;
            }
            if (property.contentEquals("CxxInterface")) {
                // These three choices match the values changeProperty understands for this key.
                String[] values = { "UML", "C++ Interface", "CLI Interface" };
                String value;
                // Cxx.CLI.Interface is tested first, so an interface carrying both stereotypes
                // shows as "CLI Interface".
                if (this.selectedInterface.isStereotyped("Cxx.CLI.Interface")) {
                    value = "CLI Interface";
                } else if (this.selectedInterface.isStereotyped("CxxInterface")) {
                    value = "C++ Interface";
                } else {
                    value = "UML";
                }
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxInterface"), value, values);
                continue;
            }
            if (property.contentEquals("Cxx.Name")) {
                String val = ObUtils.getTagValue(this.selectedInterface, "Cxx.Name");
                // A missing tag or note is shown as an empty string rather than null.
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxName"), val != null ? val : "");
                continue;
            }
            if (property.contentEquals("comment")) {
                String val = this.selectedInterface.getNoteContent("comment");
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxDocSumm"), val != null ? val : "");
                continue;
            }
            if (property.contentEquals("Cxx.Doc.Doxygen")) {
                String val = this.selectedInterface.getNoteContent("Cxx.Doc.Doxygen");
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxDocDoc"), val != null ? val : "");
            }
        }
    }
}
