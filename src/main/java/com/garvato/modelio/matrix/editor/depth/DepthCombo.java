package com.garvato.modelio.matrix.editor.depth;

import com.garvato.modelio.matrix.editor.data.TableDataModel;

import jakarta.annotation.PostConstruct;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Tool control of the matrix editor toolbar choosing the depth the cells are computed for, among
 * the depth values of the matrix shown.
 * <p>
 * Instantiated by the workbench from the contribution URI set in MatrixPanelProvider. The listeners
 * are told only of the depths the user chooses, not of those set by {@link #setSelection(Object)}.
 */
public class DepthCombo {
    private ComboViewer comboViewer;

    private final ListenerList<ISelectionChangedListener> listeners = new ListenerList<>();

    @PostConstruct
    public void createControl(Composite parent) {
        this.comboViewer = new ComboViewer(parent, SWT.READ_ONLY | SWT.DROP_DOWN);
        // The elements are the depth values of the data model's matrix.
        this.comboViewer.setContentProvider(new IStructuredContentProvider() {
            @Override
            public Object[] getElements(Object inputElement) {
                return ((TableDataModel) inputElement).getMatrix().getDepth().toArray();
            }
        });
        this.comboViewer.getCombo().addListener(SWT.Selection, e -> {
            SelectionChangedEvent event = new SelectionChangedEvent(this.comboViewer, this.comboViewer.getStructuredSelection());
            for (ISelectionChangedListener l : this.listeners) {
                l.selectionChanged(event);
            }
        });
    }

    /**
     * @param dataModel the data model of the matrix whose depth values are offered
     */
    public void setInput(TableDataModel dataModel) {
        this.comboViewer.setInput(dataModel);
    }

    /**
     * Reads the depth values again from the matrix.
     */
    public void refresh() {
        this.comboViewer.refresh();
    }

    /**
     * Shows a depth value as the chosen one.
     * @param depthObject the depth value, null for none
     */
    public void setSelection(Object depthObject) {
        this.comboViewer.setSelection(depthObject != null ? new StructuredSelection(depthObject) : StructuredSelection.EMPTY);
    }

    /**
     * @param listener told of the depth the user chooses, as the first element of the event's selection
     */
    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        this.listeners.add(listener);
    }

    public void setLabelProvider(ILabelProvider labelProvider) {
        this.comboViewer.setLabelProvider(labelProvider);
    }

}
