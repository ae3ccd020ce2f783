package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass ConnectionPointReference.
 */
@UMLMetaclassName("ConnectionPointReference")
public interface IConnectionPointReference extends IStateVertex {
    public final static String MetaclassName = "ConnectionPointReference";

	/**
	 * java access to CATALOGx relation ConnectionPointReference.Entry (getter).
	 */
	public IEntryPointPseudoState getEntry();

	/**
	 * java access to CATALOGx relation ConnectionPointReference.Entry (setter).
	 */
	public void setEntry(IEntryPointPseudoState element);

	/**
	 * java access to CATALOGx relation ConnectionPointReference.Exit (getter).
	 */
	public IExitPointPseudoState getExit();

	/**
	 * java access to CATALOGx relation ConnectionPointReference.Exit (setter).
	 */
	public void setExit(IExitPointPseudoState element);

	/**
	 * java access to CATALOGx relation ConnectionPointReference.OwnerState (getter).
	 */
	public IState getOwnerState();

	/**
	 * java access to CATALOGx relation ConnectionPointReference.OwnerState (setter).
	 */
	public void setOwnerState(IState element);
}
