/*
 * Serves as the abstract base for activity control nodes; it supplies a metaclass id, a name and
 * visitor dispatch that concrete subclasses such as ObDecisionMergeNode override.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IControlNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ControlNode")
public abstract class ObControlNode extends ObActivityNode implements IControlNode {
    private static final long serialVersionUID = 7983160479324234898L;
    /** Metaclass id for IControlNode. */
    final static int _MetaclassId = 244;

    /** {@inheritDoc} */
    public int getMetaclassId() {
        // Reached only when a subclass does not override getMetaclassId; ObDecisionMergeNode does
        // override it and returns 220.
        return _MetaclassId;
    }

    /** {@inheritDoc} */
    @Override
    public String getMetaclassName() {
        return "ControlNode";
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
    ObControlNode(int sid, long hid, long lid) {
        // Only subclasses in this package can call this, since the class is abstract and the
        // constructor package-private.
        super(sid, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Used only by subclasses that do not override accept.
        return visitor.visitControlNode(this);
    }
}
