/*
 * Command that asks for a .xlsx file and hands it with the first selected model element to
 * Importer. The import runs only when that element is a ModelElement and the path names an
 * existing regular file.
 */
package com.garvato.modelio.excel.impl.commands;

import com.garvato.modelio.excel.impl.Importer;
import com.garvato.modelio.utils.I18nMessageService;

import java.io.File;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class Import extends DefaultModuleCommandHandler {

	public void actionPerformed(List<MObject> selectedElements, IModule module) {

		if(selectedElements.size() != 0){
			
			MObject firstElement = selectedElements.get(0);

			if (firstElement instanceof ModelElement) {

				File file = getFilename();
				// A cancelled dialog, a missing path or a directory ends the command silently.
				if((file != null) && file.exists() && file.isFile()){

				    //Open a data importer on the selected file
				    Importer importer = new Importer((ModelElement)firstElement, file);
					importer.importFile();
				}
			}
		}
	}
	
	/**
	 * Shows an open dialog filtered to *.xlsx; returns null when the user cancels.
	 */
	private File getFilename() {
		    final FileDialog dialog = new FileDialog(Display.getCurrent().getActiveShell(), SWT.OPEN);
		    String[] extensions = { "*.xlsx" };
		    dialog.setFilterExtensions(extensions);
		    String[] filternames = { I18nMessageService.getString("Info.ExcelExtensions") };
		    dialog.setFilterNames(filternames);
		    String filename = dialog.open();
		    if (filename == null || filename.isEmpty()) {
		      return null;
		    }
		    return new File(filename);
		}

}
