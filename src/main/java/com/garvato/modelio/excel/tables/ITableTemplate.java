/*
 * Contract for one kind of exchanged table: its sheets, columns, rows and typed cell values,
 * writing cells back, building elements from spreadsheet rows, and listing allowed column values.
 * init supplies the root and report that the implementations use.
 */
package com.garvato.modelio.excel.tables;

import com.garvato.modelio.report.Report;

import java.util.List;
import java.util.Set;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface ITableTemplate {

	public abstract List<Object> getColumns(Object tableName);

	public abstract List<Object> getRows(Object tableName);

	public abstract TableCell getValue(Object tableName, Object row, Object column);

	public abstract void setValue(Object tableName, Object row, Object column, Object value);

	public abstract MObject createElement(Object row);

	public abstract void postTreatment(Set<MObject> elements);

	public abstract Class<? extends MObject> getMetaclass();

	void init(MObject root, Report report);

	List<ExcelSheet> getSheets();

	PossibleValues getPossibleValues(Object sheet, Object column);
	
}
