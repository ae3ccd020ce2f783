package com.garvato.modelio.explorer.util;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Images of the explorer plug-in, declared by name with a path in the plug-in's bundle. The
 * registry owns the images: callers must not dispose them.
 */
public class SharedImages implements ISharedImages {
    /**
     * Created on the UI thread (the registry uses the current display).
     */
    private final ImageRegistry imageRegistry = new ImageRegistry();

    @Override
    public Image getImage(String imageName) {
        return this.imageRegistry.get(imageName);
    }

    @Override
    public ImageDescriptor getImageDescriptor(String imageName) {
        return this.imageRegistry.getDescriptor(imageName);
    }

    /**
     * A path not found in the bundle declares nothing, so getImageDescriptor keeps returning null
     * for that name.
     */
    @Override
    public void declareImage(String imageName, String imagePath) {
        Bundle bundle = FrameworkUtil.getBundle(SharedImages.class);
        if (bundle == null) {
            return;
        }
        URL url = FileLocator.find(bundle, new Path(imagePath), null);
        if (url != null) {
            this.imageRegistry.put(imageName, ImageDescriptor.createFromURL(url));
        }
    }
}
