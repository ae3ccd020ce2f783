package com.garvato.modelio.cxxdesigner.impl.ptm.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Icons of the module dialogs: &lt;module resources&gt;/res/bmp/&lt;name&gt;.png, loaded once; and
 * the images of model elements, from the image service. setCxxPath must be called first.
 */
public class ImageManager {
    private static ImageManager instance = null;

    private static String cxxPath = null;

    private Map<String, Image> icons = new HashMap<String, Image>();

    public static ImageManager getInstance() {
        if (ImageManager.instance == null) {
            ImageManager.instance = new ImageManager();
        }
        return ImageManager.instance;
    }

    /**
     * @param path the module resources directory.
     */
    public static void setCxxPath(String path) {
        ImageManager.cxxPath = path;
    }

    /**
     * @return the icon, or null when its file is missing.
     */
    public Image getIcon(String name) {
        Image icon = this.icons.get(name);
        if (icon == null || icon.isDisposed()) {
            File file = new File(new File(ImageManager.cxxPath, "res" + File.separator + "bmp"), name + ".png");
            if (!file.isFile()) {
                return null;
            }
            icon = new Image(Display.getDefault(), file.getAbsolutePath());
            this.icons.put(name, icon);
        }
        return icon;
    }

    /**
     * @return the image of the metaclass of the element.
     */
    public Image getIcon(IModelElement element) {
        return Modelio.getInstance().getImageService().getStereotypedImage(element, null, false);
    }
}
