package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnLoopCharacteristics;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Abstract, so only subclasses are instantiated. The id 235 is reported only where a subclass does
 * not override getMetaclassId.
 */
@UMLMetaclassName("BpmnLoopCharacteristics")
public abstract class ObBpmnLoopCharacteristics extends ObBpmnBaseElement implements IBpmnLoopCharacteristics {

	/** Serialization constant. */
    private static final long serialVersionUID = 1L;
    
    /** Metaclass MID on server side. */
    final static int _MetaclassId = 235;

	/**{@inheritDoc} */
    @Override
	public String getMetaclassName() { return "BpmnLoopCharacteristics"; }
	
    /**{@inheritDoc} */
    @Override
	public int getMetaclassId() { return _MetaclassId; }
    
    /** Internal use only. */
    ObBpmnLoopCharacteristics(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**{@inheritDoc} */
    @Override
	public Object accept(IMetamodelVisitor visitor) {
	    return visitor.visitBpmnLoopCharacteristics(this);
	}

	
	/**{@inheritDoc} */
	@Override
	public IBpmnActivity getOwnerActivity() {
		// getMetaclassId() is virtual, so this native call carries the concrete subclass's
		// metaclass id, which is not necessarily 235.
		return _getOwnerActivity(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/** Native implementation of {@link #getOwnerActivity()}. */
	private native IBpmnActivity _getOwnerActivity(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@Override
	public void setOwnerActivity(IBpmnActivity element) {
		// The owning activity is [1..1], so null is refused before any native call.
		if (element == null){
			throw new NullPointerException(
				"setOwnerActivity: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		_setOwnerActivity(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	/**
	 * Native implementation of {@link #setOwnerActivity(IBpmnActivity)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 */
	private native void _setOwnerActivity(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	
}
