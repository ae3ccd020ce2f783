/*
 * Asks the user where to save, then writes the XML export of one model element to that file. The
 * constructor keeps the parent shell and the first selected element, so export() takes no
 * arguments. export() opens a save dialog that starts in the project space folder with a default
 * file name. It then opens a buffered PrintStream on the chosen path and passes it to
 * XMLGenerator. Success or failure goes to the platform's output and error streams, not to a
 * dialog.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectExport;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>Asks the user for a target file and exports the first selected element
 * as an XML requirements model.</p>
 * */
public class XMLExportDialog {
	private IElement element;
	private Shell parentShell;
	
	public XMLExportDialog(Shell parentShell, ObList<IElement> selectedElements) {
		super();
		this.parentShell= parentShell;
		// Only the element at index 0 is kept; any further selected elements are ignored.
		this.element = selectedElements.get(0);
	}
	public void export() {
		// displays a save dialog box 
		String fileName;
		FileDialog dialog = new FileDialog(parentShell, SWT.SAVE);
		dialog.setText(Messages.getString("XMLExportDialog.Label"));
		String[] ext = {"*.xml"};
		String[] extNames = {Messages.getString("XMLExportDialog.XML_Files")};
		dialog.setFilterNames(extNames); 
		dialog.setFilterExtensions(ext);
		dialog.setFilterPath(Modelio.getInstance().getContext().getProjectSpacePath().getAbsolutePath());
		dialog.setFileName("model.xml");
		
		// open() blocks until the user confirms or cancels; a cancel returns null, so nothing is
		// written.
		fileName = dialog.open();
		
		if (fileName != null && !fileName.isEmpty()){
			File file = new File(fileName);
			// Creates any missing parent folders so that FileOutputStream can open a path inside a
			// new directory.
			file.getParentFile().mkdirs();
	
			FileOutputStream fos = null;
			PrintStream out = null;
			try {
				fos = new FileOutputStream(file);
				out = new PrintStream(new BufferedOutputStream(fos));
				// call the generator
				XMLGenerator generator = new XMLGenerator();
				generator.generateXML(element, out);
				out.flush();
				// PrintStream does not throw IOException on writes, so checkError() after flush()
				// is the only place where a failed write during generation shows up.
				if (out.checkError()) {
					Modelio.err.println("File export failed: " + fileName);
				} else {
					Modelio.out.println("File exported with sucess");
				}
				
			} catch (FileNotFoundException e) {
				e.printStackTrace(Modelio.err);
			}finally{
	            // Both streams are closed whether generation succeeded or not, and exceptions from
	            // closing are ignored.
	            try {
	                if (fos != null) 
	                	fos.close();
	                if (out != null)
	                	out.close(); 
	            }catch (IOException e) {}
			}
		}
	}
}
