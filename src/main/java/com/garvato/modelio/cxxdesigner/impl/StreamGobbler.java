/*
 * Drains an input stream on its own thread, one line at a time. Each line is appended with a
 * newline to an info dialog through the SWT display's asyncExec, so the dialog is touched only on
 * the UI thread.
 */
package com.garvato.modelio.cxxdesigner.impl;

import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.impl.gui.info.InfoDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.swt.widgets.Display;

public class StreamGobbler extends Thread {
    private InputStream _is;
    private InfoDialog _out;

    public StreamGobbler(InputStream is, InfoDialog out) {
        _is = is;
        _out = out;
    }

    public void run() {
        try {
            InputStreamReader isr = new InputStreamReader(_is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                final String current = line;
                // With no dialog, lines are still read and dropped, so the stream is emptied all
                // the same.
                if (_out != null) {
                    Display.getDefault().asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            _out.addText(current + "\n");
                        }
                    });
                }
            }
        }
        catch (IOException ioe) {
            ioe.printStackTrace(Modelio.err);
        }
    }

}
