/*
 * Exports the elements behind the lines of a matrix definition as a single sheet named after the
 * root, with Name, Type and Description columns. getRows gets a handle on the root from the matrix
 * service and pulls each line's element by reflection. getValue reads the name, metaclass name and
 * description note. setValue writes back only Name and Description and logs each change to the
 * report. No rows appear unless the root is a MatrixDefinition.
 */
package com.garvato.modelio.excel.tables;

import com.garvato.modelio.excel.impl.ExcelExchangeModule;
import com.garvato.modelio.matrix.api.IMatrixHandle;
import com.garvato.modelio.matrix.api.IMatrixService;
import com.garvato.modelio.report.ReportEntry;
import com.garvato.modelio.utils.I18nMessageService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.modelio.archimate.metamodel.core.Element;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class NomenclatureArchiMateTable extends DefaultTableTemplate implements ITableTemplate {
	/**
	 * Header of the column showing each element's metaclass name, which setValue leaves unwritten.
	 */
	private static final String TYPE = "Type";
	public static final String TABLENAME = "NomenclatureArchiMateTable";

	@Override
	public List<Object> getColumns(Object sheet) {
		List<Object> propertyNames = new ArrayList<>();
		propertyNames.add("Name");
		propertyNames.add(TYPE);
		propertyNames.add("Description");
		return propertyNames;
	}

	@Override
	public void setValue(Object sheet, Object row, Object column, Object value) {
		// Rows that are not Elements and columns that are not Strings are ignored; value must be
		// non-null because it is compared through toString.
		if ((row != null) && (column != null) && (row instanceof Element) && (column instanceof String)) {
			Element element = null;
			try {
				element = (Element) row;
				String columnName = (String) column;

				String beforeValue = "";
				boolean isModified = false;
				if (columnName.equals("Name")) {
					beforeValue = element.getName();
					if (!beforeValue.equals(value.toString())) {
						if (isModifiable(element)) {
							element.setName(value.toString());
							isModified = true;
						}
					}

				} else if (columnName.equals("Description")) {
					// The note name comes from getNoteType; an empty result leaves the cell
					// unwritten.
					String noteType = getNoteType(columnName);
					if (!noteType.isEmpty()) {
						beforeValue = element.getNoteContent("ModelerModule", "Infrastructure.ModelElement", noteType);
						// A missing note reads as empty, so an empty cell creates no note.
						if (beforeValue == null) {
							beforeValue = "";
						}
						if (!beforeValue.equals(value.toString())) {
							if (isModifiable(element)) {
								element.putNoteContent("ModelerModule", "Infrastructure.ModelElement", noteType, value.toString());
								isModified = true;
							}
						}
					}

				}

				if (isModified) {
					addReportEntry(ReportEntry.ReportMessageType.MODIFICATION, I18nMessageService.getString("Report.Modification", element.getName(), columnName),
							I18nMessageService.getString("Report.Modification.OldNewValue", beforeValue, value.toString()), element);
				}
			} catch (ExtensionNotFoundException exception) {
				// An ExtensionNotFoundException raised during the update becomes an error report
				// entry.
				addReportEntry(ReportEntry.ReportMessageType.ERROR, I18nMessageService.getString("Error.SetValue", (String) column, element.getName()),
						exception.getMessage(), element);
			}
		}
	}

	@Override
	public TableCell getValue(Object sheet, Object row, Object column) {
		// Returns null for rows that are not Elements or columns that are not Strings; an unknown
		// column name gives an empty TEXT cell.
		if ((row != null) && (row instanceof Element) && (column instanceof String)) {
			Element element = (Element) row;
			String columnName = (String) column;

			String stringValue = "";
			PropertyBaseType type = PropertyBaseType.TEXT;
			switch (columnName) {
			case "Name":
				stringValue = element.getName();
				type = PropertyBaseType.STRING;
				break;
			case TYPE:
				stringValue = ((Element) row).getMClass().getName();
				type = PropertyBaseType.STRING;
				break;
			case "Description":
				// The description note may be absent, which gives a cell with a null value.
				stringValue = element.getNoteContent("ModelerModule", "Infrastructure.ModelElement", getNoteType(columnName));
				type = PropertyBaseType.TEXT;
				break;

			default:
				break;
			}
			return new TableCell(stringValue, type);
		}
		return null;
	}

	@Override
	public List<Object> getRows(Object sheet) {
		List<Object> list = new ArrayList<>();

		// Only a MatrixDefinition root yields rows; otherwise the sheet is empty.
		if (root instanceof MatrixDefinition) {
			MatrixDefinition matrix = (MatrixDefinition) root;

			IMatrixService service = ExcelExchangeModule.getInstance().getModuleContext().getModelioServices()
					.getService(IMatrixService.class);
			IMatrixHandle matrixHandle = service.getMatrixHandle(matrix);
			for (Object row : matrixHandle.getLines()) {
				try {
					// Each line object is read through a public getElement method found by
					// reflection. A line that lacks the method, or whose call fails, is logged and
					// skipped, and null elements are dropped.
					Method method = row.getClass().getMethod("getElement");
					Object element = method.invoke(row);
					if (element != null) {
						list.add(element);
					}

				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException
						| SecurityException e) {
					ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(e);
				}
			}

			// The handle is closed once all lines have been read.
			matrixHandle.close();

		}
		return list;
	}

	@Override
	public MObject createElement(Object row) {
		String name = ((Row) row).getCell(0).getRichStringCellValue().getString();
		String metaclass = ((Row) row).getCell(1).getRichStringCellValue().getString();
		if (root instanceof Folder) {
			Folder root = (Folder) this.root;

		}
		return null;
	}

	@Override
	public void postTreatment(Set<MObject> elements) {
		// Nothing to do

	}

	/**
	 * Maps the Description column to the description note name; any other column gives an empty
	 * string.
	 */
	private String getNoteType(String columnName) {
		if (columnName.equals("Description")) {
			return "description";
		}
		return "";
	}

	@Override
	public Class<? extends MObject> getMetaclass() {
		return MatrixDefinition.class;
	}

	@Override
	public List<ExcelSheet> getSheets() {
		List<ExcelSheet> list = new ArrayList<>();
		// The only sheet is named after the root element and has no colour.
		list.add(new ExcelSheet(root.getName(), null));

		return list;
	}

	@Override
	public PossibleValues getPossibleValues(Object sheet, Object column) {
		// No column offers a value list.
		return null;
	}

}
