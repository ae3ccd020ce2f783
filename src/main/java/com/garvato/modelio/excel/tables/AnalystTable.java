/*
 * Maps the elements owned by an AnalystContainer root to one sheet and back. getColumns yields the
 * Name and Definition labels followed by the container's PropertyDefinition objects, so getValue
 * and setValue dispatch on whether a column is a String or a PropertyDefinition. On import,
 * createElement resolves each sheet row to an owned element by name or creates one, and setValue
 * copies changed cells. postTreatment then deletes owned elements missing from the sheet and moves
 * listed ones into the root container. Changes are gated by isModifiable and recorded with
 * addReportEntry.
 */
package com.garvato.modelio.excel.tables;

import com.garvato.modelio.report.ReportEntry;
import com.garvato.modelio.utils.I18nMessageService;
import com.garvato.modelio.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.modelio.metamodel.analyst.AnalystContainer;
import org.modelio.metamodel.analyst.AnalystElement;
import org.modelio.metamodel.analyst.AnalystPropertyTable;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public class AnalystTable extends DefaultTableTemplate implements ITableTemplate {

	/**
	 * Label of the column holding each element's definition text, shared by getColumns, getValue
	 * and setValue.
	 */
	public static final String DEFINITION_LABEL = "Definition";

	public static final String TABLENAME = "AnalystTable";

	@Override
	public List<Object> getColumns(Object sheet) {
		// Returns null rather than an empty list when the root is not an AnalystContainer.
		if (root instanceof AnalystContainer) {
			AnalystContainer container = (AnalystContainer) root;

			List<Object> columns = new ArrayList<>();
			// Add element name and definition columns
			columns.add("Name");
			columns.add(DEFINITION_LABEL);

			// Add one column per property definition of the container, rich text excepted
			AnalystPropertyTable properties = container.getAnalystProperties();
			for (PropertyDefinition property : properties.getType().getOwned()) {
				// Rich-text properties get no column, so they are neither exported nor overwritten
				// on import.
				if (!property.getType().getBaseType().equals(PropertyBaseType.RICHTEXT)) {
					columns.add(property);
				}
			}

			return columns;

		}

		return null;
	}

	@Override
	public void setValue(Object sheet, Object row, Object column, Object value) {
		// value must be non-null, since toString is called on it in every writing branch. A String
		// column other than Name or Definition changes nothing.
		if (row != null && column != null && row instanceof AnalystElement) {
			AnalystElement element = (AnalystElement) row;
			String beforeValue = "";
			boolean isModified = false;
			if (column instanceof String) {
				String columnName = (String) column;
				if (columnName.contentEquals("Name")) {
					beforeValue = element.getName();
					// Writes only when the text differs and the element is modifiable, so
					// unchanged cells produce no report entry.
					if (!beforeValue.equals(value.toString()) && isModifiable(element)) {
						element.setName(value.toString());
						isModified = true;
					}
				} else if (columnName.contentEquals(DEFINITION_LABEL)) {
					beforeValue = element.getDefinition();
					if (!beforeValue.equals(value.toString()) && isModifiable(element)) {
						element.setDefinition(value.toString());
						isModified = true;
					}
				}
			} else if (column instanceof PropertyDefinition) {
				PropertyDefinition pdef = (PropertyDefinition) column;
				AnalystPropertyTable propertyTable = element.getAnalystProperties();
				beforeValue = propertyTable.getProperty(pdef);
				// A property with no stored value (null) always counts as a change, and the new
				// value is stored in its string form.
				if ((beforeValue == null || !beforeValue.equals(value)) && isModifiable(element)) {
					propertyTable.setProperty(pdef, value.toString());
					isModified = true;
				}
			}
			// The report entry carries the before and after values so each modification can be
			// traced.
			if (isModified) {
				addReportEntry(ReportEntry.ReportMessageType.MODIFICATION,
						I18nMessageService.getString("Report.Modification", element.getName(), ModelUtils.getName(column)),
						I18nMessageService.getString("Report.Modification.OldNewValue", beforeValue, value.toString()), element);
			}
		}
	}

	@Override
	public TableCell getValue(Object sheet, Object row, Object column) {
		if (row != null && row instanceof AnalystElement) {
			Object value = null;
			AnalystElement element = (AnalystElement) row;
			PropertyBaseType type = PropertyBaseType.STRING;
			if (column instanceof String) {
				String columnName = (String) column;
				if (columnName.contentEquals("Name")) {
					value = element.getName();
				} else if (columnName.contentEquals(DEFINITION_LABEL)) {
					value = element.getDefinition();
				}
				// An unknown String column gives a cell with a null value.
				type = PropertyBaseType.STRING;
			}

			else if (column instanceof NoteType) {
				value = element.getNoteContent((NoteType) column);
				type = PropertyBaseType.STRING;
			}

			else if (column instanceof PropertyDefinition) {
				PropertyDefinition pdef = (PropertyDefinition) column;
				// The cell takes the property's own base type rather than STRING; the value stays
				// null if the element has no property table.
				type = pdef.getType().getBaseType();
				AnalystPropertyTable properties = element.getAnalystProperties();
				if (properties != null) {
					value = properties.getPropertyObject(pdef);
				}
			}
			return new TableCell(value, type);
		}

		return null;
	}

	@Override
	public List<Object> getRows(Object sheet) {
		List<Object> list = new ArrayList<>();

		if (root instanceof AnalystContainer) {
			list.addAll(ModelUtils.getOwned((AnalystContainer) root));
		}
		return list;
	}

	@Override
	public MObject createElement(Object row) {

		// Rows are POI rows whose first cell holds the element name as rich text, and that name is
		// the key for matching.
		String name = ((Row) row).getCell(0).getRichStringCellValue().getString();
		if (root instanceof AnalystContainer) {
			AnalystContainer container = (AnalystContainer) root;
			
			// The first owned element with the same name is reused and updated by the following
			// setValue calls; only a name with no match creates a new element, which is reported
			// as an addition.
			for (AnalystElement element : ModelUtils.getOwned(container)) {
				if (element.getName().equals(name)) {
					return element;
				}
			}

			AnalystElement element = ModelUtils.createAnalystElement(name, container);
			addReportEntry(ReportEntry.ReportMessageType.ADD, I18nMessageService.getString("Report.Add", element.getName()), "", element);
			return element;
		}
		return null;

	}

	@Override
	public void postTreatment(Set<MObject> elements) {
		if (root instanceof AnalystContainer) {
			AnalystContainer container = (AnalystContainer) root;

			// Delete owned elements that are no longer listed in Excel
			for (AnalystElement element : new ArrayList<>(ModelUtils.getOwned(container))) {
				// elements holds what createElement returned for the sheet rows. An owned element
				// absent from it is deleted when both it and the container are modifiable, and the
				// report entry is written first with no element attached, since the element will
				// no longer exist.
				if (!elements.contains(element)) {
					if (isModifiable(element) && isModifiable(container)) {
						addReportEntry(ReportEntry.ReportMessageType.REMOVE, I18nMessageService.getString("Report.Remove", element.getName()), "", null);
						element.delete();
					}
				}
			}
			// Move element in the container/folder given in Excel
			for (Object element : elements) {
				if (element instanceof AnalystElement) {
					AnalystElement currentElement = (AnalystElement) element;
					AnalystContainer beforeValue = ModelUtils.getOwnerContainer(currentElement);
					// Moves an element only when its current owner differs from the root and the
					// element, the root and the old owner are all modifiable.
					if (!beforeValue.equals(container) && isModifiable(currentElement) && isModifiable(container)
							&& isModifiable(ModelUtils.getOwnerContainer(currentElement))) {
						addReportEntry(ReportEntry.ReportMessageType.MOVE, I18nMessageService.getString("Report.Move", currentElement.getName()),
								I18nMessageService.getString("Report.Move.OldNewValue", beforeValue.getName(), container.getName()), currentElement);
						ModelUtils.setOwnerContainer(currentElement, container);
					}
				}

			}
		}
	}

	@Override
	public Class<? extends MObject> getMetaclass() {
		return AnalystContainer.class;
	}

	@Override
	public List<ExcelSheet> getSheets() {
		List<ExcelSheet> list = new ArrayList<>();
		// One sheet, named after the root element.
		list.add(new ExcelSheet(root.getName(), null));
		return list;
	}

	@Override
	public PossibleValues getPossibleValues(Object sheet, Object column) {
		if (column instanceof PropertyDefinition) {
			PropertyDefinition definition = (PropertyDefinition) column;
			// Only property columns offer a list of allowed values, named after the property
			// definition; other columns return null.
			return new PossibleValues(definition.getName(), ModelUtils.getPossibleValues(definition));
		}
		return null;
	}
}
