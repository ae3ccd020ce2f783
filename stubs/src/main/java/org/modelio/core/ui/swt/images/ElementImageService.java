/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.core.ui.swt.images;

import org.eclipse.swt.graphics.Image;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Icons of the model objects (older package): the icons of {@link org.modelio.platform.model.ui.swt.images.ElementImageService}.
 */
public final class ElementImageService {
    private ElementImageService() {
    }

    public static Image getIcon(MObject element) {
        return org.modelio.platform.model.ui.swt.images.ElementImageService.getIcon(element);
    }
}
