package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass EntryPointPseudoState.
 */
@UMLMetaclassName("EntryPointPseudoState")
public interface IEntryPointPseudoState extends IAbstractPseudoState {
    public final static String MetaclassName = "EntryPointPseudoState";

	/**
	 * As defined in IEntryPointPseudoState
	 * @throws NullPointerException if <code>element</code> is null
	 */
	public void addConnection(IConnectionPointReference element);

	/**
	 * As defined in IEntryPointPseudoState
	 */
	public int cardConnection();

	/**
	 * As defined in IEntryPointPseudoState
	 */
	public int cardConnection(Class<? extends IConnectionPointReference> type);

	/**
	 * As defined in IEntryPointPseudoState
	 */
	public ObList<IConnectionPointReference> getConnection();

	/**
	 * As defined in IEntryPointPseudoState
	 */
	public <T extends IConnectionPointReference> ObList<T> getConnection(Class<T> type);

	/**
	 * As defined in IEntryPointPseudoState
	 *
	 * @throws NullPointerException if the <code>element</code> parameter is null.
	 */
	public void removeConnection(IConnectionPointReference element);

	/**
	 * As defined in IEntryPointPseudoState
	 */
	public IState getEntryOf();

	/**
	 * As defined in IEntryPointPseudoState
	 */
	public void setEntryOf(IState value_);

}
