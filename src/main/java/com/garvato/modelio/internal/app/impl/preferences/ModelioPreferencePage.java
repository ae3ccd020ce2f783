/*
 * Defines a preference page that holds no settings and only shows a read-only, wrapping
 * description text under the Modelio icon. Each constructor drops the Restore Defaults and Apply
 * buttons, and createContents loads the icon and then builds the text.
 */
package com.garvato.modelio.internal.app.impl.preferences;

import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ModelioPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
    /**
     * Set by createDescription; stays null until the page contents are built.
     */
    private Text descriptionText = null;

    /**
     * Constructor allowing no buttons display.
     */
    public ModelioPreferencePage() {
        // Must run before the page's controls are created, because it only changes which buttons
        // are made later.
        noDefaultAndApplyButton();
    }

    /**
     * Constructor allowing no buttons display.
     * 
     * @param title
     *            title
     * @param image
     *            image
     */
    public ModelioPreferencePage(final String title, final ImageDescriptor image) {
        super(title, image);
        noDefaultAndApplyButton();
    }

    /**
     * Constructor allowing no buttons display.
     * 
     * @param title
     *            title
     */
    public ModelioPreferencePage(final String title) {
        super(title);
        noDefaultAndApplyButton();
    }

    @Override
    protected Control createContents(final Composite parent) {
        // Init icon
        ImageDescriptor desc = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.app.internal", "icons/modelio_16.png");
        // If the icon cannot be found, the page keeps whatever image descriptor it already had.
        if (desc != null) {
            setImageDescriptor(desc);
        }

        createDescription(parent);

        return null;
    }

    /**
     * Creates all necessary controls to display page description.
     * 
     * @param parent
     *            the parent composite
     */
    private void createDescription(final Composite parent) {
        descriptionText = new Text(parent, SWT.WRAP | SWT.MULTI);

        descriptionText.setEditable(false);
        descriptionText.setForeground(UIColor.LABEL_TIP_FG);
        GridData gd_descriptionText = new GridData(SWT.FILL, SWT.FILL, true, true);
        // Caps the preferred width at 400 pixels so the wrapped text does not ask for one line as
        // wide as the whole description; this applies only when the parent uses a GridLayout.
        gd_descriptionText.widthHint = 400;
        descriptionText.setLayoutData(gd_descriptionText);
        descriptionText.setText (Messages.getString("Preferences.Modelio.Description"));

    }

    @Override
    public void init(IWorkbench workbench) {
    }

}
