/*
 * Declares a lookup of shared images and image descriptors, fetched either by a string key or by a
 * model metaclass, plus two ways to register images under new keys; the constants name the keys
 * for the core element actions such as delete, copy, cut, paste, rename and model checking.
 */
package com.garvato.modelio.core.app;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public interface ISharedImages {

    /**
     * Keys for core element actions, meant as the imageKey argument of getImage and
     * getImageDescriptor.
     */
    public static final String CORE_DELETE = "core.element.delete";

    public static final String CORE_COPY = "core.element.copy";

    public static final String CORE_CUT = "core.element.cut";

    public static final String CORE_PASTE = "core.element.paste";

    public static final String CORE_CHECK_MODEL = "core.check.model";

    public static final String CORE_RENAME = "core.element.rename";

    public abstract Image getImage(String imageKey);

    public abstract ImageDescriptor getImageDescriptor(String imageKey);

    public abstract Image getMetaclassImage(Class<? extends IElement> metaclass);

    public abstract Image getMetaclassImage(String imageKey, Class<? extends IElement> metaclass);

    /**
     * Registers a key either from a ready descriptor or from a plugin-relative path string.
     */
    public abstract void declareImage(String imageKey, ImageDescriptor descriptor);

    public abstract void declareImage(String imageKey, String pluginRelativePath);

    public abstract ImageDescriptor getMetaclassImageDescriptor(Class<? extends IElement> metaclass);

    public abstract ImageDescriptor getMetaclassImageDescriptor(String imageKey, Class<? extends IElement> metaclass);

    String getMetaclassImageKey(String iconName, Class<? extends IElement> metaclass);

}
