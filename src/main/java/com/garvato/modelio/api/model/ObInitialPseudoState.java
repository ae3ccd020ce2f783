package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IInitialPseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Proxy for an InitialPseudoState. It adds no relations of its own beyond those inherited from
 * ObAbstractPseudoState.
 */
@UMLMetaclassName("InitialPseudoState")
public class ObInitialPseudoState extends ObAbstractPseudoState implements IInitialPseudoState {
    // The internal unique metaclass ID
    final static int _MetaclassId = 173;

    // Provide an explicit serial version to allow class compatibility.
    private static final long serialVersionUID = -26886080561054288L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "InitialPseudoState";
    }

    /**
     * Constructor
     * @param sessionId the session identifier
     * @param hid hi part of the instance's full id
     * @param lid low part of the instance full id
     */
    ObInitialPseudoState(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitInitialPseudoState(this);
    }

}
