package com.garvato.modelio.edition.extern.plugin;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Unload binding of an opened extern editor: when the editor closes, its element is removed from
 * the editors registry and this listener from the page.
 */
class PartListener implements IPartListener {

	private final IEditorPart editor;

	private final IElement editedElement;

	PartListener(IEditorPart editor, IElement editedElement) {
		this.editor = editor;
		this.editedElement = editedElement;
	}

	@Override
	public void partClosed(IWorkbenchPart part) {
		if (part != this.editor) {
			return;
		}
		// The registry is gone once the session is closed.
		ExternEditorRegistry registry = ExternEditors.getInstance().getRegistry();
		if (registry != null && registry.get(this.editedElement) == this.editor) {
			registry.remove(this.editedElement);
		}
		part.getSite().getPage().removePartListener(this);
	}

	@Override
	public void partActivated(IWorkbenchPart part) {
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part) {
	}

	@Override
	public void partDeactivated(IWorkbenchPart part) {
	}

	@Override
	public void partOpened(IWorkbenchPart part) {
	}
}
