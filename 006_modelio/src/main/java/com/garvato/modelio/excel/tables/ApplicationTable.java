/*
 * Exposes classes carrying the "Application" stereotype, owned directly by the table root, as
 * spreadsheet rows. The columns are Name, Summary and Description, then one column per tag type
 * that the stereotype defines. getColumns and getRows build the grid, getValue turns each row and
 * column pair into a typed TableCell, and setValue writes an edited cell back and logs each real
 * change as a report entry. createElement finds or creates a class by name under a Package root.
 * postTreatment, given the classes that were kept, deletes the other owned classes and moves kept
 * classes from elsewhere into the root.
 */
package com.garvato.modelio.excel.tables;

import com.garvato.modelio.excel.impl.ExcelExchangeModule;
import com.garvato.modelio.report.ReportEntry;
import com.garvato.modelio.utils.ExcelCellType;
import com.garvato.modelio.utils.I18nMessageService;
import com.garvato.modelio.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;

public class ApplicationTable extends DefaultTableTemplate implements ITableTemplate{
	
	private static final String APPLICATION_STEREOTYPE = "Application";
	private static final String NAME = "Name";
	private static final String DESCRIPTION = "Description";
	private static final String SUMMARY = "Summary";
	private static final String DESCRIPTION_NOTETYPE = "description";
	private static final String SUMMARY_NOTETYPE = "summary";

	@Override
	public List<Object> getColumns() {
		// Column order is fixed text columns first, then tag names in the order the stereotype
		// returns them; for tags "owner" and "critical" the header is Name, Summary, Description,
		// owner, critical.
		List<Object> propertyNames = new ArrayList<Object>();
		propertyNames.add(NAME);
		propertyNames.add(SUMMARY);
		propertyNames.add(DESCRIPTION);
		Stereotype stereotype;
		// If the stereotype cannot be resolved, the stack trace is printed and only the three
		// fixed columns are returned.
		try {
			stereotype = ModelUtils.getStereotype(org.modelio.metamodel.uml.statik.Class.class, APPLICATION_STEREOTYPE);
			for (TagType tag : stereotype.getDefinedTagType()) {
				propertyNames.add(tag.getName());
			}
		} catch (ExtensionNotFoundException e) {
			e.printStackTrace();
		}
		return propertyNames;
	}

	@Override
	public List<Object> getRows() {
		List<Object> list = new ArrayList<Object>();
		// Only classes owned directly by the root are listed; a root that is not a ModelTree
		// yields an empty list, not null.
		if(root instanceof ModelTree){
			for (org.modelio.metamodel.uml.statik.Class element : ((ModelTree) root).getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
				if(ModelUtils.isStereotyped(element, APPLICATION_STEREOTYPE)){
					list.add(element);
				}
			}
		}
		
		return list;
	}

	@Override
	public TableCell getValue(Object row, Object column) {
		// Returns null for any row that is not a Class or any column that is not a String.
		if(row != null && row instanceof org.modelio.metamodel.uml.statik.Class && column instanceof String){
			String columnName = (String) column;
			String stringValue = "";
			List<String> possibleValues = null;
			org.modelio.metamodel.uml.statik.Class currentElement = (org.modelio.metamodel.uml.statik.Class) row;
			ExcelCellType type = ExcelCellType.Multitext;
			if(columnName.equals(NAME)){
				stringValue = currentElement.getName();
				possibleValues = new ArrayList<String>();
				type = ExcelCellType.Text;
			}else if(columnName.equals(SUMMARY) || columnName.equals(DESCRIPTION)){
				// Summary and Description are stored as notes; getNoteType maps the column to the
				// note type, for example "Summary" to "summary".
				stringValue = ModelUtils.getNoteContent(currentElement, getNoteType(columnName));
				possibleValues = new ArrayList<String>();
				type = ExcelCellType.Multitext;
			}else{
				// Any other column is treated as a stereotype tag: a tag with no parameters
				// becomes a boolean cell whose value is whether the tag is present, offering
				// "true" and "false" as choices.
				if(isABooleanProperty(currentElement, column.toString())){
					stringValue = Boolean.toString(ModelUtils.hasProperty(currentElement, column.toString()));
					possibleValues = new ArrayList<String>(2);
					possibleValues.add(Boolean.toString(true));
					possibleValues.add(Boolean.toString(false));
					type = ExcelCellType.Boolean;
				}else{
					// Tags with parameters are read as plain text with an empty list of choices.
					stringValue = ModelUtils.getProperty(currentElement, column.toString());
					possibleValues = new ArrayList<String>();
					type = ExcelCellType.Text;
				}
			}
			
			return new TableCell(stringValue, type, possibleValues);
		}
		return null;
	}


	// A tag type without parameters acts as a boolean flag.
	private boolean isABooleanProperty(org.modelio.metamodel.uml.statik.Class element, String property) {
		// If the tag type cannot be found, this returns false, so the column falls back to text
		// handling in getValue and setValue.
		try {
			TagType type = ModelUtils.getTagType(element, property);
			// The parameter count comes back as a String, so it is compared with "0" rather than
			// numerically.
			return type.getParamNumber().contentEquals("0");
		} catch (ExtensionNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void setValue(Object row, Object column, String value) {
		if(row != null && column != null && row instanceof org.modelio.metamodel.uml.statik.Class && column instanceof String){
			org.modelio.metamodel.uml.statik.Class element = null;
			try{
				element = (org.modelio.metamodel.uml.statik.Class) row;
				String columnName = (String) column;
				String beforeValue = "";
				boolean isModified = false;
				if(columnName.equals(NAME)){
					beforeValue = element.getName();
					// A write happens only when the text differs and the class is modifiable;
					// otherwise nothing changes and no report is added.
					if(!beforeValue.equals(value) && isModifiable(element)){
						element.setName(value);
						isModified = true;
					}
				}else if(columnName.equals(SUMMARY) || columnName.equals(DESCRIPTION)){
					String noteType = getNoteType(columnName);
					if(!noteType.isEmpty()){
						// A missing note type for this metaclass raises
						// ExtensionNotFoundException, which the catch below records as an ERROR
						// report entry instead of propagating.
						if (ModelUtils.getNoteType(element, noteType) != null) {
							beforeValue = ModelUtils.getNoteContent(element, noteType);
							if(beforeValue == null){
								beforeValue = "";
							}
							if(!beforeValue.equals(value) && isModifiable(element)){
								ModelUtils.putNoteContent(element, noteType, value);
								isModified = true;
							}
						} else {
							throw new ExtensionNotFoundException("The '" + noteType
									+ "' note type has not been found for the metaclass "
									+ element.getClass().getName());
						}
					}
				}else{
					if(isABooleanProperty(element, columnName)){
						// The current state is rendered as "true" or "false" to compare with the
						// cell. Boolean.parseBoolean maps any other text to false, so "yes" clears
						// the flag.
						beforeValue = Boolean.toString(ModelUtils.hasProperty(element, columnName));
						if(beforeValue == null){
							beforeValue = "";
						}
						if(!beforeValue.equals(value) && isModifiable(element)){
							ModelUtils.setProperty(element, columnName, Boolean.parseBoolean(value));
							isModified = true;
						}
					}else{
						// A missing tag value is treated as "", so an empty cell over an absent
						// tag counts as unchanged.
						beforeValue = ModelUtils.getProperty(element, columnName);
						if(beforeValue == null){
							beforeValue = "";
						}
						if(!beforeValue.equals(value) && isModifiable(element)){
							ModelUtils.putTagValue(element, columnName, value);
							isModified = true;
						}
					}
				}
				if(isModified){
					// The report carries both the old and the new value so the user can see what
					// the import changed.
					this.addReportEntry(ReportEntry.ReportMessageType.MODIFICATION, I18nMessageService.getString("Report.Modification", element.getName(), columnName), I18nMessageService.getString("Report.Modification.OldNewValue",beforeValue, value), element);
				}
			}catch(ExtensionNotFoundException exception){
				this.addReportEntry(ReportEntry.ReportMessageType.ERROR, 
						I18nMessageService.getString("Error.SetValue", (String) column, element.getName()), 
						exception.getMessage(), element);
			}
		}
	}

	@Override
	public Object createElement(String name) {
		// Rows are matched by exact class name among all classes owned by the package, whatever
		// their stereotype. A new class is created only when no match exists and the package is
		// modifiable. The method returns null for a non-Package root, a read-only package or an
		// unresolved stereotype.
		if(this.root instanceof org.modelio.metamodel.uml.statik.Package){
			org.modelio.metamodel.uml.statik.Package container = (org.modelio.metamodel.uml.statik.Package)this.root;
			for (ModelTree element : container.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
				org.modelio.metamodel.uml.statik.Class currentElement = (org.modelio.metamodel.uml.statik.Class) element;
				if (currentElement.getName().equals(name)) {
					return currentElement;
				}
			}
			if (isModifiable(container)) {
				
				try {
					org.modelio.metamodel.uml.statik.Class element = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().getModel().createClass(name, container, ModelUtils.getStereotype(org.modelio.metamodel.uml.statik.Class.class, APPLICATION_STEREOTYPE));
					this.addReportEntry(ReportEntry.ReportMessageType.ADD, I18nMessageService.getString("Report.Add", element.getName()), "", element);
					return element;
				} catch (ExtensionNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	public void postTreatment(Set<Object> elements) {
		if(this.root instanceof org.modelio.metamodel.uml.statik.Package){
			org.modelio.metamodel.uml.statik.Package container = (org.modelio.metamodel.uml.statik.Package)this.root;
			// The owned list is copied so that deleting classes does not alter the collection
			// being iterated.
			for (ModelTree element : new ArrayList<ModelTree>(container.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class))) {
				if (!elements.contains(element) && isModifiable(element) && isModifiable(container)) {
					// The report entry is given no element because the class is deleted right
					// after.
					this.addReportEntry(ReportEntry.ReportMessageType.REMOVE, I18nMessageService.getString("Report.Remove", element.getName()),"", null);
					element.delete();
				}
			}
			// Second pass: kept classes owned elsewhere are re-parented to the root, but only when
			// the class, the root and the old owner are all modifiable.
			for (Object element : elements) {
				if (element instanceof ModelTree) {
					ModelTree currentElement = (ModelTree) element;
					ModelElement beforeValue = currentElement.getOwner();
					if (!beforeValue.equals(container) && isModifiable(currentElement) && isModifiable(container) && isModifiable(currentElement.getOwner())) {
						this.addReportEntry(ReportEntry.ReportMessageType.MOVE, I18nMessageService.getString("Report.Move", currentElement.getName()), I18nMessageService.getString("Report.Move.OldNewValue", beforeValue.getName(), container.getName()), currentElement);
						currentElement.setOwner(container);
					}
				}
			}
		}
	}

	@Override
	public Class<? extends ModelElement> getMetaclass() {
		// Package is the root type that createElement and postTreatment act on.
		return org.modelio.metamodel.uml.statik.Package.class;
	}

	/**
	 * Returns "" for any column other than Summary and Description.
	 */
	private String getNoteType(String columnName) {
		if(columnName.equals(SUMMARY)){
			return SUMMARY_NOTETYPE;
		}else if(columnName.equals(DESCRIPTION)){
			return DESCRIPTION_NOTETYPE;
		}
		return "";
	}

}
