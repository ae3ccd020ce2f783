package com.garvato.modelio.core.app;

import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

/**
 * Builds images decorated with the CMS status of an element.
 * <p>
 * The decorations are loaded from the "org.modelio.core" bundle.
 */
public class StatusImageDecorator {

    /**
     * Decorations are resolved against this bundle; every path below is relative to its root.
     */
    private static final Bundle imageBundle = Platform.getBundle("org.modelio.core");
    /**
     * The frame is created once, at class load, and is the base image that all decorated icons are
     * drawn on.
     */
    private final static Image frame = loadImage("res/common/misc/frame.png").createImage();

    private final static ImageDescriptor addDecoration = loadImage("res/common/misc/ADD_mode.png");
    private final static ImageDescriptor ciDecoration = loadImage("res/common/misc/CI_mode.png");
    private final static ImageDescriptor coDecoration = loadImage("res/common/misc/CO_mode.png");
    private final static ImageDescriptor nvDecoration = loadImage("res/common/misc/NV_mode.png");

    /**
     * Build a decorated image with a status decoration.
     * <p>
     * The status decorations:
     * <ol>
     * <li>NV: not under CMS or not locked by you.</li>
     * <li>CO: under CMS, not locked by you.</li>
     * <li>CI: under CMS, locked by you.</li>
     * <li>ADD: not under CMS yet, but available for import.</li>
     * </ol>
     *
     * @param imageDescriptor
     *            the image to decorate
     * @param status
     *            the status to decorate
     * @return the decorated image
     */
    public static ImageDescriptor buildDecoratedImage(ImageDescriptor imageDescriptor, IElementStatus status) {

        // CI is tested before CO. ADD applies only when the element is not managed. Unlike the key
        // builders, RAMC status is not checked here.
        if (status.isCmsManaged() && status.isCmsLocked()) {
            return buildDecoratedImage(imageDescriptor, ciDecoration);

        } else if (status.isCmsManaged() && !status.isCmsLocked()) {
            return buildDecoratedImage(imageDescriptor, coDecoration);

        } else if (status.isCmsAdded()) {
            return buildDecoratedImage(imageDescriptor, addDecoration);

        } else {
            return buildDecoratedImage(imageDescriptor, nvDecoration);
        }
    }

    public static String getStateKey(IElementStatus status) {

        // Precedence differs from buildDecoratedImage: ADD is checked first, and a locked element
        // gives CI even when it is not managed.
        if (status.isCmsAdded()) {
            return "ADD"; //$NON-NLS-1$

        } else if (status.isCmsLocked()) {
            return "CI"; //$NON-NLS-1$

        } else if (status.isCmsManaged()) {
            return "CO"; //$NON-NLS-1$

        } else {
            return "NV"; //$NON-NLS-1$
        }
    }

    private static ImageDescriptor buildDecoratedImage(ImageDescriptor imageToDecorate, ImageDescriptor decoration) {
        // Five slots match DecorationOverlayIcon's positions; null slots draw nothing.
        ImageDescriptor[] overlays = new ImageDescriptor[5];
        // top-left: status decoration, top-right: the decorated image
        overlays[IDecoration.TOP_LEFT] = decoration;

        overlays[IDecoration.TOP_RIGHT] = imageToDecorate;

        return new DecorationOverlayIcon(frame, overlays);

    }

    private static ImageDescriptor loadImage(String relativePath) {
        // FileLocator.find returns null if the path does not exist in the bundle.
        URL bitmapUrl = FileLocator.find(imageBundle, new Path(relativePath), null);

        return ImageDescriptor.createFromURL(bitmapUrl);
    }

    private StatusImageDecorator() {
    }
}
