/*
 * Java-side handle for an intermediate catch event that adds no properties of its own. It only
 * reports its metaclass name and id and routes visitors to visitBpmnIntermediateCatchEvent,
 * inheriting everything else from ObBpmnCatchEvent.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnIntermediateCatchEvent;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnIntermediateCatchEvent")
public class ObBpmnIntermediateCatchEvent extends ObBpmnCatchEvent implements IBpmnIntermediateCatchEvent {
	private static final long serialVersionUID = 1L;
	static final int _MetaclassId = 133;
	
	@Override
	public String getMetaclassName() {
		return "BpmnIntermediateCatchEvent";
		}
	
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
		}
	
	ObBpmnIntermediateCatchEvent(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
		}
	
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnIntermediateCatchEvent(this);
		}
	
	}
