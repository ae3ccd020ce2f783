/*
 * Keeps at most one makefile dialog and one compilation dialog alive at a time. Each is created
 * lazily on the active shell of the default display, with empty text and a localized title. A
 * getter builds a new dialog only when none exists or the previous one was disposed, so callers
 * share one window until it is closed.
 */
package com.garvato.modelio.csdesigner.dialog;

import com.garvato.modelio.csdesigner.i18n.I18nMessageService;

import org.eclipse.swt.widgets.Display;

public class InfoDialogManager {
    
	private static InfoDialog makefileDialog = null;
	private static InfoDialog compilationDialog = null;
	 
	    public static InfoDialog getMakefileDialog() {
	        if (makefileDialog == null || makefileDialog.isDisposed()) {
	        	makefileDialog = new InfoDialog( Display.getDefault().getActiveShell(), "", I18nMessageService.getString("Gui.Makefile.Title"));
	        }
	        return makefileDialog;
	    }
	    
	    public static InfoDialog getCompilationDialog() {
	        if (compilationDialog == null || compilationDialog.isDisposed()) {
	        	compilationDialog = new InfoDialog( Display.getDefault().getActiveShell(), "", I18nMessageService.getString("Gui.Compilation.Title"));
	        }
	        return compilationDialog;
	    }
	    
}
