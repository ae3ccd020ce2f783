/*
 * Backs the C++ property page for a UML operation, in the same way as InterfacePropertyModel.
 * getProperties lists the applicable keys, update adds one row per key in that order, and
 * changeProperty maps an edited row back to its key and applies the value inside a transaction.
 * That transaction is committed only when a change is reported. The key list shrinks to the
 * Cxx.NoCode row when that tag is set, and gains two C++/CLI rows when the owner has a CLI
 * stereotype. checkElement enforces C++ consistency rules on an operation by adjusting its flags
 * and specifiers and showing warning dialogs.
 */
package com.garvato.modelio.cxxdesigner.impl.properties;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.CxxMessageDialogManager;

import java.util.ArrayList;

class OperationPropertyModel extends PropertyModel implements IPropertyModel {
    private IOperation selectedOperation = null;
    /**
     * Choices offered by the visibility combo in update; changeProperty passes the selected string
     * unchanged to PropertyPageUtils.setVisibility.
     */
    private final String[] visibility = { "Public", "Protected", "Private" };

    public OperationPropertyModel(IMdac mdac, IOperation selectedOperation) {
        super(mdac);
        this.selectedOperation = selectedOperation;
    }

    @Override
    public ArrayList<String> getProperties() {
        ArrayList<String> properties = new ArrayList<>();
        properties.add("Cxx.NoCode");
        // With Cxx.NoCode set, only the NoCode row is listed, so no other setting can be edited
        // until the tag is cleared.
        if (!this.selectedOperation.isTagged("Cxx.NoCode")) {
            properties.add("Cxx.Name");
            properties.add("const");
            properties.add("Static");
            properties.add("virtual");

            // The composition owner is cast to IModelElement so its stereotypes can be tested.
            // Owners stereotyped Cxx.CLI.Class, Cxx.CLI.Interface or Cxx.CLI.DelegateContainer add
            // the new and override rows, placed before visibility.
            IModelElement operationOwner = (IModelElement) this.selectedOperation.getCompositionOwner();
            if ((operationOwner.isStereotyped("Cxx.CLI.Class")) ||
                    (operationOwner.isStereotyped("Cxx.CLI.Interface")) ||
                    (operationOwner.isStereotyped("Cxx.CLI.DelegateContainer"))) {
                properties.add("Cxx.CLI.NewOperation");
                properties.add("Cxx.CLI.OverrideOperation");
            }

            properties.add("visibility");

            properties.add("comment");
            properties.add("Cxx.Doc.Doxygen");
        }
        return properties;
    }

    @Override
    public void changeProperty(int row, String value) {
        String property = getProperty(row);
        IModelingSession session = this.mdac.getModelingSession();
        // One transaction per call. It is committed only when result ends true, and finally rolls
        // it back otherwise, including after a missing tag or note type is logged.
        ITransaction transaction = session.createTransaction(CxxMessages.getString("Info.Session.ChangeProperties"));
        try {
            boolean result;
            if (property.contentEquals("CxxClass")) {
                boolean isActive = Boolean.parseBoolean(value);
                result = changeStereotype(this.selectedOperation, property, isActive);
            } else if ((property.contentEquals("Cxx.NoCode")) ||
                    (property.contentEquals("Cxx.CLI.NewOperation")) ||
                    (property.contentEquals("Cxx.CLI.OverrideOperation"))) {
                // These three keys are boolean tags: parseBoolean turns "true" in any letter case
                // into setting the tag and anything else into clearing it.
                boolean isActive = Boolean.parseBoolean(value);
                result = changePropertyBooleanTaggedValue(this.selectedOperation, property, isActive);
            } else if ((property.contentEquals("const")) ||
                    (property.contentEquals("virtual"))) {
                // const and virtual are kept as C++ specifiers through PropertyPageUtils rather
                // than as UML flags, and count as a change without any check.
                PropertyPageUtils.setSpecifier(this.selectedOperation, property, Boolean.parseBoolean(value));
                result = true;
            } else if (property.contentEquals("Static")) {
                // The Static row maps to the UML class-scope flag, which update reads back with
                // isClass.
                this.selectedOperation.setClass(Boolean.parseBoolean(value));
                result = true;
            } else if ((property.contentEquals("comment")) ||
                    (property.contentEquals("Cxx.Doc.Doxygen"))) {
                this.selectedOperation.putNoteContent(property, value);
                result = true;
            } else if (property.contentEquals("Cxx.Decoration.NoAuto")) {
                // The page shows "auto decoration", the tag stores its negation
                boolean isActive = Boolean.parseBoolean(value);
                result = changePropertyBooleanTaggedValue(this.selectedOperation, property, !isActive);
            } else if (property.contentEquals("visibility")) {
                PropertyPageUtils.setVisibility(this.selectedOperation, value);
                result = true;
            } else if (property.contentEquals("Cxx.Name")) {
                result = changePropertyStringTaggedValue(this.selectedOperation, property, value);
            } else {
                result = false;
            }
            if (result) {
                session.commit(transaction);
                transaction = null;
            }
        } catch (InvalidTransactionException e) {
            // Once the session reports the transaction invalid it is dropped, so finally does not
            // roll it back.
            transaction = null;
        } catch (TagTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.tagTypeNotFoundWithName", property));
        } catch (NoteTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFoundWithName", property));
        } finally {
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
                        this.selectedOperation.isTagged("Cxx.NoCode"));
                continue;
            }
            if (property.contentEquals("Cxx.Name")) {
                String val = ObUtils.getTagValue(this.selectedOperation, "Cxx.Name");
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxName"), val != null ? val : "");
                continue;
            }
            // Read from the stored C++ specifiers, the same ones changeProperty writes for const.
            if (property.contentEquals("const")) {
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxIsConst"),
                        PropertyPageUtils.isCxxSpecifierPresent(this.selectedOperation, "const"));
                continue;
            }
            if (property.contentEquals("Static")) {
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxIsStatic"),
                        this.selectedOperation.isClass());
                continue;
            }
            if (property.contentEquals("comment")) {
                String val = this.selectedOperation.getNoteContent("comment");
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxDocSumm"), val != null ? val : "");

                continue;
            }
            if (property.contentEquals("Cxx.Doc.Doxygen")) {
                String val = this.selectedOperation.getNoteContent("Cxx.Doc.Doxygen");
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxDocDoc"), val != null ? val : "");
                continue;
            }
            // The row shows the negation of the Cxx.Decoration.NoAuto tag, matching the inverted
            // write in changeProperty.
            if (property.contentEquals("Cxx.Decoration.NoAuto")) {
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxAutoDecoration"),
                        !this.selectedOperation.isTagged("Cxx.Decoration.NoAuto"));
                continue;
            }
            if (property.contentEquals("visibility")) {
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxVisLevel"),
                        PropertyPageUtils.getVisibility(this.selectedOperation), this.visibility);
                continue;
            }
            if (property.contentEquals("virtual")) {
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxIsVirtual"),
                        PropertyPageUtils.getVirtualSpecifier(this.selectedOperation));
                continue;
            }
            if (property.contentEquals("Cxx.CLI.NewOperation")) {
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxNewOperation"),
                        this.selectedOperation.isTagged("Cxx.CLI.NewOperation"));
                continue;
            }
            if (property.contentEquals("Cxx.CLI.OverrideOperation")) {
                table.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxOverrideOperation"),
                        this.selectedOperation.isTagged("Cxx.CLI.OverrideOperation"));
            }
        }
    }

    /**
     * Corrects incompatible C++ settings on the operation, warning the user,
     * and returns false if any incompatibility was found.
     */
    private boolean checkElement(IOperation modelElement) throws StereotypeNotFoundException, TagTypeNotFoundException {
        // Cleared by the checks that report an incompatibility. The silent corrections for
        // interface owners and the warning for a static abstract operation leave it unchanged.
        boolean bCompatible = true;

        // The constructor and destructor roles are read once here, so removing the create
        // stereotype below does not change which later checks run.
        boolean bConstructor = modelElement.isStereotyped("create");
        boolean bDestructor = modelElement.isStereotyped("destroy");
        // The C++ name computed by CxxUtils is what the constructor, destructor and operator
        // checks compare against.
        String name = CxxUtils.getInstance().makeCxxName(modelElement);

        IClassifier parent = modelElement.getOwner();
        // Operations owned by an interface are forced to be abstract, non-static and non-final,
        // and lose any create stereotype. Because they are now abstract, the next block also gives
        // them the virtual specifier.
        if ((parent != null) && ((parent instanceof IInterface))) {
            modelElement.setAbstract(true);
            modelElement.setClass(false);
            modelElement.setFinal(false);
            if (bConstructor) {
                modelElement.removeStereotype("create");
            }
        }

        // An abstract operation is made non-static and virtual; if it was static, a warning is
        // shown first.
        if (modelElement.isAbstract()) {
            if (modelElement.isClass()) {
                CxxMessageDialogManager.openInformation(CxxMessages.getString("Ui.PropertyPage.DlgWarnMessageTitle"),
                        CxxMessages.getString("Ui.PropertyPage.StaticAbstractOpError"));
            }

            modelElement.setClass(false);
            PropertyPageUtils.setSpecifier(modelElement, "virtual", true);
        }

        // Final conflicts with virtual, so the virtual specifier is removed and the element is
        // reported incompatible.
        if (modelElement.isFinal()) {
            if (PropertyPageUtils.isCxxSpecifierPresent(modelElement, "virtual")) {
                CxxMessageDialogManager.openInformation(CxxMessages.getString("Ui.PropertyPage.DlgWarnMessageTitle"),
                        CxxMessages.getString("Ui.PropertyPage.VirtualFinalOpError"));

                PropertyPageUtils.setSpecifier(modelElement, "virtual", false);
                bCompatible = false;
            }
        }

        // A static operation cannot be virtual, so the specifier is cleared without a warning. For
        // abstract operations this never applies, because the block above has already cleared the
        // static flag.
        if (modelElement.isClass()) {
            PropertyPageUtils.setSpecifier(modelElement, "virtual", false);
        }

        // A constructor may be neither static nor virtual; each violation is corrected and
        // reported.
        if (bConstructor) {
            if (modelElement.isClass()) {
                CxxMessageDialogManager.openInformation(CxxMessages.getString("Ui.PropertyPage.DlgWarnMessageTitle"),
                        CxxMessages.getString("Ui.PropertyPage.StaticConstructorError"));

                modelElement.setClass(false);
                bCompatible = false;
            }
            if (PropertyPageUtils.isCxxSpecifierPresent(modelElement, "virtual")) {
                CxxMessageDialogManager.openInformation(CxxMessages.getString("Ui.PropertyPage.DlgWarnMessageTitle"),
                        CxxMessages.getString("Ui.PropertyPage.VirtualConstructorError"));

                PropertyPageUtils.setSpecifier(modelElement, "virtual", false);
                bCompatible = false;
            }

            // A constructor must belong to a class and carry that class's name; for example, in
            // class Shape it must be named Shape. A null owner fails the instanceof test, so
            // getName is never called on null.
            if ((!(parent instanceof IClass)) || (!parent.getName().equals(name))) {
                CxxMessageDialogManager.openInformation(CxxMessages.getString("Ui.PropertyPage.DlgWarnMessageTitle"),
                        CxxMessages.getString("Ui.PropertyPage.ConstructorNameError"));

                bCompatible = false;
            }
        }

        if (bDestructor) {
            if (modelElement.isClass()) {
                CxxMessageDialogManager.openInformation(CxxMessages.getString("DlgWarnMessageTitle"),
                        CxxMessages.getString("Ui.PropertyPage.StaticDestructorError"));

                modelElement.setClass(false);
                bCompatible = false;
            }
            // A destructor needs a class or interface owner, and only then is its name compared,
            // so parent is non-null in the else branch. For an owner named Shape the expected name
            // is ~Shape.
            if ((!(parent instanceof IClass)) && (!(parent instanceof IInterface))) {
                CxxMessageDialogManager.openInformation(CxxMessages.getString("DlgWarnMessageTitle"),
                        CxxMessages.getString("DestructorNameError"));

                bCompatible = false;
            } else if (!("~" + parent.getName()).equals(name)) {
                CxxMessageDialogManager.openInformation(CxxMessages.getString("DlgWarnMessageTitle"),
                        CxxMessages.getString("DestructorNameError"));

                bCompatible = false;
            }
        }

        // An operation stereotyped Cxx.Operator must have a name accepted by
        // PropertyPageUtils.isValidOperatorName and may be neither static nor final. A static one
        // is reset to non-static, while a final one is only reported.
        if (modelElement.isStereotyped("Cxx.Operator")) {
            if (!PropertyPageUtils.isValidOperatorName(name)) {
                CxxMessageDialogManager.openInformation(CxxMessages.getString("DlgWarnMessageTitle"),
                        CxxMessages.getString("BadCxxOperatorNameError", name));

                bCompatible = false;
            }

            if (modelElement.isClass()) {
                CxxMessageDialogManager.openInformation(CxxMessages.getString("DlgWarnMessageTitle"),
                        CxxMessages.getString("StaticOperatorError"));

                modelElement.setClass(false);
                bCompatible = false;
            }
            if (modelElement.isFinal()) {
                CxxMessageDialogManager.openInformation(CxxMessages.getString("DlgWarnMessageTitle"),
                        CxxMessages.getString("FinalOperatorError"));

                bCompatible = false;
            }
        }
        return bCompatible;
    }
}
