/*
 * Represents a central buffer node that adds nothing to ObObjectNode beyond its own metaclass name
 * and id and a route for visitors to visitCentralBufferNode.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.ICentralBufferNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("CentralBufferNode")
public class ObCentralBufferNode extends ObObjectNode implements
        ICentralBufferNode {
    /**
     * Returned by getMetaclassId(), which overrides the object node's id for this type.
     */
    static final int _MetaclassId = 144;

    private static final long serialVersionUID = 7696834873860616280L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "CentralBufferNode";
    }

    ObCentralBufferNode(int p, long h, long l) {
        super(p, h, l);
    }

    @Override
    public Object accept(IMetamodelVisitor aMetaModelVisitor) {
        return aMetaModelVisitor.visitCentralBufferNode(this);
    }

}
