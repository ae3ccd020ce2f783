/*
 * Keeps one open editor part per model element for the current session. put refuses a second entry
 * for the same element. closeAll closes every tracked part in the active page and empties the map.
 */
package com.garvato.modelio.edition.extern.plugin;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

class ExternEditorRegistry {
	private Map<IElement, IEditorPart> editors;

	ExternEditorRegistry() {
		this.editors = new HashMap<>();
	}

	public void closeAll() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Without an active window nothing is closed and the map keeps its entries.
		if (window != null) {
			// Iterating over a copy keeps the loop unaffected by any change to the map while
			// editors close.
			ArrayList<IEditorPart> copy = new ArrayList<IEditorPart>(this.editors.values());
			for (IEditorPart editor : copy) {
				window.getActivePage().closeEditor(editor, false);
			}
			this.editors.clear();
		}
	}

	public void remove(IElement editedEl) {
		this.editors.remove(editedEl);
	}

	public void put(IElement editedEl, IEditorPart editor) throws IllegalArgumentException {
		// An element already present is rejected even when the same part is passed again.
		if (this.editors.containsKey(editedEl)) {
			throw new IllegalArgumentException(editedEl+" already registered");
		}
		this.editors.put(editedEl, editor);
	}

	public IEditorPart get(IElement toEdit) {
		return this.editors.get(toEdit);
	}
}
