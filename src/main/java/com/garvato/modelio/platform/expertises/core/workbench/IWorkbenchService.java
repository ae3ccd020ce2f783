package com.garvato.modelio.platform.expertises.core.workbench;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;

import java.util.List;

/**
 * Service API which manages the registered {@link IWorkbench} objects and the
 * currently active one.
 *
 */
public interface IWorkbenchService {

	/**
	 * Forces the workbench to refresh. Clients should call this method each time
	 * they have modified a workbench through
	 * {@link IWorkbench#selectExpertise(IExpertise)} and/or
	 * {@link IWorkbench#deselectExpertise(IExpertise)}.
	 *
	 * @param workbench
	 *            The workbench which will be reloaded.
	 */
	void fireWorkbenchReconfiguration(IWorkbench workbench);

	/**
	 * Returns the default workbench for this {@link IWorkbenchService}.
	 *
	 * @return The default workbench for this {@link IWorkbenchService}.
	 */
	IWorkbench getDefaultWorkbench();

	/**
	 * Gets the currently active {@link IWorkbench}.
	 *
	 * @return The current {@link IWorkbench}.
	 */
	IWorkbench getCurrentWorkbench();

	/**
	 * Return the specific {@link IWorkbench} from its unique identifier.
	 *
	 * @param id
	 *            {@link IWorkbench} unique identifier.
	 * @return The matching {@link IWorkbench}.
	 */
	IWorkbench getWorkbench(String id);

	/**
	 * Gets a list of every registered {@link IWorkbench} object.
	 *
	 * @return A list of {@link IWorkbench} objects.
	 *
	 */
	List<IWorkbench> getWorkbenches();

	/**
	 * Registers an {@link IWorkbench} into this {@link IWorkbenchService}.
	 *
	 * @param workbench
	 *            The {@link IWorkbench} which will be added.
	 */
	void registerWorkbench(IWorkbench workbench);

	/**
	 * Adds a given {@link IWorkbenchListener} instance to this
	 * {@link IWorkbenchService}.
	 *
	 * @param listener
	 *            The {@link IWorkbenchListener} which will be added to this
	 *            {@link IWorkbenchService} object.
	 */
	void registerWorkbenchListener(IWorkbenchListener listener);

	/**
	 * Switches the active workbench for this {@link IWorkbenchService}.
	 *
	 * @param workbench
	 *            The new {@link IWorkbench} for this {@link IWorkbenchService}.
	 */
	void switchWorkbench(IWorkbench workbench);

	/**
	 * Removes an {@link IWorkbench} from this {@link IWorkbenchService}.
	 *
	 * @param workbench
	 *            The {@link IWorkbench} which will be removed.
	 */
	void unregisterWorkbench(IWorkbench workbench);

	/**
	 * Removes a given {@link IWorkbenchListener} instance from this
	 * {@link IWorkbenchService}.
	 *
	 * @param listener
	 *            The {@link IWorkbenchListener} which will be removed.
	 */
	void unregisterWorkbenchListener(IWorkbenchListener listener);

	/**
	 * Gets the {@link IExpertiseService} instance associated to this
	 * {@link IWorkbenchService}.
	 *
	 * @return The associated {@link IExpertiseService} instance.
	 */
	IExpertiseService getExpertiseService();

}
