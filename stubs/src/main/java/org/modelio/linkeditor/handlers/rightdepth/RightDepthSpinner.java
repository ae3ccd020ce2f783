// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.handlers.rightdepth;

import jakarta.annotation.PostConstruct;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;
import org.modelio.linkeditor.view.ILinkEditorView;

/**
 * Tool control of the link editor view setting the right depth of its configuration; it shows the depth of the
 * view's configuration.
 */
public class RightDepthSpinner {
    private Spinner spinner;

    private int value = 1;

    @PostConstruct
    void createWidget(Composite parent, MPart part) {
        if (part.getObject() instanceof ILinkEditorView) {
            this.value = ((ILinkEditorView) part.getObject()).getLinkEditor().getConfigurator().getRightDepth();
        }
        this.spinner = new Spinner(parent, SWT.BORDER);
        this.spinner.setMinimum(0);
        this.spinner.setMaximum(9);
        this.spinner.setSelection(this.value);
        this.spinner.addListener(SWT.Selection, e -> {
            this.value = this.spinner.getSelection();
            if (part.getObject() instanceof ILinkEditorView) {
                ((ILinkEditorView) part.getObject()).getLinkEditor().getConfigurator().setRightDepth(this.value);
            }
        });
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Shows a depth without changing the configuration.
     */
    public void setSpinnerValue(int value) {
        this.value = value;
        if (this.spinner != null && !this.spinner.isDisposed()) {
            this.spinner.setSelection(value);
        }
    }
}
