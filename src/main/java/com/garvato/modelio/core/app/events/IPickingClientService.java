package com.garvato.modelio.core.app.events;

/**
 * Only one client holds the session. A beginPicking from a different client aborts the current
 * one, and endPicking must come from the client that began.
 */
public interface IPickingClientService {
	/**
	 * 
	 * Enable the picking feature.
	 * <p>
	 * The client given as parameter specifies the criteria to test the
	 * elements to pick. The picking session is ended by
	 * {@link #endPicking(IPickingClient)}, or aborted on Escape release of the
	 * SWT keyboard.
	 * 
	 * @param client a client to the picking feature 
	 */
	public void beginPicking(IPickingClient client);

	/**
	 * Disable the picking feature.
	 * 
	 * @param client
	 */
	public void endPicking(IPickingClient client);

}
