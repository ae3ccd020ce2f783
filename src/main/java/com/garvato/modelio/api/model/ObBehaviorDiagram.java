/*
 * Binds the BehaviorDiagram metaclass to an element handle: it reports metaclass id 11 and the
 * name "BehaviorDiagram", hands the session id and two element ids to the diagram superclass, and
 * routes visitors to visitBehaviorDiagram, adding no model operations.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IBehaviorDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BehaviorDiagram")
public abstract class ObBehaviorDiagram extends ObAbstractDiagram implements IBehaviorDiagram {
	static final int _MetaclassId = 11;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "BehaviorDiagram";
	}

	ObBehaviorDiagram(int _sessionId, long _hid, long _lid) {
		super(_sessionId, _hid, _lid);
	}

	private static final long serialVersionUID = 6910170091690006457L;

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBehaviorDiagram(this);
	}

}
