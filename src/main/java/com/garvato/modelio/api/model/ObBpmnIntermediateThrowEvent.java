package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnIntermediateThrowEvent;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Metaclass id 125. getMetaclassName returns the same name as this annotation value.
 */
@UMLMetaclassName(value = "BpmnIntermediateThrowEvent")
public class ObBpmnIntermediateThrowEvent
		extends ObBpmnThrowEvent
		implements IBpmnIntermediateThrowEvent {
	
	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The metaclass 'BpmnIntermediateThrowEvent' identifier.
	 */
	static final int _MetaclassId = 125;

    @Override
    public String getMetaclassName() {
        return "BpmnIntermediateThrowEvent";
    }

    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * Constructs an {@link ObBpmnIntermediateThrowEvent ObBpmnIntermediateThrowEvent} for the given session and element ids.
	 */
	ObBpmnIntermediateThrowEvent(int sessionId, long sessionHid, long sessionLid) {
		super(sessionId, sessionHid, sessionLid);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object accept(IMetamodelVisitor v) {
		return v.visitBpmnIntermediateThrowEvent(this);
	}

}
