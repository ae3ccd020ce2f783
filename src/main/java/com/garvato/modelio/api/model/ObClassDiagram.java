/*
 * Defines the class diagram element, which makes no native calls of its own. On top of
 * ObStaticDiagram it supplies only its metaclass name, its id 12 and visitor routing;
 * ObStaticDiagram receives the session id and hid/lid pair.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IClassDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ClassDiagram")
public class ObClassDiagram extends ObStaticDiagram implements IClassDiagram{

    private static final long serialVersionUID = 1L;
	static final int _MetaclassId = 12;

	@Override
	public String getMetaclassName() {
		return "ClassDiagram";
	}

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

    ObClassDiagram(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}
	
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitClassDiagram(this);
	}
}
