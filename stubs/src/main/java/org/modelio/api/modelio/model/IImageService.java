package org.modelio.api.modelio.model;

import org.eclipse.swt.graphics.Image;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.IImageService} (not in this repo): only what the parts call.
 */
public interface IImageService {
    /**
     * @return the small icon of the metaclass.
     */
    Image getIcon(Class<? extends MObject> metaclass);

    /**
     * @return the big image of the metaclass, or null when it has none.
     */
    Image getImage(Class<? extends MObject> metaclass);

    /**
     * The image of the element: the one its module gives its first stereotype that has one (only
     * stereotypes of that module when a module name is given), else its metaclass's.
     * @param icon true for the small icon, false for the big image
     */
    Image getStereotypedImage(MObject element, String moduleName, boolean icon);
}
