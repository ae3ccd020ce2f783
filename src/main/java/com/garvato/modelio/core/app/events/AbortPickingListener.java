/*
 * Aborts the current picking session when Escape is released; PickingEngine installs this as a
 * display-wide KeyUp filter while a session is open.
 */
package com.garvato.modelio.core.app.events;

import com.garvato.modelio.core.app.O;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class AbortPickingListener implements Listener {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.
	 * Event)
	 */
	@Override
	public void handleEvent(Event event) {
		// Other keys and event types are ignored.
		if (event.type == SWT.KeyUp && event.character == SWT.ESC) {
			O.getDefault().getPickingProviderService().abortPicking();
		}
	}
}
