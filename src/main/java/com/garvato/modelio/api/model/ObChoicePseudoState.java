package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IChoicePseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/*
 * {@link IChoicePseudoState} implementation class
 */
@UMLMetaclassName("ChoicePseudoState")
public class ObChoicePseudoState extends ObAbstractPseudoState implements IChoicePseudoState {

    /**
     * This metaclass adds no attributes over ObAbstractPseudoState. Only the id, the name
     * "ChoicePseudoState" and the annotation define it, and all three must agree.
     */
    static final int _MetaclassId = 163;
    private static final long serialVersionUID = 2126383890458488725L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ChoicePseudoState";
    }

    /**
     * Constructor. Should not be used directly.
     * 
     * @param sessionId session id
     * @param hid MObject repository hid
     * @param lid MObject repository lid
     */
    ObChoicePseudoState(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Call the proper visit method for this metaclass on the visitor.
     * 
     * @param visitor the visitor to accept
     * @return the result of the visit
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Dispatches to the visit method for this exact metaclass rather than the pseudo state
        // one.
        return visitor.visitChoicePseudoState(this);
    }
}
