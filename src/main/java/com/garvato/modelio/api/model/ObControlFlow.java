/*
 * Wraps a control flow edge as an ObActivityEdge subclass whose only additions are its own
 * metaclass id, name and visitor dispatch.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IControlFlow;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ControlFlow")
public class ObControlFlow extends ObActivityEdge implements IControlFlow {
    private static final long serialVersionUID = 947155438509487900L;
    /** Metaclass id for IControlFlow. */
    final static int _MetaclassId = 197;

    /** {@inheritDoc} */
    public int getMetaclassId() {
        // Overrides the inherited id, so native calls made through this.getMetaclassId() in
        // superclass methods carry this class's id.
        return _MetaclassId;
    }

    /** {@inheritDoc} */
    @Override
    public String getMetaclassName() {
        return "ControlFlow";
    }

    /**
     * Ctor
     * 
     * @param sid
     *            session
     * @param hid
     *            h id
     * @param lid
     *            l id
     */
    ObControlFlow(int sid, long hid, long lid) {
        // Package-private; the identifiers go unchanged to ObActivityEdge.
        super(sid, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Sends the visitor to its control-flow method and returns the result.
        return visitor.visitControlFlow(this);
    }
}
