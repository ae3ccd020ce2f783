package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IConnectionPointReference;
import com.garvato.modelio.api.model.uml.behavior.state.IEntryPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
* A class describing an entry point pseudo state in the model.
* @see com.garvato.modelio.api.model.uml.behavior.state.IEntryPointPseudoState UML API documentation: EntryPointPseudoState
* @objid 73b24336-8828-4b00-a12a-c76230e7a09a
 */
@UMLMetaclassName("EntryPointPseudoState")
public class ObEntryPointPseudoState extends ObAbstractPseudoState
        implements
            IEntryPointPseudoState {
    // _MetaClassId stands for "EntryPointPseudoState"
    static final int _MetaclassId = 181;
    private static final long serialVersionUID = 967270254431830962L;

    @Override
    public int getMetaclassId() {
        // Every native call, inherited ones included, passes this id to address
        // EntryPointPseudoState data.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "EntryPointPseudoState";
    }

    /**
     * Create the ObEntryPointPseudoState from a session Id, a hid and a lid.
     * @objid 7d5903e6-bcca-42ce-89f9-9678640bb4ea
     * */
    ObEntryPointPseudoState(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /********************************* ACCEPT **************************************************/

    @Override
    public Object accept(IMetamodelVisitor v) {

        // Dispatches to the EntryPointPseudoState-specific visit method.
        return v.visitEntryPointPseudoState(this);
    }

    /**
     * Add a reference to a connection point, represented by an entry point or an exit point.
     * @param element the referenced connection point
     * @objid 5f58e2d7-cbe4-402f-a3f7-de56a0167ac1
     */
    public void addConnection(IConnectionPointReference element) {
        // Rejected before any call, because the reference's metaclass id, hid and lid must be
        // read.
        if (element == null) {
            throw new NullPointerException("addConnection: The 'element' parameter cannot be null.");
        }
        // The reference is sent as metaclass id, hid and lid only. Its session id is not passed.
        _addConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addConnection(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Compute the cardinal of references to a connection point represented by an entry point or an exit point
     * @return The effective cardinal.
     * @objid b0f16cca-ee6c-4ca2-9904-9aca596b7481
     */
    public int cardConnection() {
        return _cardConnection(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardConnection(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Compute the cardinal of references to a connection point represented by an entry point or an exit point by type.
     * <p>
     * The type of the <i>element</i> parameter shall be the effective type of the connection point.
     * 
     * @param type The effective type of the connection point.
     * @return The effective cardinal.
     * @objid 490cdaab-3d79-4f1d-9061-aac3f6c42e4a
     */
    public int cardConnection(Class<? extends IConnectionPointReference> type) {

        int typeId;
        try {
            // Any failure to resolve the filter class is rethrown as IllegalArgumentException,
            // with the original exception as cause.
            typeId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
        return _cardFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, typeId);
    }

    private native int _cardFilteredConnection(int sessionId, int metaclassId, long hid, long lid, int typeId);

    /**
     * Get the connection point references for an entry point or an exit point
     * @return The list of connection points
     * @objid 1b8a98f2-4f9c-4e97-9fc7-69287870d718
     */
    public ObList<IConnectionPointReference> getConnection() {
        // The native array is wrapped as a list. The filtered getter instead passes the array
        // directly.
        return new ObList<IConnectionPointReference>(Arrays.asList(_getConnection(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IConnectionPointReference[] _getConnection(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Get the connection point references for an entry point or an exit point by type
     * @param type The type of connection points to get
     * @return The list of filtered connection points
     * @objid 2a58666f-d49b-4da1-99b5-c7a7980b125b
     */
    public <T extends IConnectionPointReference> ObList<T> getConnection(Class<T> type) {

        int typeId;
        try {
            typeId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
        // Unchecked cast. At run time it is IConnectionPointReference[], so an element of another
        // type only fails where the caller uses it as T.
        return new ObList<T>((T[]) _getFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, typeId));
    }

    private native IConnectionPointReference[] _getFilteredConnection(int sessionId, int metaclassId, long hid, long lid, int typeId);

    /**
     * Delete the reference to a connection point, represented by an entry point or an exit point
     * @param element the referenced connection point
     * @objid 7d6e649c-da86-48c3-ab9d-ac91316fee5c
     */
    public void removeConnection(IConnectionPointReference element) {
        if (element == null) {
            // Same precondition as addConnection.
            throw new NullPointerException("removeConnection: The parameter 'element' cannot be null");
        }
        _removeConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeConnection(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Get the state this entry point defines an entry to.
     * @return the state or null it is not defined
     * @objid 8a72e358-b6f2-4956-84a3-86f4d82c3f72
     */
    public IState getEntryOf() {
        return _getEntryOf(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IState _getEntryOf(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the state that this entry point defines an entry to.
     * @param element - the state, can be null to unset it
     * @objid fe42ff1f-fe71-4512-aa5f-41dd3b24c4e3
     */
    public void setEntryOf(IState element) {
        if (element == null) {
            // Null unsets the state by sending zero metaclass id, hid and lid.
            _setEntryOf(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setEntryOf(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setEntryOf(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Get the state machine where the entry state is defined.
     * @return the state machine which this entry state defines the entry or null
     * @objid fc025e5b-e46c-4cc1-9ff0-77ebb0247ac1
     */
    public IStateMachine getEntryOfMachine() {
        return _getEntryOfMachine(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IStateMachine _getEntryOfMachine(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the state machine where the entry state is defined.
     * @param element - the state machine this entry states defines the entry of, can be null to unset it
     * @objid efe4e24d-a41c-4fb5-98ac-7b75fc174e7b
     */
    public void setEntryOfMachine(IStateMachine element) {
        if (element == null) {
            // Null unsets the state machine the same way. This link is set separately from
            // getEntryOf.
            _setEntryOfMachine(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setEntryOfMachine(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setEntryOfMachine(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);
}
