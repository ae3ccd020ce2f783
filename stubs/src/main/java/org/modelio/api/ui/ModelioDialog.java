package org.modelio.api.ui;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.ModelioDialog} (not in this repo): only what the parts call.
 * A dialog with a title area: subclasses fill the content area and the button bar, and
 * {@link #init()} runs once both exist.
 */
public abstract class ModelioDialog extends TitleAreaDialog {
    protected ModelioDialog(Shell parentShell) {
        super(parentShell);
    }

    public abstract void addButtonsInButtonBar(Composite parent);

    public abstract Control createContentArea(Composite parent);

    /**
     * Sets titles and initial state once the dialog's widgets exist.
     */
    public abstract void init();

    /**
     * Sets the image shown at the right of the title area (none for null).
     */
    public void setLogoImage(Image image) {
        setTitleImage(image);
    }

    @Override
    public void create() {
        super.create();
        init();
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        createContentArea(area);
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        addButtonsInButtonBar(parent);
    }
}
