package com.garvato.modelio.platform.expertises.core.workbench;

/**
 * Listener interface for {@link IWorkbench} changes.
 * <p>
 * {@link IWorkbenchService} implementors shall manage such objects and call
 * interface methods in order to notify them of workbench state changes.
 */
public interface IWorkbenchListener {

	/**
	 * Called by the {@link IWorkbenchService} when the current
	 * {@link IWorkbench} is switched.
	 *
	 * @param source
	 *            The {@link IWorkbenchService} which fired this method call.
	 * @param oldWorkbench
	 *            The old stopped {@link IWorkbench} instance (may be {@code null}).
	 * @param newWorkbench
	 *            The newly started {@link IWorkbench} instance.
	 */
	void workbenchSwitched(IWorkbenchService source, IWorkbench oldWorkbench, IWorkbench newWorkbench);

	/**
	 * Called by the {@link IWorkbenchService} when a new {@link IWorkbench} was
	 * added.
	 *
	 * @param source
	 *            The {@link IWorkbenchService} which fired this method call.
	 * @param workbench
	 *            The {@link IWorkbench} added to source.
	 */
	void workbenchAdded(IWorkbenchService source, IWorkbench workbench);

	/**
	 * Called by the {@link IWorkbenchService} when an existing {@link IWorkbench}
	 * was removed.
	 *
	 * @param source
	 *            The {@link IWorkbenchService} which fired this method call.
	 * @param workbench
	 *            The {@link IWorkbench} removed from source.
	 */
	void workbenchRemoved(IWorkbenchService source, IWorkbench workbench);

	/**
	 * Called by the {@link IWorkbenchService} when an {@link IWorkbench} was
	 * modified.
	 *
	 * @param source
	 *            The {@link IWorkbenchService} which fired this method call.
	 * @param workbench
	 *            The modified {@link IWorkbench}.
	 */
	void workbenchModified(IWorkbenchService source, IWorkbench workbench);

}
