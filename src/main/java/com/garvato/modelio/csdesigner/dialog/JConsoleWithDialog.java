/*
 * Turns raw output bytes into text, logs it through the module's log service, and appends it to
 * the given dialog when there is one; errors and info differ only in log level.
 */
package com.garvato.modelio.csdesigner.dialog;

import com.garvato.modelio.csdesigner.impl.CsDesignerModule;

public class JConsoleWithDialog {
	private InfoDialog output;
    public JConsoleWithDialog(InfoDialog output) {
    	this.output = output;
    }

    public void writeError(byte[] msg) {
    	// The bytes are decoded with the platform default charset.
    	String s = new String(msg);
    	CsDesignerModule.getInstance().getModuleContext().getLogService().error(s);
    	if ( output != null ) {
    		output.addText(s);
    	}
    }
	public void writeInfo(byte[] msg) {
    	String s = new String(msg);		
    	CsDesignerModule.getInstance().getModuleContext().getLogService().info(s);
    	if ( output != null ) {
    		output.addText(s);
    	}
    }
	public InfoDialog getOutput() {
		return output;
	}
}
