package com.garvato.modelio.cxxdesigner.impl.gui.operationedition;

import com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.DocumentationComposite;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Shows the documentation of the element selected in the documentation tree, and selects the same
 * element in the declaration tree so that both tabs stay on it.
 */
class DocumentationTreeSelectionListener implements ISelectionChangedListener {
	private DocumentationComposite docComposite;
	private TreeViewer declarationTree;

	DocumentationTreeSelectionListener(DocumentationComposite docComposite, TreeViewer declarationTree) {
		this.docComposite = docComposite;
		this.declarationTree = declarationTree;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		Object selected = ((IStructuredSelection) event.getSelection()).getFirstElement();
		if (selected instanceof IDocumentationModel) {
			this.docComposite.setModel((IDocumentationModel) selected);
			// Selecting an element already selected fires no event, so the trees do not loop.
			if (!selected.equals(((IStructuredSelection) this.declarationTree.getSelection()).getFirstElement())) {
				this.declarationTree.setSelection(new StructuredSelection(selected));
			}
		}
	}
}
