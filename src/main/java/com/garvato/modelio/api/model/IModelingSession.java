package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.change.IModelChangeHandler;
import com.garvato.modelio.api.model.change.IStatusChangeHandler;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;

/**
 * The modeling session of the open project, as seen by modules. Model changes are made inside a
 * transaction:
 *
 * <pre>
 * ITransaction t = session.createTransaction("name");
 * try {
 *     // edit the model
 *     session.commit(t);
 *     t = null;
 * } finally {
 *     if (t != null)
 *         session.rollback(t);
 * }
 * </pre>
 */
public interface IModelingSession {
    /**
     * Opens a transaction, nested in the current one if there is one.
     *
     * @param name the transaction name, shown in the undo history.
     * @return the new current transaction.
     */
    ITransaction createTransaction(String name);

    /**
     * Commits the current transaction.
     *
     * @param transaction the current transaction.
     * @throws InvalidTransactionException when the audit refuses the changes; the transaction has
     *             then been rolled back.
     */
    void commit(ITransaction transaction) throws InvalidTransactionException;

    /**
     * Rolls back a transaction and every transaction nested in it.
     *
     * @param transaction an open transaction.
     */
    void rollback(ITransaction transaction);

    /**
     * @return the UML model, with its element creation methods.
     */
    IUmlModel getModel();

    /**
     * @return the requirement model, with its element creation methods.
     */
    IAnalystModel getRequirementModel();

    /**
     * @return the stereotypes, tag types and note types defined by the deployed modules.
     */
    IMetamodelExtensions getMetamodelExtensions();

    /**
     * @param element an element of this session.
     * @return the status of the element.
     */
    IElementStatus getElementStatus(IElement element);

    /**
     * Finds an element from its metaclass name and identifier.
     *
     * @param metaclassName the metaclass name, for example "Note".
     * @param identifier the element identifier.
     * @return the element, null if there is none.
     */
    IElement findElementById(String metaclassName, String identifier);

    /**
     * Registers a handler called after each committed transaction.
     */
    void addModelHandler(IModelChangeHandler handler);

    void removeModelHandler(IModelChangeHandler handler);

    /**
     * Registers a handler called when element statuses change.
     */
    void addStatusHandler(IStatusChangeHandler handler);

    void removeStatusHandler(IStatusChangeHandler handler);
}
