package com.garvato.modelio.mdainfra.gui.propertyPages.view;

import com.garvato.modelio.api.mdac.IMdacPropertyModel;

import org.eclipse.swt.widgets.Composite;

/**
 * The panel of the module property view, showing one property table.
 */
public interface IMdacPropertyPanel {
    Composite getComposite();

    void setInput(IMdacPropertyModel propertyModel);

    void refresh();

    void stop();
}
