/*
 * Represents a data flow of the model as a session id and two long identifiers, sending every
 * property access to a private native method. It has four single-valued references: destination
 * and origin (namespaces), owner (a namespace), and a signal model. Each one is exchanged with
 * native code as a metaclass id plus hid and lid. Destination, origin and signal model may be
 * cleared by passing null. The owner may not, so an existing data flow can change owner but cannot
 * be left without one.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.statik.IDataFlow;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("DataFlow")
public class ObDataFlow extends ObModelElement implements IDataFlow {
    private static final long serialVersionUID = 216872692451860202L;

    /** Metaclass id for IDataFlow. */
    final static int _MetaclassId = 102;

    /** {@inheritDoc} */
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /** {@inheritDoc} */
    @Override
    public String getMetaclassName() {
        return "DataFlow";
    }

    /**
     * Ctor
     * 
     * @param sid
     *            session
     * @param hid
     *            h id
     * @param lid
     *            l id
     */
    ObDataFlow(int sid, long hid, long lid) {
        // Package-private; the session id and identifiers go to ObModelElement unchanged.
        super(sid, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Dispatches to the visitor's data-flow method and returns what it returns.
        return visitor.visitDataFlow(this);
    }

    /** {@inheritDoc} */
    @Override
    public INameSpace getDestination() {
        return _getDestination(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native INameSpace _getDestination(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public void setDestination(INameSpace value) {
        if (value == null) {
            // A null destination is passed as zeros for the metaclass id and identifiers instead
            // of throwing.
            _setDestination(_sessionId, this.getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setDestination(_sessionId, this.getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setDestination(int sessionId, int objMClassId, long hid, long lid, int iNameSpaceMClassId, long iNameSpacehid, long iNameSpacelid);

    /** {@inheritDoc} */
    @Override
    public INameSpace getOrigin() {
        return _getOrigin(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native INameSpace _getOrigin(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public void setOrigin(INameSpace value) {
        if (value == null) {
            // Origin follows the same rule as destination: null becomes zeros rather than an
            // exception.
            _setOrigin(_sessionId, this.getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setOrigin(_sessionId, this.getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setOrigin(int sessionId, int objMClassId, long hid, long lid, int iNameSpaceMClassId, long iNameSpacehid, long iNameSpacelid);

    /** {@inheritDoc} */
    @Override
    public INameSpace getOwner() {
        return _getOwner(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native INameSpace _getOwner(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public void setOwner(INameSpace value) {
        if (value == null) {
            // Rejected before the native call because the owner association has exactly one end;
            // the other setters in this class accept null.
            throw new NullPointerException("setOwner: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setOwner(_sessionId, this.getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setOwner(int sessionId, int objMClassId, long hid, long lid, int iNameSpaceMClassId, long iNameSpacehid, long iNameSpacelid);

    /** {@inheritDoc} */
    @Override
    public ISignal getSModel() {
        return _getSModel(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native ISignal _getSModel(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public void setSModel(ISignal value) {
        if (value == null) {
            // The signal model can be cleared; null is forwarded as zeros in place of its id and
            // identifiers.
            _setSModel(_sessionId, this.getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setSModel(_sessionId, this.getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setSModel(int sessionId, int objMClassId, long hid, long lid, int iSignalMClassId, long iSignalhid, long iSignallid);

}
