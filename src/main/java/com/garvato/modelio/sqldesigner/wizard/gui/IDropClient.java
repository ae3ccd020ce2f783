package com.garvato.modelio.sqldesigner.wizard.gui;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * A dialog field receiving a model element dropped on it.
 */
public interface IDropClient {

	boolean acceptDroppedElement(IElement element);

	void setDroppedElement(IElement element);
}
