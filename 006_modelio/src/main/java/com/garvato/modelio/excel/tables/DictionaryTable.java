/*
 * Presents the terms of an analyst Dictionary as spreadsheet rows. The columns are Name,
 * Definition and each analyst property defined by the dictionary's property type, except RichText
 * properties. getValue and setValue read and write the name, the definition and those properties,
 * and log each real change as a report entry. createElement returns an existing term with the same
 * name or creates one through the IAnalystModel service. postTreatment deletes terms not in the
 * kept set and moves kept terms from other dictionaries into the root. Every operation does
 * nothing, or returns null or an empty list, unless the root is a Dictionary.
 */
package com.garvato.modelio.excel.tables;

import com.garvato.modelio.analyst.model.IAnalystModel;
import com.garvato.modelio.excel.impl.ExcelExchangeModule;
import com.garvato.modelio.report.ReportEntry;
import com.garvato.modelio.utils.ExcelCellType;
import com.garvato.modelio.utils.I18nMessageService;
import com.garvato.modelio.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.modelio.metamodel.analyst.Dictionary;
import org.modelio.metamodel.analyst.Term;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class DictionaryTable extends DefaultTableTemplate implements
		ITableTemplate {

	private static final String DEFINITION = "Definition";
	private static final String NAME = "Name";

	@Override
	public List<Object> getColumns() {
		// A non-Dictionary root yields null here, whereas getRows yields an empty list.
		if(this.root instanceof Dictionary){
			Dictionary container = (Dictionary)this.root;
			List<Object> propertyNames = new ArrayList<Object>();
			propertyNames.add(NAME);
			propertyNames.add(DEFINITION);
			// Property definitions are taken from the type of the dictionary's own analyst
			// properties; RichText ones are skipped by type name.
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
		if(row != null && column != null && row instanceof Term && column instanceof String){
			Term element = (Term) row;
			String columnName = (String) column;
			String beforeValue = "";
			boolean isModified = false;
			if(columnName.equals(NAME)){
				beforeValue = element.getName();
				// A change is applied and reported only when the text differs and the term is
				// modifiable.
				if(!beforeValue.equals(value) && isModifiable(element)){
					element.setName(value);
					isModified = true;
				}
			}else if(columnName.equals(DEFINITION)){
				beforeValue = element.getDefinition();
				if(!beforeValue.equals(value) && isModifiable(element)){
					element.setDefinition(value);
					isModified = true;
				}
				
			}else{
				// Any other column is an analyst property, read through ModelUtils and written
				// through the term's analyst properties.
				beforeValue = ModelUtils.getProperty(element,columnName);
				if(!beforeValue.equals(value) && isModifiable(element)){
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
		if (row instanceof Term) {
			String value = "";
			Term term = (Term) row;
			List<String> possibleValues = null;
			ExcelCellType type = ExcelCellType.Multitext;
			// A column that is not a String gives null, as does a row that is not a Term.
			if(column instanceof String){
				String columnName = (String) column;
				if (columnName.equals(NAME)) {
					value = term.getName();
					possibleValues = new ArrayList<String>();
					type = ExcelCellType.Text;
				}else if (columnName.equals(DEFINITION)) {
					value = term.getDefinition();
					possibleValues = new ArrayList<String>();
					type = ExcelCellType.Multitext;
				}else {
					// The choices and the cell type come from ModelUtils for this property. An
					// unset value becomes "", and an empty Boolean value becomes "false", so a
					// flag that was never set shows as false.
					value = term.getAnalystProperties().getProperty(columnName);
					possibleValues = ModelUtils.getPossibleValues(term, columnName);
					type = ModelUtils.getType(term, columnName);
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
		if (this.root instanceof Dictionary) {
			for (Object term : ((Dictionary) this.root).getOwnedTerm()) {
				list.add(term);
			}
		}
		return list;
	}

	@Override
	public ModelElement createElement(String name) {
		if(this.root instanceof Dictionary){
			Dictionary container = (Dictionary)this.root;
			// Terms are matched by exact name, so an existing term is reused rather than
			// duplicated.
			for (Term termElement : container.getOwnedTerm()) {
				Term localterm = termElement;
				if (localterm.getName().equals(name)) {
					return localterm;
				}
			}
			if (isModifiable(container)) {
				// New terms are created through the analyst model service from the module context
				// and logged as ADD.
				Term element = ExcelExchangeModule.getInstance().getModuleContext().getModelioServices().getService(IAnalystModel.class).createTerm(name, container);
				this.addReportEntry(ReportEntry.ReportMessageType.ADD, I18nMessageService.getString("Report.Add", element.getName()), "", element); 
				return element;
			}
		}
		return null;
	}

	@Override
	public void postTreatment(Set<Object> elements) {
		if(this.root instanceof Dictionary){
			Dictionary container = (Dictionary)this.root;
			// The owned terms are copied so that deletion does not alter the collection being
			// iterated; the REMOVE entry has no element because the term is deleted right after.
			for (Term element : new ArrayList<Term>(container.getOwnedTerm())) {
				if (!elements.contains(element) && isModifiable(element) && isModifiable(container)) {
					this.addReportEntry(ReportEntry.ReportMessageType.REMOVE, I18nMessageService.getString("Report.Remove", element.getName()),"", null);
					element.delete();
				}
			}
			for (Object element : elements) {
				if (element instanceof Term) {
					Term currentElement = (Term) element;
					// A kept term from another dictionary is moved only when it, the root and its
					// old dictionary are all modifiable.
					ModelElement beforeValue = currentElement.getOwnerDictionary();
					if (!beforeValue.equals(container) && isModifiable(currentElement) && isModifiable(container) && isModifiable(currentElement.getOwnerDictionary())) {
						this.addReportEntry(ReportEntry.ReportMessageType.MOVE, I18nMessageService.getString("Report.Move", currentElement.getName()), I18nMessageService.getString("Report.Move.OldNewValue", beforeValue.getName(), container.getName()), currentElement);
						currentElement.setOwnerDictionary(container);
					}
				}

			}
		}
	}

	@Override
	public Class<? extends ModelElement> getMetaclass() {
		return Dictionary.class;
	}

}
