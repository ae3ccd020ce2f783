package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IInitialNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Proxy for an InitialNode. It adds no relations of its own beyond those inherited from
 * ObControlNode.
 */
@UMLMetaclassName("InitialNode")
public class ObInitialNode extends ObControlNode implements IInitialNode {
    // The internal unique metaclass ID
    final static int _MetaclassId = 154;

    // Provide an explicit serial version to allow class compatibility.
    private static final long serialVersionUID = -436488687523352802L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "InitialNode";
    }

    /**
     * Constructor
     * @param sessionId the session identifier
     * @param hid hi part of the instance's full id
     * @param lid low part of the instance full id
     */
    ObInitialNode(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitInitialNode(this);
    }

}
