/*
 * Edits a cell that holds a file path, using a text field and a folder button side by side in a
 * borderless two-column composite over the cell. The button opens an SWT open-file dialog preset
 * with the typed name and with the extension filters passed to setExtensions, then closes the
 * editor with saving. Typed text reaches the model on focus loss, on Enter without Shift, and on
 * close(true). Left and right arrows leave the cell only at the ends of the text. open relies on
 * super.open for the model and the cell position, and on createControl having built m_Text.
 */
package com.garvato.modelio.internal.app.impl.preferences.modules.ktable.editors;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;

import java.util.Arrays;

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
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class FileCellEditor extends KTableCellEditor {

    /**
     * Filter patterns for the file dialog; null until setExtensions is called.
     */
    String[] allowedExtensions = null;

    /**
     * Display names for the filters, matched to allowedExtensions by index; null until
     * setExtensions is called.
     */
    String[] allowedExtensionLabels = null;

    /**
     * Created in createControl and set to null in close.
     */
    Text m_Text;

    private Button m_Button;

    /**
     * Holds the text and the button, and is the control returned to KTable.
     */
    Composite m_Composite;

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
        m_Text.addKeyListener(this.keyListener);
        // release on callback
        m_Text.addTraverseListener(this.travListener);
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
                if ((event.stateMask & SWT.MOD1) != 0) {
                    if (event.keyCode == 97) // assume ctrl+a
                    {
                        m_Text.selectAll();
                    }
                }
            }
        });
        // Let's have a different background for the editor
        m_Text.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
        m_Text.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_BLACK));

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
        // The button keeps a fixed 20 by 16 hint and does not grow with the cell width.
        gridData.widthHint = WIDTH_HINT;
        gridData.heightHint = HEIGHT_HINT;
        gridData.grabExcessHorizontalSpace = false;
        m_Button.setLayoutData(gridData);

        m_Button.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // SWT.OPEN makes this an open dialog rather than a save dialog.
                FileDialog dlg = new FileDialog(m_Composite.getShell(), SWT.OPEN);
                dlg.setFileName(m_Text.getText());
                // Both filter arrays are still null here if setExtensions was never called.
                dlg.setFilterExtensions(FileCellEditor.this.allowedExtensions);
                dlg.setFilterNames(FileCellEditor.this.allowedExtensionLabels);
                String res = dlg.open();
                // open returns null on cancel; the text then keeps its value, and close(true)
                // below still stores that value.
                if (res != null) {
                    m_Text.setText(res);
                }
                close(true);
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        return m_Composite;
    }

    private static final int HEIGHT_HINT = 16;

    private static final int WIDTH_HINT = 20;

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
        if (save) {
            m_Model.setContentAt(m_Col, m_Row, m_Text.getText());
        }
        m_Text.removeKeyListener(this.keyListener);
        m_Text.removeTraverseListener(this.travListener);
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
        // Left leaves the cell only at caret 0 with no selection, and right only at the end of the
        // text. For "a.txt", right at caret 5 moves to the next cell, while at caret 2 it just
        // moves the caret.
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
        // The composite is sized to the cell first, then the parent applies its own bounds.
        m_Composite.setBounds(rect);
        super.setBounds(rect);
    }

    @Override
    public void setContent(Object content) {
        // Replaces the text and puts the caret after the last character; for "a.txt" the caret
        // lands at 5. The content must be non-null.
        m_Text.setText(content.toString());
        m_Text.setSelection(content.toString().length());

    }

    // ========================================

    private KeyAdapter keyListener = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent e) {
            // Exceptions from key handling are passed on to the event loop.
            try {
                onKeyPressed(e);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
    };

    /**
     * Routes traversal keys to the onTraverse override above.
     */
    private TraverseListener travListener = new TraverseListener() {
        @Override
        public void keyTraversed(TraverseEvent e) {
            onTraverse(e);
        }
    };

    //=================================================
    public void setExtensions(String[] allowedExtensions, String[] allowedExtensionLabels) {

        // Both arrays are copied, so later changes by the caller do not alter the dialog filters,
        // and neither may be null. Entries pair by index, for example {"*.txt", "*.*"} with {"Text
        // files", "All files"}.
        this.allowedExtensions = Arrays.copyOf(allowedExtensions, allowedExtensions.length);
        this.allowedExtensionLabels = Arrays.copyOf(allowedExtensionLabels, allowedExtensionLabels.length);
    };

}
