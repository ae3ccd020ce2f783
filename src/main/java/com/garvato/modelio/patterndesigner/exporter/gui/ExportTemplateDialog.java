package com.garvato.modelio.patterndesigner.exporter.gui;

import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.patterndesigner.exporter.TemplateExporter;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks where the template of a pattern is written: a .zip archive, proposed from the pattern's
 * Template.File tag, else named after the pattern.
 */
public class ExportTemplateDialog {

	private IPackage pattern;

	public ExportTemplateDialog(IPackage pattern) {
		this.pattern = pattern;
	}

	/**
	 * @return the chosen archive, null when the dialog is cancelled
	 */
	public File open() {
		Shell shell = Display.getDefault().getActiveShell();
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setText("Export template");
		dialog.setFilterExtensions(new String[] { "*.zip" });
		dialog.setOverwrite(true);
		File proposed = TemplateExporter.getTemplateFile(this.pattern);
		if (proposed != null) {
			if (proposed.getParent() != null) {
				dialog.setFilterPath(proposed.getParent());
			}
			dialog.setFileName(proposed.getName());
		} else {
			dialog.setFileName(this.pattern.getName() + ".zip");
		}
		String path = dialog.open();
		return path != null ? new File(path) : null;
	}
}
