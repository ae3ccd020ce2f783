/*
 * Builds sixteen fonts from the system font's name and height, four sizes by four styles, as
 * interface constants created together the first time any of them is used. Each size multiplies
 * the height of the first FontData entry and divides by ten in integer arithmetic, so fractions
 * are dropped. Suffix _I means italic, _G bold and _GI bold and italic. All take the current
 * thread's display, which Display.getCurrent() gives only on a UI thread.
 */
package com.garvato.modelio.analyst.impl.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Simple interface that gathers useful Fonts
 */
public interface UIFont {

	//DEFAULT
	public static final Font DEFAULT = Display.getDefault().getSystemFont();
	
	//SMALL
	public static final Font SMALL = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 9 / 10, SWT.NONE);
	/**
	 * Nine tenths of the default height: a 10-point system font gives 9, and a 9-point one gives
	 * 81 / 10 = 8.
	 */
	public static final Font SMALL_I = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 9 / 10, SWT.ITALIC);
	public static final Font SMALL_G = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 9 / 10, SWT.BOLD);
	public static final Font SMALL_GI = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 9 / 10, SWT.BOLD | SWT.ITALIC);

	//NORMAL
	public static final Font NORMAL = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight(), SWT.NONE);
	/**
	 * Unscaled, with the same name and height as the system font; only the style bit changes.
	 */
	public static final Font NORMAL_I = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight(), SWT.ITALIC);
	public static final Font NORMAL_G = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight(), SWT.BOLD);
	public static final Font NORMAL_GI = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight(), SWT.BOLD | SWT.ITALIC);

	//LARGE
	public static final Font LARGE = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 14 / 10, SWT.NONE);
	/**
	 * Fourteen tenths: a 10-point system font gives 14, and a 9-point one gives 126 / 10 = 12.
	 */
	public static final Font LARGE_I = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 14 / 10, SWT.ITALIC);
	public static final Font LARGE_G = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 14 / 10, SWT.BOLD);
	public static final Font LARGE_GI = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 14 / 10, SWT.BOLD | SWT.ITALIC);

	//XLARGE
	public static final Font XLARGE = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 18 / 10, SWT.NONE);
	/**
	 * Eighteen tenths: a 10-point system font gives 18, and a 9-point one gives 162 / 10 = 16.
	 */
	public static final Font XLARGE_I = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 18 / 10, SWT.ITALIC);
	public static final Font XLARGE_G = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 18 / 10, SWT.BOLD);
	public static final Font XLARGE_GI = new Font(Display.getCurrent(), 
			DEFAULT.getFontData()[0].getName(), DEFAULT.getFontData()[0].getHeight() * 18 / 10, SWT.BOLD | SWT.ITALIC);
}
