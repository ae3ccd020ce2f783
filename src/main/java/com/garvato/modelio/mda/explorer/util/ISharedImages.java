/*
 * Contract for a string-keyed image registry: declare a key with a path, then look up its image or
 * descriptor.
 */
package com.garvato.modelio.mda.explorer.util;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public interface ISharedImages {
    Image getImage(String key);

    ImageDescriptor getImageDescriptor(String key);

    void declareImage(String key, String path);

}
