package com.garvato.modelio.mda.explorer.util;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Images of the MDA explorer, declared by key with a path relative to the root of the plug-in's
 * bundle. A key that was never declared, or whose file is not in the bundle, gives null.
 */
public class SharedImages implements ISharedImages {
    private ImageRegistry _imageRegistry = new ImageRegistry();

    @Override
    public Image getImage(String key) {
        // The registry creates the Image on first get and owns it; callers must not dispose it.
        return this._imageRegistry.get(key);
    }

    @Override
    public ImageDescriptor getImageDescriptor(String key) {
        return this._imageRegistry.getDescriptor(key);
    }

    @Override
    public void declareImage(String key, String path) {
        Bundle bundle = FrameworkUtil.getBundle(SharedImages.class);
        URL url = (bundle == null) ? SharedImages.class.getResource("/" + path) : FileLocator.find(bundle,
                new Path(path), null);
        if (url != null) {
            this._imageRegistry.put(key, ImageDescriptor.createFromURL(url));
        }
    }
}
