/*
 * Labels types in viewers with C++ names. A String goes straight to the engine's getCxxName under
 * the current variant, while a model element is first turned into a name by makeCxxName and then
 * mapped the same way. Model elements also get an icon from ImageManager; any other object gets no
 * icon and an empty label.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.shared;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ImageManager;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * Simple label provider designed to display Modelio Types.
 */
public class TypeLabelProvider implements ILabelProvider {

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
     */
    @Override
    public Image getImage(Object arg0) {
        if (arg0 instanceof IModelElement) {
            IModelElement theElement = (IModelElement) arg0;
            return ImageManager.getInstance().getIcon(theElement);
        }
        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
     */
    @Override
    public String getText(Object arg0) {
        if (arg0 instanceof String) {
            // Strings skip makeCxxName and are mapped as given; both branches pass an empty second
            // argument.
            return CxxEngine.getInstance().getCxxName(CxxUtils.getInstance().getVariant(), "", (String) arg0);
        }

        if (arg0 instanceof IModelElement) {

            IModelElement theClass = (IModelElement) arg0;

            String modelName = CxxUtils.getInstance().makeCxxName(theClass);
            return CxxEngine.getInstance().getCxxName(CxxUtils.getInstance().getVariant(), "", modelName);
        }
        return "";
    }

    @Override
    public void addListener(ILabelProviderListener arg0) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isLabelProperty(Object arg0, String arg1) {
        // Reports no property as affecting labels, so they change only when the viewer refreshes.
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener arg0) {
    }

}
