/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.model.ui.nattable.parts.data.texticon;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Text of a cell value of a given type: the name of a model object, the text of a {@link TextIcon}, else the value's
 * string form ("" for null).
 */
public final class TextIconDisplayAdapter {
    private TextIconDisplayAdapter() {
    }

    public static String convertToString(Class<?> type, Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof MObject) {
            return ((MObject) value).getName();
        }
        if (value instanceof TextIcon) {
            return ((TextIcon) value).getText();
        }
        return String.valueOf(value);
    }
}
