/*
 * Java connector for the InstanceNode metaclass that builds on ObObjectNode and contributes only
 * its own metaclass id, metaclass name, serialization id and visitor dispatch.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IInstanceNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/*
 * Connector for class com.garvato.modelio.api.model.uml.behavior.activity.IInstanceNode
 */
@UMLMetaclassName(value = "InstanceNode")
public class ObInstanceNode extends ObObjectNode implements IInstanceNode {

    static final int _MetaclassId = 224;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "InstanceNode";
    }

    private static final long serialVersionUID = 4021603393216794271L;

    ObInstanceNode(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Routes visitors to visitInstanceNode, so this node is not handled by the ObObjectNode
        // visit method.
        return visitor.visitInstanceNode(this);
    }

}
