/*
 * Edits a cell holding a model element by drag and drop: createControl builds a read-only text
 * with a drop target, setContent keeps the value and shows its name, and close writes the kept
 * value to the table model. Nothing reaches the model before close(true).
 */
package com.garvato.modelio.core.ui.ktable.editors;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.ui.dnd.ModelElementTransfer;

import de.kupzog.ktable.KTableCellEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Cell editor of a model element value: an element of the target class is dropped on it (from
 * the explorer); Delete clears the value. The element is written to the model when the editor
 * closes.
 */
public class ElementCellEditor extends KTableCellEditor {

    /**
     * A dropped element must be an instance of this class; by default any IModelElement.
     */
    private Class<?> targetClass = IModelElement.class;

    private Text text;

    private Object value;

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public int getActivationSignals() {
        return SINGLECLICK | KEY_RETURN_AND_SPACE;
    }

    @Override
    protected Control createControl() {
        this.text = new Text(this.m_Table, SWT.READ_ONLY);
        this.text.addKeyListener(this.keyListener);
        this.text.addTraverseListener(this.travListener);
        DropTarget target = new DropTarget(this.text, DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK);
        target.setTransfer(new Transfer[] { ModelElementTransfer.getInstance() });
        target.addDropListener(new DropTargetAdapter() {
            @Override
            public void drop(DropTargetEvent event) {
                if (event.data instanceof IElement[]) {
                    IElement[] elements = (IElement[]) event.data;
                    // Exactly one element of the target class is taken; two elements, or one of
                    // another class, fall through and the drop is refused.
                    if (elements.length == 1 && ElementCellEditor.this.targetClass.isInstance(elements[0])) {
                        setContent(elements[0]);
                        // Closing with save writes the dropped element at once, so a drop ends the
                        // edit.
                        close(true);
                        return;
                    }
                }
                event.detail = DND.DROP_NONE;
            }
        });
        return this.text;
    }

    @Override
    public void setContent(Object content) {
        this.value = content;
        if (this.text != null && !this.text.isDisposed()) {
            // Anything but an IModelElement, such as null after Delete, shows as an empty text.
            this.text.setText(content instanceof IModelElement ? ((IModelElement) content).getName() : "");
        }
    }

    @Override
    protected void onKeyPressed(KeyEvent e) {
        // Delete and Backspace clear the value; the model gets null only if the editor then closes
        // with save.
        if (e.keyCode == SWT.DEL || e.keyCode == SWT.BS) {
            setContent(null);
        } else {
            super.onKeyPressed(e);
        }
    }

    @Override
    public void close(boolean save) {
        if (save && this.m_Model != null) {
            this.m_Model.setContentAt(this.m_Col, this.m_Row, this.value);
        }
        super.close(save);
        this.text = null;
    }
}
