package com.garvato.modelio.platform.expertises.core.expertise;

import com.garvato.modelio.platform.expertises.core.cp.IConfigurationPoint;

import org.eclipse.swt.graphics.Image;

/**
 * An {@link IExpertise} groups a set of {@link IConfigurationPoint} objects,
 * which extend the application behavior.
 */
public interface IExpertise {

	/**
	 * The expertise unique identifier.
	 *
	 * @return The expertise ID.
	 */
	String getId();

	/**
	 * The expertise {@link Image} object.
	 *
	 * @return The expertise {@link Image} (may be {@code null}).
	 */
	Image getIcon();

	/**
	 * The expertise label.
	 *
	 * @return The expertise label (may be {@code null}).
	 */
	String getLabel();

	/**
	 * The expertise tooltip text (for use in tooltips).
	 *
	 * @return The expertise tooltip (may be {@code null}).
	 */
	String getTooltip();

	/**
	 * Gets the {@link IConfigurationPoint} instance corresponding to the specified
	 * type.
	 *
	 * @param type
	 *            The requested {@link IConfigurationPoint} type.
	 * @param <T>
	 *            The expected configuration point type.
	 * @return The found {@link IConfigurationPoint} instance registered for
	 *         {@code type}, {@code null} otherwise.
	 */
	<T extends IConfigurationPoint> T getConfigurationPoint(Class<T> type);

	/**
	 * Starts this {@link IExpertise}.
	 * <p>
	 * Implementations shall call every {@link IConfigurationPoint} implementation
	 * {@code activate()} method within this method.
	 * </p>
	 */
	void activate();

	/**
	 * Stops this {@link IExpertise}.
	 * <p>
	 * Implementations shall call every {@link IConfigurationPoint} implementation
	 * {@code deactivate()} method within this method.
	 * </p>
	 */
	void deactivate();

	/**
	 * Inits this {@link IExpertise} instance and its {@link IConfigurationPoint}
	 * objects.
	 */
	void init();

}
