/*
 * Represents a use-case diagram. It adds nothing to ObStaticDiagram beyond its own metaclass id
 * and name and dispatch to the visitor's visitUseCaseDiagram overload.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IUseCaseDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An implementation of the {@link IUseCaseDiagram}<br/>
 * 
 */
@UMLMetaclassName("UseCaseDiagram")
public class ObUseCaseDiagram extends ObStaticDiagram implements IUseCaseDiagram {
    private static final long serialVersionUID = 1L;
    /**
     * Metaclass identifier returned by getMetaclassId().
     */
    final static int _MetaclassId = 20;

    @Override
    public String getMetaclassName() {
        return "UseCaseDiagram";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    ObUseCaseDiagram(int session_id, long hid, long lid) {
        super(session_id, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        // Dispatches to visitUseCaseDiagram and returns its result.
        return v.visitUseCaseDiagram(this);
    }

}
