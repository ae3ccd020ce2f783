package org.modelio.api.modelio.model;

import java.util.List;
import org.modelio.api.modelio.model.event.IModelChangeHandler;
import org.modelio.api.modelio.model.event.IModelChangeListener;
import org.modelio.api.modelio.model.event.IStatusChangeListener;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.IModelingSession} (not in this repo): only what the parts call.
 * The model a module works on: its factory, its transactions, look-ups and change listeners.
 */
public interface IModelingSession {
    /**
     * Opens a transaction; nested transactions close in the reverse order.
     */
    ITransaction createTransaction(String name);

    /**
     * The model factory of this session.
     */
    IUmlModel getModel();

    /**
     * The stereotypes, tag types and note types the modules define in this session.
     */
    IMetamodelExtensions getMetamodelExtensions();

    /**
     * @return the element the reference names, or null when there is none.
     */
    MObject findByRef(MRef ref);

    /**
     * @return every element of the metaclass or of a sub-metaclass.
     */
    <T extends MObject> List<T> findByClass(Class<T> metaclass);

    /**
     * @return every element of the metaclass (or a sub-metaclass) whose attribute equals the value.
     */
    List<MObject> findByAtt(MClass metaclass, String att, Object value);

    /**
     * @return every element of the metaclass (or a sub-metaclass) whose attribute equals the value.
     */
    <T extends MObject> List<T> findByAtt(Class<T> metaclass, String att, Object value);

    /**
     * The handler is called at each commit of an outermost transaction, and may change the model.
     */
    void addModelHandler(IModelChangeHandler handler);

    void removeModelHandler(IModelChangeHandler handler);

    /**
     * The listener is told of each commit of an outermost transaction, after the handlers.
     */
    void addModelListener(IModelChangeListener listener);

    void removeModelListener(IModelChangeListener listener);

    void addStatusListener(IStatusChangeListener listener);

    void removeStatusListener(IStatusChangeListener listener);
}
