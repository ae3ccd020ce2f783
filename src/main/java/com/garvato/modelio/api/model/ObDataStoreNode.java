/*
 * Wraps a data store node as an ObCentralBufferNode subclass that adds only its own metaclass id,
 * name and visitor dispatch.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IDataStoreNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("DataStoreNode")
public class ObDataStoreNode extends ObCentralBufferNode implements IDataStoreNode {
    private static final long serialVersionUID = 1575840688558337618L;
    /** Metaclass id for IDataStoreNode. */
    final static int _MetaclassId = 149;

    /** {@inheritDoc} */
    public int getMetaclassId() {
        // Overrides the superclass id, so inherited methods that call this.getMetaclassId() pass
        // this value to native code.
        return _MetaclassId;
    }

    /** {@inheritDoc} */
    @Override
    public String getMetaclassName() {
        return "DataStoreNode";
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
    ObDataStoreNode(int sid, long hid, long lid) {
        // Package-private; the identifiers are forwarded unchanged to ObCentralBufferNode.
        super(sid, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Selects the visitor's data-store-node method and returns its result.
        return visitor.visitDataStoreNode(this);
    }

}
