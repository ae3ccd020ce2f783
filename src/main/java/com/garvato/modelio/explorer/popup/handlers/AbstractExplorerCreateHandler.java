package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.explorer.model.ModelElementAdapter;
import com.garvato.modelio.explorer.views.UmlNavigatorView;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Base for explorer create commands. After an element is committed, it is selected in the
 * navigator view if that view is the active part, and an inline edit of its label starts at once.
 */
public abstract class AbstractExplorerCreateHandler extends AbstractCreateHandler {

	/**
	 * Returns null when there is no active window, no active page, or the active part is some
	 * other view. Callers must therefore check for null.
	 */
	protected UmlNavigatorView getActiveUmlNavigatorView() {
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();

		if (window == null) {
			return null;
		}
		IWorkbenchPage page = window.getActivePage();
		if (page == null) {
			return null;
		}

		IWorkbenchPart activePart = page.getActivePart();

		if (activePart instanceof UmlNavigatorView) {
			return (UmlNavigatorView) activePart;
		}

		return null;
	}

	@Override
	protected void postCommit(IElement element) {
		if (element != null) {
			UmlNavigatorView view = getActiveUmlNavigatorView();

			if (view != null) {
				view.selectElement(element);
				// Inline editing works on the viewer's adapter object rather than the model
				// element, so the adapter is looked up in the content provider's cache. Column 0
				// is the tree's only label column.
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(element);
				view.getCommonViewer().editElement(adapter, 0);
			}
		}
	}
}
