/*
 * Feeds a JFace tree viewer: the input list gives the top rows, and each operation declaration
 * model opens onto its parameter models. No element has a parent, and the provider keeps no state,
 * so it needs nothing on input change or dispose.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.operationedition;

import com.garvato.modelio.cxxdesigner.impl.gui.model.IOperationDeclarationModel;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree of the operation editor: the operation model (the input is a list holding it), with its
 * parameter models below it.
 */
class OperationEditionContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		// Any input other than a list, null included, gives an empty tree.
		if (inputElement instanceof List) {
			return ((List<?>) inputElement).toArray();
		}
		return new Object[0];
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof IOperationDeclarationModel) {
			return ((IOperationDeclarationModel) parentElement).getParameters().toArray();
		}
		return new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
