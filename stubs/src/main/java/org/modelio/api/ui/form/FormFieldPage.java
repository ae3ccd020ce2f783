package org.modelio.api.ui.form;

import org.eclipse.swt.graphics.Image;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.FormFieldPage} (not in this repo): only what the parts call.
 * A page of a form: the fields of a page are shown together under its label.
 */
public class FormFieldPage {
    private final String label;

    private final Image image;

    public FormFieldPage(String label, Image image) {
        this.label = label;
        this.image = image;
    }

    public String getLabel() {
        return this.label;
    }

    public Image getImage() {
        return this.image;
    }
}
