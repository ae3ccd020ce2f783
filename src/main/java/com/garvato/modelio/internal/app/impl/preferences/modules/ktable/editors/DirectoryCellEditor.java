/*
 * Edits a cell that holds a directory path, using a text field with a folder button beside it,
 * both placed in a borderless two-column composite over the cell. The text is loaded from the
 * model in open and written back on focus loss, on Enter without Shift, and on close(true). The
 * button opens a directory dialog that starts at the typed path and then closes the editor with
 * saving. Left and right arrows move the caret inside the text and leave the cell only at its
 * ends.
 */
package com.garvato.modelio.internal.app.impl.preferences.modules.ktable.editors;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class DirectoryCellEditor extends KTableCellEditor {

    /**
     * Created in createControl and set to null in close.
     */
    protected Text m_Text;
    protected Button m_Button;
    
    /**
     * Parent of the text and the button; this is the control returned to KTable and the one sized
     * in setBounds.
     */
    protected Composite m_Composite;

    /**
     * Exceptions from key handling are printed and not passed on.
     */
    protected KeyAdapter keyListener = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent e) {
            try {
                onKeyPressed(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Routes traversal keys to the onTraverse override below.
     */
    protected TraverseListener travListener = new TraverseListener() {
        @Override
        public void keyTraversed(TraverseEvent e) {
            onTraverse(e);
        }
    };

    @Override
    protected Control createControl() {
        // We fill a sub-composite so that we can put a button onto the
        // cell as well. In this composite we will have the textbox, too.

        // The control that will be the editor must be a child of the KTable
        m_Composite = new Composite(m_Table, SWT.NO_BACKGROUND);

        // fill it with life
        GridLayout l = new GridLayout();
        // Two columns, with the text on the left and the button on the right, no margins and a 1
        // pixel gap between them.
        l.numColumns = 2;
        l.marginWidth = 0;
        l.marginHeight = 0;
        l.marginBottom = 0;
        l.horizontalSpacing = 1;
        m_Composite.setLayout(l);

        // THE Text control
        m_Text = new Text(m_Composite, SWT.NONE);
        m_Text.addKeyListener(keyListener);
        // release on callback
        m_Text.addTraverseListener(travListener);
        // The text takes all the space the button leaves, in both directions.
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        m_Text.setLayoutData(gridData);
            // no selectAll() here - because we don't have the text
            // content yet -> this is the timing case.

            // but at least we implement the neat ctrl+A shortcut!
        m_Text.addKeyListener(new KeyListener() {
            @Override
            public void keyPressed(KeyEvent event) {
            }

            @Override
            public void keyReleased(KeyEvent event) {
                // SWT.MOD1 is the platform's primary modifier; the test runs on key release.
                if ((event.stateMask &= SWT.MOD1) != 0) {
                    if (event.keyCode == 97) // assume ctrl+a
                    {
                        m_Text.selectAll();
                    }
                }
            }
        });
        
        // Let's have a different background for the editor
        m_Text.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        m_Text.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
        
        // Writes the text into the model whenever the field loses focus, so a typed value is
        // stored even when editing ends without close(true).
        m_Text.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				
			}

			@Override
			public void focusLost(FocusEvent e) {
				m_Model.setContentAt(m_Col, m_Row, m_Text.getText());
			}
        	
        });

        m_Button = new Button(m_Composite, SWT.PUSH);
        // The folder image is shared from the workbench, and this editor does not dispose it.
        Image img = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
        m_Button.setImage(img);
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        // Fixed 20 by 16 size hint; the button does not grow with the cell width.
        gridData.widthHint = 20;
        gridData.heightHint = 16;
        gridData.grabExcessHorizontalSpace = false;
        m_Button.setLayoutData(gridData);

        m_Button.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
	    		// The dialog opens at the path currently typed in the text field.
	    		DirectoryDialog dlg = new DirectoryDialog(m_Composite.getShell());
	    		dlg.setFilterPath(m_Text.getText());
	    		String res = dlg.open();
                // open returns null when the dialog is cancelled; the text then keeps its value,
                // and close(true) below still stores that value.
                if (res != null) {
                    m_Text.setText(res);
                }
                close(true);
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            	// nothing
            }
            
        });
        
        return m_Composite;
    }

    /**
     * @see de.kupzog.ktable.KTableCellEditor#getActivationSignals()
     */
    @Override
    public int getActivationSignals() {
        return 12;
    }

    /*
     * @see de.kupzog.ktable.KTableCellEditor#open(de.kupzog.ktable.KTable, int, int, org.eclipse.swt.graphics.Rectangle)
     */
    @Override
    public void open(KTable table, int col, int row, Rectangle rect) {
        
        // The lines below rely on super.open having set m_Model, m_Col and m_Row and on m_Text
        // existing; the cell content must be non-null for toString.
        super.open(table, col, row, rect);
        // Activate the textbox
        m_Text.setText(m_Model.getContentAt(m_Col, m_Row).toString());
        // All text is selected and focused so that typing replaces the old value.
        m_Text.selectAll();
        m_Text.setVisible(true);
        m_Text.setFocus();

    }

    /*
     * Overwritten to finish up. @see de.kupzog.ktable.KTableCellEditor#close(boolean)
     */
    @Override
    public void close(boolean save) {
        // Saving happens before the listeners are removed and m_Text is released.
        if (save)
            m_Model.setContentAt(m_Col, m_Row, m_Text.getText());
        m_Text.removeKeyListener(keyListener);
        m_Text.removeTraverseListener(travListener);
        // brute release of all resources; any editor is used once
        // only in our case!
        super.close(save);
        // From here on m_Text is null, so methods that use it must not run after close.
        m_Text = null;

    }
    
    /*
     * @see de.kupzog.ktable.KTableCellEditor#onTraverse(org.eclipse.swt.events.TraverseEvent)
     */
    @Override
    protected void onTraverse(TraverseEvent e) {
        // Left leaves the cell only when the caret is at position 0 and nothing is selected, and
        // right only at the end of the text. For text "abc", right at caret 3 moves to the next
        // cell, while at caret 1 it just moves the caret.
        if (e.keyCode == SWT.ARROW_LEFT) {
            if (m_Text.getCaretPosition() == 0 && m_Text.getSelectionCount() == 0) {
                super.onTraverse(e);
            }
        } else if (e.keyCode == SWT.ARROW_RIGHT) {
            if (m_Text.getCaretPosition() == m_Text.getText().length() && m_Text.getSelectionCount() == 0) {
                super.onTraverse(e);
            }
        } else {
            super.onTraverse(e);
        }
    }

    /*
     * Overwritten to react on RETURN without SHIFT @see de.kupzog.ktable.KTableCellEditor#onKeyPressed(org.eclipse.swt.events.KeyEvent)
     */
    @Override
    protected void onKeyPressed(KeyEvent e) {
        // Enter without Shift saves and closes; Shift+Enter and all other keys go to the default
        // KTable handling.
        if (e.character == SWT.CR && (e.stateMask & SWT.SHIFT) == 0) {
            close(true);
        } else {
            super.onKeyPressed(e);
        }
    }

    /*
     * @see de.kupzog.ktable.KTableCellEditor#setBounds(org.eclipse.swt.graphics.Rectangle)
     */
    @Override
    public void setBounds(Rectangle rect) {
        // The composite holding the text and the button is sized to the cell before the parent
        // applies its own bounds.
        m_Composite.setBounds(rect);
        super.setBounds(rect);
    }

    /**
     * Replaces the text and puts the caret after the last character; for "abc" the caret lands at
     * 3. The content must be non-null.
     */
    public void setContent(Object content) {
        m_Text.setText(content.toString());
        m_Text.setSelection(content.toString().length());
        
    }

}
