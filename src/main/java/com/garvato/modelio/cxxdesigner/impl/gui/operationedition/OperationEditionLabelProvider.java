/*
 * Supplies the icon and text for each node of the operation edition trees, for both operation and
 * parameter declaration models; any other object gets a null image and empty text. It holds no
 * state and never notifies listeners, so labels change only when the viewer is refreshed.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.operationedition;

import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IOperationDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ImageManager;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * Label Provider for the tree element displayed for the edition of the operation.
 */
public class OperationEditionLabelProvider implements ILabelProvider {
	@Override
    public Image getImage(Object element) {
		// A parameter with an attached UML parameter uses that element's icon; without one, the
		// icon is picked from the return flag, so an unattached return parameter shows
		// "parameterreturn", the same icon as the add-return toolbar button.
		if (element instanceof IParameterDeclarationModel) {
			IParameterDeclarationModel theElement = (IParameterDeclarationModel)element;
			IParameter theParameter = theElement.getModelElement();
			Image res;
			if (theParameter != null) {
				res = ImageManager.getInstance().getIcon(theParameter);
			} else {
				if (theElement.isReturned()) {
					res = ImageManager.getInstance().
						getIcon("parameterreturn");
				} else {
					res = ImageManager.getInstance().
						getIcon("parameter");
				}
			}
			return res;
		} else if (element instanceof IOperationDeclarationModel) {
			IOperationDeclarationModel theElement = (IOperationDeclarationModel)element;
			IOperation theOperation = theElement.getModelElement();
			return ImageManager.getInstance().getIcon(theOperation);
		}
		return null;

	}


	@Override
    public String getText(Object element) {
		if (element instanceof IParameterDeclarationModel) {
			IParameterDeclarationModel theElement = (IParameterDeclarationModel)element;
			// The return parameter is labelled by its role with a fixed string rather than by its
			// name.
			if (theElement.isReturned()) {
				return "Return parameter";
			} else {
				return theElement.getUMLName();
			}
		} else if (element instanceof IOperationDeclarationModel) {
			IOperationDeclarationModel theElement = (IOperationDeclarationModel)element;
			return theElement.getUMLName();
		}
		return "";
	}

	@Override
    public void addListener(ILabelProviderListener listener) {
	}

	@Override
    public void dispose() {
	}

	@Override
    public boolean isLabelProperty(Object element, String property) {
		// Returning false means a property change never makes the viewer relabel an element; the
		// dialog refreshes the trees instead.
		return false;
	}

	@Override
    public void removeListener(ILabelProviderListener listener) {
	}

}
