package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityParameterNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation value must stay equal to the string returned by getMetaclassName.
 */
@UMLMetaclassName("ActivityParameterNode")
public class ObActivityParameterNode extends ObObjectNode implements IActivityParameterNode {

    /**
     * Returned by getMetaclassId in place of any inherited metaclass id.
     */
    final static int _MetaclassId =  182;

    private static final long serialVersionUID = 5835964265345037674L;

    /**
     * Get the metaclass Id.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Get the metaclass name.
     */
    @Override
    public String getMetaclassName() {
        return "ActivityParameterNode";
    }

    /**
     * Native constructor.
     */
    ObActivityParameterNode(final int __sessionId, final long __hid, final long __lid) {
        super(__sessionId, __hid, __lid);
    }

    /**
     * Introduced operation to invoke the right "visit" method on a metamodel visitor.
     */
    @Override
    public Object accept(final IMetamodelVisitor __visitor) {
        // Dispatches to the ActivityParameterNode-specific visit method.
        return __visitor.visitActivityParameterNode(this);
    }
}
