/*
 * Wraps a data type as an ObGeneralClass subclass that contributes only its own metaclass id, name
 * and visitor dispatch.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("DataType")
public class ObDataType extends ObGeneralClass implements IDataType {
    private static final long serialVersionUID = -5909719156731981323L;
    /** Metaclass id for IDataType. */
    final static int _MetaclassId = 57;

    /** {@inheritDoc} */
    public int getMetaclassId() {
        // Replaces the inherited id, so native calls made by ObGeneralClass methods through
        // this.getMetaclassId() identify the element as this class.
        return _MetaclassId;
    }

    /** {@inheritDoc} */
    @Override
    public String getMetaclassName() {
        return "DataType";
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
    ObDataType(int sid, long hid, long lid) {
        // Package-private; the values pass unchanged to ObGeneralClass.
        super(sid, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch to the visitor's data-type method.
        return visitor.visitDataType(this);
    }
}
