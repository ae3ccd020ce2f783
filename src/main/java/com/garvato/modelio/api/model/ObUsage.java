/*
 * Represents a usage dependency. It adds no attributes of its own to ObDependency: it only
 * supplies its own metaclass id and name and dispatches visitors to their visitUsage overload.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An implementation of the {@link IUsage}<br/>
 * 
 */
@UMLMetaclassName("Usage")
public class ObUsage extends ObDependency implements IUsage {
    /**
     * Metaclass identifier returned by getMetaclassId(), which overrides the value of the
     * supertype.
     */
    final static int _MetaclassId = 36;
    private static final long serialVersionUID = -5574886804676849766L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Usage";
    }

    ObUsage(int session_id, long hid, long lid) {
        super(session_id, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        // Routes the visitor to visitUsage and returns its result unchanged.
        return v.visitUsage(this);
    }

}
