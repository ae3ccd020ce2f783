/*
 * Keeps a single picking session. beginPicking opens it for a client and starts every provider,
 * acceptElement and setElement forward to that client, and endPicking stops the providers and
 * closes it. While the session is open, a display KeyUp filter lets Escape trigger abortPicking.
 */
package com.garvato.modelio.core.app.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;

public class PickingEngine implements IPickingClientService,
		IPickingProviderService {

	private List<IPickingProvider> providers;
	/**
	 * Non-null only while a session is open.
	 */
	private IPickingClient currentClient;
	private Listener abortPickingListener;

	public PickingEngine() {
		providers = new ArrayList<IPickingProvider>();
		currentClient = null;
		abortPickingListener = new AbortPickingListener();
	}

	@Override
	public boolean acceptElement(IElement target) {
		if (currentClient == null)
			throw new IllegalStateException ("No picking session is open");
		return currentClient.acceptElement(target);
	}

	@Override
	public void addPickingProvider(IPickingProvider provider) {
		providers.add(provider);
		// A provider added during a session is started at once, so it matches the providers
		// already notified.
		if (currentClient != null) {
			provider.beginPicking();
		}
	}

	@Override
	public void beginPicking(IPickingClient client) {
		if (currentClient == null) {
			Display.getCurrent().addFilter(SWT.KeyUp, abortPickingListener);
			currentClient = client;
			for (IPickingProvider p : providers) {
				p.beginPicking();
			}
			return;
		}

		// A second client takes over the open session: the previous client is told it was aborted,
		// but providers are not restarted. The same client calling again changes nothing.
		if (currentClient != client) {
			currentClient.pickingAborted();
			currentClient = client;
		}
	}

	@Override
	public void endPicking(IPickingClient client) {
		Display.getCurrent().removeFilter(SWT.KeyUp, abortPickingListener);

		// Only the owning client may end the session. The filter has already been removed even
		// when this throws.
		if (currentClient != client) {
			if (currentClient == null) {
				throw new IllegalStateException (
						"No picking session has begun."); 
			}
			throw new IllegalStateException ("The picking session has been open by '" + currentClient.toString()+"'.");
		}

		for (IPickingProvider p : providers) {
			p.endPicking();
		}

		currentClient = null;
	}

	@Override
	public void removePickingProvider(IPickingProvider provider) {
		providers.remove(provider);
	}

	@Override
	public boolean setElement(IElement target) {
		if (currentClient == null)
			throw new IllegalStateException ("No picking session is open");
		return currentClient.setElement(target);
	}

	@Override
	public void abortPicking() {
		if (currentClient != null) {
			currentClient.pickingAborted();
			endPicking(currentClient);
			currentClient = null;
		}

	}

}
