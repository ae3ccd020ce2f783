/*
 * Proxy for a communication diagram that adds to ObBehaviorDiagram only its own metaclass id and
 * name and dispatch to visitCommunicationDiagram.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.ICommunicationDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("CommunicationDiagram")
public class ObCommunicationDiagram extends ObBehaviorDiagram implements ICommunicationDiagram {
	/**
	 * @hidden
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @hidden
	 */
	static final int _MetaclassId = 13;

	public String getMetaclassName() {
		return "CommunicationDiagram";
	}

	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * Package-private; its identity values pass unchanged to the superclass.
	 */
	ObCommunicationDiagram(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitCommunicationDiagram(this);
	}

}
