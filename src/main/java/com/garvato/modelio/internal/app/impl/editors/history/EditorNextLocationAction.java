/*
 * A JFace action that moves the shared EditorLocationHistory forward one entry. The history
 * creates it, controls whether it is enabled, and binds it to ACTION_ID.
 */
package com.garvato.modelio.internal.app.impl.editors.history;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class EditorNextLocationAction extends Action {

	protected EditorLocationHistory history;
	/**
	 * Command id that the history binds to this action through the handler service, when that
	 * service exists.
	 */
	public static final String ACTION_ID = "com.garvato.modelio.app.EditorNextLocationID";


	@Override
	public void run() {
		history.selectNextSelection();
	}

	public EditorNextLocationAction(EditorLocationHistory history, String label, ImageDescriptor image) {
		super(label, image);
		this.history = history;
	}

	public EditorLocationHistory getHistory() {
		return history;
	}
}
