/*
 * Preference page for a single module that shows only the module's description as read-only,
 * wrapped, tip-coloured text. The Default and Apply buttons are removed in the constructor, and
 * the page holds no editable field.
 */
package com.garvato.modelio.internal.app.impl.preferences.modules.modules;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.ui.UIColor;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class ModulePreferencePage extends PreferencePage {



    private IMdac mdac;
    private Text descriptionText = null;

    public ModulePreferencePage(IMdac mdac) {
        super(mdac.getLabel());
        this.mdac = mdac;
        noDefaultAndApplyButton();
    }

    @Override
    protected Point doComputeSize () {
        // Caps the computed width at 800 pixels and keeps the height, so 1200x300 becomes 800x300.
        Point ret = super.doComputeSize ();
        if (ret.x>800)
            ret.x = 800;
        return ret;
    }   

    @Override
    protected Control createContents(Composite parent) {
        createDescription(parent);
        return null;
    }

    private void createDescription(Composite parent) {
        descriptionText = new Text(parent, SWT.MULTI | SWT.WRAP);
        descriptionText.setEditable(false);
        descriptionText.setForeground(UIColor.LABEL_TIP_FG);
        GridData gd_descriptionText = new GridData(SWT.FILL, SWT.FILL, true, true);
        // The 400-pixel width hint sets the preferred width, so a long description wraps rather
        // than widening the page.
        gd_descriptionText.widthHint = 400;
        descriptionText.setLayoutData(gd_descriptionText);
        descriptionText.setText (mdac.getDescription());
    }


}
