/*
 * Holds the report and root model element that the table templates share, both set by init or
 * setRoot. Report entries are dropped when no report is set. isModifiable logs an error entry
 * before refusing an element that cannot be modified.
 */
package com.garvato.modelio.excel.tables;

import com.garvato.modelio.report.Report;
import com.garvato.modelio.report.ReportEntry;
import com.garvato.modelio.utils.I18nMessageService;

import org.modelio.vcore.smkernel.mapi.MObject;

public class DefaultTableTemplate {
	protected Report report;
	protected MObject root;
	protected boolean isModifiable(MObject element) {
		if (!element.isModifiable()) {
			if (report != null) {
				report.addEntry(ReportEntry.ReportMessageType.ERROR, I18nMessageService.getString("Error.ElementNotModifiable", element.getName()),
						I18nMessageService.getString("Error.ElementNotModifiable.Description"), element);
			}
			return false;
		}
		return true;
	}
	public void setRoot(MObject element) {
		this.root = element;
	}
	public void init(MObject root, Report report) {
		this.report = report;
		this.root = root;
	}
	protected void addReportEntry(ReportEntry.ReportMessageType type, String message, String description,
			MObject element) {
		if (report != null) {
			report.addEntry(type, message, description, element);
		}
	}
}
