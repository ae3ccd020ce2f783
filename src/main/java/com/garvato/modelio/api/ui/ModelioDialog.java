package com.garvato.modelio.api.ui;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Base class of the dialogs of the program and of its modules: a title area (title, message,
 * logo), a content area and a button bar, both given by the subclass. {@link #init()} runs once
 * the dialog is built, to set its title and size.
 */
public abstract class ModelioDialog extends TitleAreaDialog {

    public ModelioDialog(Shell parentShell) {
        super(parentShell);
    }

    /**
     * Creates the content of the dialog.
     */
    public abstract Control createContentArea(Composite parent);

    /**
     * Creates the buttons of the dialog, with {@link #createButton}.
     */
    public abstract void addButtonsInButtonBar(Composite parent);

    /**
     * Sets the title, message and size of the built dialog.
     */
    public abstract void init();

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        Control content = createContentArea(area);
        if (content != null && content.getLayoutData() == null) {
            content.setLayoutData(new GridData(GridData.FILL_BOTH));
        }
        String helpId = getHelpId();
        if (helpId != null) {
            PlatformUI.getWorkbench().getHelpSystem().setHelp(area, helpId);
        }
        return area;
    }

    /**
     * Creates the OK (default) and Cancel buttons.
     */
    protected void addDefaultButtons(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        addButtonsInButtonBar(parent);
    }

    @Override
    public void create() {
        super.create();
        init();
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected Point getInitialSize() {
        return super.getInitialSize();
    }

    /**
     * Sets the image shown in the title area.
     */
    public void setLogoImage(Image image) {
        setTitleImage(image);
    }

    /**
     * @return the help context id of the dialog, null for none
     */
    protected String getHelpId() {
        return null;
    }
}
