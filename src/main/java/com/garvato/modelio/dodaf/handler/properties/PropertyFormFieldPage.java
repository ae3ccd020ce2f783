package com.garvato.modelio.dodaf.handler.properties;

import org.eclipse.swt.graphics.Image;
import org.modelio.api.ui.form.FormFieldPage;

/**
 * A page of the UPDM property panel: the fields {@link FormPropertyPanel} puts under one label.
 */
public class PropertyFormFieldPage extends FormFieldPage {

    public PropertyFormFieldPage(String label, Image image) {
        super(label, image);
    }
}
