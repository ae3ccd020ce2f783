/*
 * Represents an object diagram as a subtype of the static diagram wrapper. It adds only its own
 * metaclass id and name, and routes visitors to their object-diagram method; all other behaviour
 * comes from the superclass.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IObjectDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(value = "ObjectDiagram")
public class ObObjectDiagram
extends ObStaticDiagram
implements IObjectDiagram {
    private static final long serialVersionUID = 1L;
    static final int _MetaclassId = 21;

    @Override
    public String getMetaclassName() {
        return "ObjectDiagram";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    ObObjectDiagram(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitObjectDiagram(this);
    }
}
