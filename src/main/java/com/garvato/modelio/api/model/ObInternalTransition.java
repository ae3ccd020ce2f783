/*
 * Wraps one InternalTransition element, extending ObTransition with a single IState association,
 * sComposed, which is read and written through native calls keyed by the inherited session id, hid
 * and lid and this class's metaclass id.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IInternalTransition;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("InternalTransition")
public class ObInternalTransition extends ObTransition implements IInternalTransition {
    @SuppressWarnings("unused")
    final static int _MetaclassId = 169;
    private static final long serialVersionUID = -3179417034891866982L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    // ##################################################################################
    // # Kernel Element (InternalTransition)

    @Override
    public String getMetaclassName() {
        return "InternalTransition";
    }

    /**
     * Package-private, so only classes in this package can create this wrapper.
     */
    ObInternalTransition(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Selects the visitor's InternalTransition method and returns its result unchanged.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitInternalTransition(this);
    }

    // ##################################################################################
    // # getters / setters / add / remove

	// Association sComposed
	public IState getSComposed() {
    	return _getSComposed(_sessionId, this.getMetaclassId(), _hid, _lid);
    }
    private native IState _getSComposed(int sessionId, int mid, long hid, long lid);

	/**
	 * A null state is not rejected: it is sent as a zero metaclass id, hid and lid, while a
	 * non-null state is sent as its own triple.
	 */
	public void setSComposed(IState element) {
        if (element == null) {
            _setSComposed(_sessionId, this.getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setSComposed(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }
    private native void _setSComposed(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

}
