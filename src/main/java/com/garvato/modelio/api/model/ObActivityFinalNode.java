/*
 * Concrete activity final node with no properties of its own: it supplies metaclass id 109, its
 * name and visitor dispatch, and inherits everything else from ObFinalNode.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityFinalNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ActivityFinalNode")
public class ObActivityFinalNode extends ObFinalNode implements IActivityFinalNode {
    static final int _MetaclassId = 109;

    private static final long serialVersionUID = 4746251865839911011L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ActivityFinalNode";
    }

    ObActivityFinalNode(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Dispatches to visitActivityFinalNode and returns the visitor's result unchanged.
     */
    @Override
    public Object accept(final IMetamodelVisitor mmElementVisitor) {
        return mmElementVisitor.visitActivityFinalNode(this);
    }

}
