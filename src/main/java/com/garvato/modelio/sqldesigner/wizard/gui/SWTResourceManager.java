/*
 * Caches one SWT font per name, size and style: the font is created on the default display the
 * first time it is asked for, and that same instance is returned afterwards.
 */
package com.garvato.modelio.sqldesigner.wizard.gui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

/**
 * Fonts of the wizards, created once and shared.
 */
public class SWTResourceManager {
	private static Map<String, Font> fonts = new HashMap<String, Font>();

	public static Font getFont(String name, int size, int style) {
		String key = name + "|" + size + "|" + style;
		Font font = fonts.get(key);
		if (font == null) {
			font = new Font(Display.getDefault(), new FontData(name, size, style));
			fonts.put(key, font);
		}
		return font;
	}
}
