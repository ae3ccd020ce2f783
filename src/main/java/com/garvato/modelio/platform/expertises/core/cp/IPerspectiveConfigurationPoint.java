package com.garvato.modelio.platform.expertises.core.cp;

/**
 * An {@link IPerspectiveConfigurationPoint} can be used to make an expertise
 * control a given Eclipse perspective.
 */
public interface IPerspectiveConfigurationPoint extends IConfigurationPoint {

	/**
	 * Return the “preferred” perspective name for this
	 * {@link IPerspectiveConfigurationPoint}.
	 *
	 * @return The preferred perspective name for this
	 *         {@link IPerspectiveConfigurationPoint}.
	 *
	 * @see #isPerspectiveAvailable(String)
	 */
	String getPreferredPerspective();

	/**
	 * Test whether the given perspective is available or not.
	 *
	 * @param perspectiveName
	 *            The perspective name.
	 * @return {@code true} if the perspective is available, {@code false}
	 *         otherwise.
	 */
	boolean isPerspectiveAvailable(String perspectiveName);

}
