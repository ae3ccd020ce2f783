package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass InternalTransition.
 */
@UMLMetaclassName("InternalTransition")
public interface IInternalTransition extends ITransition {
    public final static String MetaclassName = "InternalTransition";

	/**
	 * Gets the element linked to this element by the association named SComposed.
	 * @return the related IState.
	 */
	public IState getSComposed();

	/**
	 * Null is not rejected: it is sent as zero metaclass, hid and lid.
	 */
	public void setSComposed(IState element);
}
