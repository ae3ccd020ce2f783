/*
 * Extends the stock KTable text editor: after the parent builds the text field, it forces a white
 * background and black text and adds a key-release handler that selects all of the text.
 */
package com.garvato.modelio.internal.app.impl.preferences.ktable.editors;

import de.kupzog.ktable.editors.KTableCellEditorText2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class TextCellEditor extends KTableCellEditorText2 {

	@Override
	protected Control createControl() {
		// The parent creates m_Text, so styling and listeners have to be added after this call.
		super.createControl();
		this.m_Text.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		this.m_Text.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
            // implement the ctrl+A shortcut
		this.m_Text.addKeyListener(new KeyListener() {
                @Override
				public void keyPressed(KeyEvent event)
			{
			}

                @Override
				public void keyReleased(KeyEvent event)
			{
				// SWT.MOD1 is the platform's primary modifier (Ctrl, or Command on macOS); the
				// test runs on key release.
				if ((event.stateMask &= SWT.MOD1) != 0)
			{
				if (event.keyCode == 97) // assume ctrl+a
			{
				m_Text.selectAll();
			}
			}
			}
		});
		
		return this.m_Text;
	}

	/**
	 * @see de.kupzog.ktable.KTableCellEditor#getActivationSignals()
	 */
	@Override
	public int getActivationSignals() {
		return 12;
	}

}
