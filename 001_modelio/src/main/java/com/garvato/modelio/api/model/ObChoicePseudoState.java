/*
 * Represents a choice pseudo-state that adds nothing to ObAbstractPseudoState except its own
 * metaclass name, id and visitor method, visitChoicePseudoState.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IChoicePseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ChoicePseudoState")
public class ObChoicePseudoState extends ObAbstractPseudoState implements
        IChoicePseudoState {
    /**
     * Returned by getMetaclassId(), so inherited code that asks for the id receives 178 for this
     * type.
     */
    static final int _MetaclassId = 178;

    private static final long serialVersionUID = 2126383890458488725L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ChoicePseudoState";
    }

    ObChoicePseudoState(int p, long h, long l) {
        super(p, h, l);
    }

    @Override
    public Object accept(IMetamodelVisitor aMetaModelVisitor) {
        return aMetaModelVisitor.visitChoicePseudoState(this);
    }

}
