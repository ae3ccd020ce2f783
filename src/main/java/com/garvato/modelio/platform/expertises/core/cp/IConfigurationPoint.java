package com.garvato.modelio.platform.expertises.core.cp;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

/**
 * An {@link IConfigurationPoint} can be used to extend an application behavior.
 * It is part of a {@link IExpertise} object, which is the object by which the
 * {@link IConfigurationPoint} is controlled, both in terms of lifecycle and in
 * terms of context.
 */
public interface IConfigurationPoint {

	/**
	 * Default identifier. By default, this is the {@link IConfigurationPoint}
	 * class name.
	 *
	 * @return The default identifier for this {@link IConfigurationPoint}
	 *         instance.
	 */
	default String getId() {
		// The default id is the fully qualified runtime class name, so two instances of one
		// implementation class share an id. Implementations registered more than once must
		// override this to tell them apart.
		return getClass().getName();
	}

	/**
	 * Gets the {@link IExpertise} object in which this {@link IConfigurationPoint}
	 * object is defined.
	 *
	 * @return The declaring {@link IExpertise} object.
	 */
	IExpertise getProvider();

	/**
	 * Starts this {@link IConfigurationPoint}.
	 */
	default void activate() {
		// Do nothing
	}

	/**
	 * Stops this {@link IConfigurationPoint}.
	 */
	default void deactivate() {
		// Do nothing
	}

	/**
	 * Sets the {@link IExpertise} object in which this {@link IConfigurationPoint}
	 * object is defined.
	 *
	 * @param expertise
	 *            The declaring {@link IExpertise} object.
	 */
	void initializeProvider(IExpertise expertise);

}
