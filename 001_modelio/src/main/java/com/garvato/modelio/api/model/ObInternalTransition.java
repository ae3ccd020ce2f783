package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IInternalTransition;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/*
 * An internal transition is a kind of transition that has no target vertex and
 * no state change: the state configuration of the context state machine is
 * unchanged. Upon triggering of an internal transition, the associated
 * behavior shall be performed. Internal transitions can only be part of regions
 * of composite states. The transition source and target must be the same vertex
 * and it is always a State (as opposed to Transition external transitions).
 *
 */

@UMLMetaclassName("InternalTransition")
public class ObInternalTransition extends ObTransition implements IInternalTransition {
    /*
     * Id of the UML metaclass.
     */
    final static int _MetaclassId = 185;

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = -3179417034891866982L;

    @Override
    public int getMetaclassId() {
        // Sent with every native call in this class, together with _hid and _lid.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "InternalTransition";
    }

    ObInternalTransition(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Dispatches to visitInternalTransition and returns its result unchanged.
        return visitor.visitInternalTransition(this);
    }

    /*
     * The state that directly contains this transition.
     */

    /**
     * Retrieves the sComposed association.
     */
    @Override
    public IState getSComposed() {
        return _getSComposed(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /*
     * Native method used to implement the getSComposed of the sComposed
     * association.
     */
    private native IState _getSComposed(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Replaces the sComposed association.
     */
    @Override
    public void setSComposed(IState element) {
        // Null is accepted rather than refused, and is sent as metaclass id 0, hid 0 and lid 0.
        if (element == null) {
            // No element: clear the association.
            _setSComposed(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setSComposed(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    /*
     * Native method used to implement setSComposed of the sComposed
     * association.
     */
    private native void _setSComposed(int sessionId, int metaclassId, long hid, long lid, int elementClassId, long elementHId,
            long elementLId);

}
