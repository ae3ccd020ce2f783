/*
 * Presents the analyst elements owned by an AnalystContainer root as spreadsheet rows. The columns
 * are Name, Summary and each non-RichText analyst property defined by the container's property
 * type. The Summary column reads and writes the element's definition. setValue applies a change
 * only when the value differs and the element is modifiable, and logs it as a report entry.
 * createElement reuses an element with the same name or creates one through ModelUtils.
 * postTreatment deletes owned elements not in the kept set and moves kept elements from other
 * containers into the root.
 */
package com.garvato.modelio.excel.tables;

import com.garvato.modelio.report.ReportEntry;
import com.garvato.modelio.utils.ExcelCellType;
import com.garvato.modelio.utils.I18nMessageService;
import com.garvato.modelio.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.modelio.metamodel.analyst.AnalystContainer;
import org.modelio.metamodel.analyst.AnalystElement;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class RequirementTable extends DefaultTableTemplate implements ITableTemplate{

	private static final String NAME = "Name";
	private static final String SUMMARY = "Summary";

	@Override
	public List<Object> getColumns() {
		// A root that is not an AnalystContainer yields null, unlike getRows which yields an empty
		// list.
		if(this.root instanceof AnalystContainer){
			AnalystContainer container = (AnalystContainer)this.root;
			List<Object> propertyNames = new ArrayList<Object>();
			propertyNames.add(NAME);
			propertyNames.add(SUMMARY);
			for (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition property : container.getAnalystProperties().getType().getOwned()) {
				if(!property.getType().getName().equals("RichText")){
					propertyNames.add(property.getName());
				}
			}
			return propertyNames;
		}else{
			return null;
		}
	}

	@Override
	public void setValue(Object row, Object column, String value) {
		if(row != null && column != null && row instanceof AnalystElement && column instanceof String){
			AnalystElement element = (AnalystElement) row;
			String columnName = (String) column;
			String beforeValue = "";
			boolean isModified = false;
			if(columnName.equals(NAME)){
				beforeValue = element.getName();
				if(!beforeValue.equals(value) && isModifiable(element)){
					element.setName(value);
					isModified = true;
				}
			}else if(columnName.equals(SUMMARY)){
				// The Summary column is stored as the element's definition.
				beforeValue = element.getDefinition();
				if(!beforeValue.equals(value) && isModifiable(element)){
					element.setDefinition(value);
					isModified = true;
				}
				
			}else{
				beforeValue = element.getAnalystProperties().getProperty(columnName);
				// An unset property counts as different, so even an empty cell writes the property
				// and is reported.
				if((beforeValue == null || !beforeValue.equals(value)) && isModifiable(element)){
					element.getAnalystProperties().setProperty(columnName, value);
					isModified= true;
				}
			}
			
			if(isModified){
				this.addReportEntry(ReportEntry.ReportMessageType.MODIFICATION, I18nMessageService.getString("Report.Modification", element.getName(), columnName), I18nMessageService.getString("Report.Modification.OldNewValue",beforeValue, value), element);
			}
		}
		
	}

	@Override
	public TableCell getValue(Object row, Object column) {
		if (row instanceof AnalystElement) {
			AnalystElement element = (AnalystElement) row;
			String value = "";
			List<String> possibleValues = null;
			ExcelCellType type = ExcelCellType.Multitext;
			if(column instanceof String){
				String columnName = (String) column;
				if (columnName.equals(NAME)) {
					value = element.getName();
					possibleValues = new ArrayList<String>();
					type = ExcelCellType.Text;
				}else if (columnName.equals(SUMMARY)) {
					value = element.getDefinition();
					possibleValues = new ArrayList<String>();
					type = ExcelCellType.Multitext;
				}else {
					// The choices and the type come from ModelUtils. An unset value shows as "",
					// and an empty Boolean shows as "false".
					value = element.getAnalystProperties().getProperty(columnName);
					possibleValues = ModelUtils.getPossibleValues(element, columnName);
					type = ModelUtils.getType(element, columnName);
					if (value == null) {
						value = "";
					}else if(value.isEmpty() && type == ExcelCellType.Boolean) {
						value = Boolean.toString(false);
					}
				}
				return new TableCell(value, type, possibleValues);
			}
		}
		return null;
	}

	@Override
	public List<Object> getRows() {
		List<Object> list = new ArrayList<Object>();
		if (this.root instanceof AnalystContainer) {
			// The rows are whatever ModelUtils.getOwned returns for the container, in that order.
			list.addAll(ModelUtils.getOwned((AnalystContainer) this.root));
		}
		return list;
	}

	@Override
	public ModelElement createElement(String name) {
		if(this.root instanceof AnalystContainer){
			AnalystContainer container = (AnalystContainer)this.root;
			// Elements are matched by exact name, and a new one is created only when none matches
			// and the container is modifiable.
			for (AnalystElement element : ModelUtils.getOwned(container)) {
				AnalystElement localElement = element;
				if (element.getName().equals(name)) {
					return localElement;
				}
			}
			if (isModifiable(container)) {
				AnalystElement element = ModelUtils.createAnalystElement(name, container);
				this.addReportEntry(ReportEntry.ReportMessageType.ADD, I18nMessageService.getString("Report.Add", element.getName()), "", element); 
				return element;
			}
		}
		return null;
	}

	@Override
	public void postTreatment(Set<Object> elements) {
		if(this.root instanceof AnalystContainer){
			AnalystContainer container = (AnalystContainer)this.root;
			// The owned list is copied before deleting, and the REMOVE entry has no element
			// because the element is deleted right after.
			for (AnalystElement element : new ArrayList<AnalystElement>(ModelUtils.getOwned(container))) {
				if (!elements.contains(element) && isModifiable(element) && isModifiable(container)) {
					this.addReportEntry(ReportEntry.ReportMessageType.REMOVE, I18nMessageService.getString("Report.Remove", element.getName()),"", null);
					element.delete();
				}
			}
			for (Object element : elements) {
				if (element instanceof AnalystElement) {
					AnalystElement currentElement = (AnalystElement) element;
					// The owning container is resolved and changed through ModelUtils; a move
					// needs the element, the root and the old container all to be modifiable.
					AnalystContainer beforeValue = ModelUtils.getOwnerContainer(currentElement);
					if (!beforeValue.equals(container) && isModifiable(currentElement) && isModifiable(container) && isModifiable(ModelUtils.getOwnerContainer(currentElement))) {
						this.addReportEntry(ReportEntry.ReportMessageType.MOVE, I18nMessageService.getString("Report.Move", currentElement.getName()), I18nMessageService.getString("Report.Move.OldNewValue", beforeValue.getName(), container.getName()), currentElement);
						ModelUtils.setOwnerContainer(currentElement, container);
					}
				}

			}
		}
	}

	@Override
	public Class<? extends ModelElement> getMetaclass() {
		// AnalystContainer is the root type that every method here checks for.
		return AnalystContainer.class;
	}

	

}
