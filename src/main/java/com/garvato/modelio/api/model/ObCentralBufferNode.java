package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.ICentralBufferNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/*
 * {@link ICentralBufferNode} implementation class
 */
@UMLMetaclassName("CentralBufferNode")
public class ObCentralBufferNode extends ObObjectNode implements ICentralBufferNode {

    /**
     * This metaclass adds no attributes over ObObjectNode. Only the id, the name
     * "CentralBufferNode" and the annotation define it, and all three must agree.
     */
    static final int _MetaclassId = 265;
    private static final long serialVersionUID = 7696834873860616280L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "CentralBufferNode";
    }

    /**
     * Constructor. Should not be used directly.
     * 
     * @param sessionId session id
     * @param hid MObject repository hid
     * @param lid MObject repository lid
     */
    ObCentralBufferNode(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Call the proper visit method for this metaclass on the visitor.
     * 
     * @param visitor the visitor to accept
     * @return the result of the visit
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Dispatches to the visit method for this exact metaclass rather than the object node one.
        return visitor.visitCentralBufferNode(this);
    }
}
