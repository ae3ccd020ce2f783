/*
 * Non-blocking dialog that shows an HTML project report in an embedded SWT Browser with a single
 * OK button. Because setBlockOnOpen(false) makes open return at once, the caller can open the
 * dialog, show placeholder text, then replace it through setInfo once the report is ready. setInfo
 * uses the browser that createContentArea builds, so it must be called only after
 * createContentArea has run.
 */
package com.garvato.modelio.internal.app.impl.projectinfo;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is the dialog that display the model information.
 * 
 */
class ProjectPropertiesDialog extends ModelioDialog {

    private Browser browser;

    /**
     * Constructor of ProjectPropertiesDialog.
     * 
     * @param parentShell
     *            the parent shell
     */
    public ProjectPropertiesDialog(Shell parentShell) {
        super(parentShell);
        setBlockOnOpen(false);

    }

    public void setInfo(String projectInfo) {
        // Replaces the whole page each time; an empty string leaves a blank browser.
        browser.setText(projectInfo);
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        this.createButton(parent, IDialogConstants.OK_ID, "Ok", false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Control createContentArea(Composite parent) {
        browser = new Browser(parent, SWT.NONE);
        browser.setFont(parent.getFont());
        browser.setBackground(parent.getBackground());
        browser.setForeground(UIColor.LABEL_TIP_FG);
        GridData gd_browser = new GridData(SWT.FILL, SWT.FILL, true, true);
        browser.setLayoutData(gd_browser);
        return null;
    }

    /**
     * Init method.
     */
    @Override
    public void init() {
        setLogoImage(null);
        this.getShell().setText(Messages.getString("ProjectInfo.DialogTitle"));
        this.setTitle(Messages.getString("ProjectInfo.DialogTitle"));
        this.setMessage("");
        // Sets the initial size to 450 by 450 pixels and uses the same value as the minimum, so
        // the user can enlarge the dialog but not shrink it.
        this.getShell().setSize(450, 450);
        this.getShell().setMinimumSize(450, 450);

    }

}
