/*
 * Table template that presents the use cases directly owned by the root element as one sheet named
 * after the root, with a name column and seven note columns. Export calls getRows, then getValue
 * for each row and column. Import calls createElement, which finds or creates a use case from the
 * name in the first cell, then setValue, which writes the name or a note only when it differs.
 * postTreatment runs once the rows are imported: it deletes owned use cases missing from the
 * import and moves imported ones under the root. Changes and errors are recorded through
 * addReportEntry.
 */
package com.garvato.modelio.excel.tables;

import com.garvato.modelio.excel.impl.ExcelExchangeModule;
import com.garvato.modelio.report.ReportEntry.ReportMessageType;
import com.garvato.modelio.utils.I18nMessageService;
import com.garvato.modelio.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.usecaseModel.UseCase;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class UseCaseTable extends DefaultTableTemplate implements ITableTemplate {

    public static final String TABLENAME = "UseCaseTable";

    /**
     * Resolved once when the class loads, from the module singleton, so the module context must be
     * available before this class is first used.
     */
    private static final IMetamodelExtensions extensions = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession()
            .getMetamodelExtensions();

    @Override
    public List<Object> getColumns(Object sheet) {
        List<Object> properties = new ArrayList<>();
        properties.add("Name");
        // Each note type is looked up on the metaclass that defines it: summary on ModelTree,
        // description on ModelElement and the other five on UseCase. The order of this list is the
        // sheet's column order.
        properties.add(extensions.getNoteType("ModelerModule", "summary", root.getMClass().getMetamodel().getMClass("Standard.ModelTree")));
        properties.add(extensions.getNoteType("ModelerModule", "description", root.getMClass().getMetamodel().getMClass("Infrastructure.ModelElement")));
        properties.add(extensions.getNoteType("ModelerModule", "precondition", root.getMClass().getMetamodel().getMClass("Standard.UseCase")));
        properties.add(extensions.getNoteType("ModelerModule", "postcondition", root.getMClass().getMetamodel().getMClass("Standard.UseCase")));
        properties.add(extensions.getNoteType("ModelerModule", "exception", root.getMClass().getMetamodel().getMClass("Standard.UseCase")));
        properties.add(extensions.getNoteType("ModelerModule", "constraint", root.getMClass().getMetamodel().getMClass("Standard.UseCase")));
        properties.add(extensions.getNoteType("ModelerModule", "non-functional constraint", root.getMClass().getMetamodel().getMClass("Standard.UseCase")));
        return properties;
    }

    @Override
    public void setValue(Object sheet, Object row, Object column, Object value) {
        // A null row or column makes the call a no-op, and rows that are not use cases are skipped
        // below.
        if (row == null || column == null) {
            return;
        }
        if (row instanceof UseCase) {
            UseCase element = null;
            try {
                element = (UseCase) row;
                String beforeValue = "";
                boolean isModified = false;
                if (column instanceof String) {
                    if (((String) column).contentEquals("Name")) {
                        beforeValue = element.getName();
                        // The model is written only when the text changes and the element is
                        // modifiable, so re-importing unchanged data produces no model edits and
                        // no report entries.
                        if (!beforeValue.equals(value.toString()) && isModifiable(element)) {
                            element.setName(value.toString());
                            isModified = true;
                        }
                    }
                } else if (column instanceof NoteType) {
                    NoteType noteType = (NoteType) column;
                    if (noteType != null) {
                        beforeValue = element.getNoteContent(noteType);
                        // An absent note reads as null; treating it as empty means an empty cell
                        // never creates an empty note.
                        if (beforeValue == null) {
                            beforeValue = "";
                        }
                        if (!beforeValue.equals(value.toString()) && isModifiable(element)) {
                            element.putNoteContent(noteType, value.toString());
                            isModified = true;
                        }
                    }
                }
                if (isModified) {
                    // The entry records both old and new text, e.g. renaming "Login" to "Sign in"
                    // logs both strings against the element.
                    addReportEntry(ReportMessageType.MODIFICATION, I18nMessageService.getString("Report.Modification", element.getName(), ModelUtils.getName(column)), I18nMessageService.getString("Report.Modification.OldNewValue", beforeValue, value.toString()),
                            element);
                }
            } catch (ExtensionNotFoundException exception) {
                // A failed write is reported as an error against the element instead of stopping
                // the rest of the import.
                addReportEntry(ReportMessageType.ERROR, I18nMessageService.getString("Error.SetValue", ModelUtils.getName(column), element.getName()), exception.getMessage(), element);
            }
        }
    }

    @Override
    public TableCell getValue(Object sheet, Object row, Object column) {
        // Anything that is not a model element gives null. A String column other than "Name" gives
        // a cell with a null value and STRING type.
        if (row == null || !(row instanceof ModelElement)) {
            return null;
        }
        Object value = null;
        ModelElement element = (ModelElement) row;
        PropertyBaseType type = PropertyBaseType.STRING;
        if (column instanceof String) {
            if (((String) column).contentEquals("Name")) {
                value = element.getName();
                type = PropertyBaseType.STRING;
            }
        } else if (column instanceof NoteType) {
            value = element.getNoteContent((NoteType) column);
            type = PropertyBaseType.STRING;
        }
        return new TableCell(value, type);
    }

    @Override
    public List<Object> getRows(Object sheet) {
        List<Object> list = new ArrayList<>();
        // package
        if (root instanceof ModelTree) {
            list.addAll(((ModelTree)root).getOwnedElement(UseCase.class));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ModelElement createElement(Object row) {
        // Column 0 must hold a string cell with the name. An existing use case with that name is
        // reused, and when names repeat the first match wins.
        String name = ((Row) row).getCell(0).getRichStringCellValue().getString();
        if (root instanceof Package) {
            Package container = (Package) root;
            for (ModelTree element : container.getOwnedElement(UseCase.class)) {
                UseCase currentElement = (UseCase) element;
                if (currentElement.getName().equals(name)) {
                    return currentElement;
                }
            }
            
            // A new use case is created only in a modifiable package; otherwise null is returned
            // and the row gets no element.
            if (isModifiable(container)) {
				UseCase element = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().getModel()
				        .createUseCase(name, container);
				addReportEntry(ReportMessageType.ADD, I18nMessageService.getString("Report.Add", element.getName()), "", element);
				return element;
			}
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void postTreatment(Set<MObject> elements) {
        if (root instanceof Package) {
            Package container = (Package) root;
            // Iterates over a copy because delete() changes the owned list being walked.
            for (ModelTree element : new ArrayList<>(container.getOwnedElement(UseCase.class))) {
                // Any owned use case that the import did not produce is deleted, e.g. with A, B
                // and C owned and A and C imported, B is removed.
                if (!elements.contains(element) && isModifiable(element) && isModifiable(container)) {
                    // The entry is written before deletion and is given no element, because the
                    // element is about to be deleted.
                    addReportEntry(ReportMessageType.REMOVE, I18nMessageService.getString("Report.Remove", element.getName()), "", null);
                    element.delete();
                }
            }
            for (Object element : elements) {
                if (element instanceof ModelTree) {
                    ModelTree currentElement = (ModelTree) element;
                    ModelElement beforeValue = currentElement.getOwner();
                    // A modifiable imported use case owned elsewhere is moved under the root,
                    // provided both its old owner and the root are modifiable.
                    if (!beforeValue.equals(container) && isModifiable(currentElement) && isModifiable(container) && isModifiable(currentElement.getOwner())) {
                        addReportEntry(ReportMessageType.MOVE, I18nMessageService.getString("Report.Move", currentElement.getName()), I18nMessageService.getString("Report.Move.OldNewValue", beforeValue.getName(), container.getName()), currentElement);
                        currentElement.setOwner(container);
                    }
                }
            }
        }
    }

    @Override
    public Class<? extends MObject> getMetaclass() {
        return Package.class;
    }

    @Override
    public PossibleValues getPossibleValues(Object sheet, Object column) {
        return null;
    }

    @Override
    public List<ExcelSheet> getSheets() {
        List<ExcelSheet> list = new ArrayList<>();
        // The single sheet takes the root element's name.
        list.add(new ExcelSheet(root.getName(), null));
        return list;
    }

}
