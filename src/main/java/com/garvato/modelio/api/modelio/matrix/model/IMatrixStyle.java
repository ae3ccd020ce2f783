package com.garvato.modelio.api.modelio.matrix.model;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

/**
 * Describes a cell style.
 */
public interface IMatrixStyle {
    /**
     * Gets the background color.
     * <p>
     * Default background is null (system background color);
     * @return the background color.
     */
    Color getBackgroundColor();

    /**
     * Defines the background color.
     * @param color the new background color.
     */
    void setBackgroundColor(Color color);


    /**
     * Gets the foreground color.
     * <p>
     * Default foreground is null (system foreground color);
     * @return the foreground color.
     */
    Color getForegroundColor();

    /**
     * Defines the foreground color.
     * @param color the new foreground color.
     */
    void setForegroundColor(Color color);

    /**
     * Set the horizontal alignment.
     *
     * @param align one of {@code SWT.LEFT} {@code SWT.RIGHT} {@code SWT.CENTER}
     */
    default void setHorizontalAlignment (int align) {
        // Do nothing. Keep API backward compatibility
    }
    
    /**
     * Get the horizontal alignment.
     * @return {@code SWT.LEFT} {@code SWT.RIGHT} or {@code SWT.CENTER}
     */
    default int getHorizontalAlignment () {
        // The default setter discards its argument, so an implementation that overrides neither
        // accessor always reports LEFT, whatever was set.
        return SWT.LEFT;
    }
    
    /**
     * Set the name of the Style.
     * @param value the name to set.
     */
    default void setName(final String value) {}
    
    /**
     * Get the name of the Style.
     * @return the name of the style if defined, otherwise return the string representation of the instance. 
     */
    default String getName() {
        // The default setName ignores its value, so a name is only kept when both methods are
        // overridden. Otherwise this falls back to toString(), which differs between instances
        // unless overridden.
        return toString();
    }
    
	/**
	 * Set the vertical alignment.
	 *
	 * @param align
	 *            one of {@code SWT.TOP} {@code SWT.BOTTOM} {@code SWT.CENTER}
	 */
    default void setVerticalAlignment(int align) {
    	// Do nothing. Keep API backward compatibility
    }

    /**
     * Get the vertical alignment.
     *
     * @return {@code SWT.TOP} {@code SWT.BOTTOM} or {@code SWT.CENTER}
     */
    default int getVerticalAlignment() {
    	// As with the horizontal alignment, the default setter ignores its argument, so this stays
    	// TOP unless both methods are overridden.
    	return SWT.TOP;
    }
    
}
