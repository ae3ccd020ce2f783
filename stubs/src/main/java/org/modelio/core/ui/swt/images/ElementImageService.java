/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.core.ui.swt.images;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Icons of the model objects: "icons/&lt;metaclass&gt;.png" (lower case simple metaclass name) read from the class path
 * once, null where there is none.
 */
public final class ElementImageService {
    private static final Map<String, Image> ICONS = new HashMap<>();

    private ElementImageService() {
    }

    public static Image getIcon(MObject element) {
        return element == null ? null : getIcon(element.getMClass());
    }

    public static synchronized Image getIcon(MClass mclass) {
        String name = mclass.getName().toLowerCase(java.util.Locale.ROOT);
        if (ICONS.containsKey(name)) {
            return ICONS.get(name);
        }
        Image img = null;
        try (InputStream in = ElementImageService.class.getClassLoader().getResourceAsStream("icons/" + name + ".png")) {
            if (in != null) {
                img = new Image(Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault(), in);
            }
        } catch (IOException e) {
            img = null;
        }
        ICONS.put(name, img);
        return img;
    }
}
