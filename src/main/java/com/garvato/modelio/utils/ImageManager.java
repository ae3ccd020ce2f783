/*
 * Builds one shared cache of icons keyed by string on the first getInstance call: three JFace
 * dialog message images and four PNG images loaded from the module's res/icons folder.
 * setModulePath must be called before that first getInstance, because the constructor reads the
 * path once to build the file names and never reads it again. getIcon(Element) bypasses the cache
 * and asks Modelio's image service for the element's stereotyped image.
 */
package com.garvato.modelio.utils;

import com.garvato.modelio.excel.impl.ExcelExchangeModule;

import java.util.HashMap;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.modelio.metamodel.uml.infrastructure.Element;

public class ImageManager {
    public static final String ADD = "add";
    public static final String MODIFICATION = "modification";
    public static final String MOVE = "move";
    public static final String REMOVE = "remove";


    private static String modulePath = null;
    private static ImageManager INSTANCE;
    private HashMap<String, Image> map;

    /**
     * Returns null for a key that was not preloaded.
     */
    public Image getIcon(String image) {
        return this.map.get(image);
    }

    public Image getIcon(Element element) {
        return ExcelExchangeModule.getInstance().getModuleContext().getModelioServices()
                .getImageService().getStereotypedImage(element, null, false);
    }

    /**
     * The instance is created on first use and reused afterwards.
     */
    public static ImageManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ImageManager();
        }
        return INSTANCE;
    }

    public static void setModulePath(String path) {
        modulePath = path;
    }

    private ImageManager() {
        this.map = new HashMap<>();
        String iconsPath = modulePath + "/res/icons/";
        String suffix = ".png";
        // The JFace dialog images are stored under their own registry keys, which is how the
        // report dialog looks them up.
        map.put(Dialog.DLG_IMG_MESSAGE_WARNING, JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING));
        map.put(Dialog.DLG_IMG_MESSAGE_ERROR, JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR));
        map.put(Dialog.DLG_IMG_MESSAGE_INFO, JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_INFO));

        // Each file name is the key plus ".png", for example iconsPath + "add.png"; the image
        // loads once here on the default display.
        map.put(ADD, new Image(null, iconsPath + ADD + suffix));
        map.put(MODIFICATION, new Image(null, iconsPath + MODIFICATION + suffix));
        map.put(MOVE, new Image(null, iconsPath + MOVE + suffix));
        map.put(REMOVE, new Image(null, iconsPath + REMOVE + suffix));
    }


}
