package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IShallowHistoryPseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation and getMetaclassName carry the same name, so a rename has to change both.
 */
@UMLMetaclassName("ShallowHistoryPseudoState")
public class ObShallowHistoryPseudoState extends ObAbstractPseudoState implements IShallowHistoryPseudoState {

    /**
     * This class adds no associations of its own, only its id, name and visitor upcall.
     */
    static final int _MetaclassId = 243;

    @Override
    public int getMetaclassId()
    {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName()
    {
        return "ShallowHistoryPseudoState";
    }

    /** Internal constructor */
    ObShallowHistoryPseudoState(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor, using the standard double-dispatch mechanism.
     * Invokes the {@code visitShallowHistoryPseudoState(this)} upcall.
     * @param visitor a metamodel visitor (not null)
     * @return the value computed by the metamodel visitor.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitShallowHistoryPseudoState(this);
    }

    private static final long serialVersionUID = -7251578167786050757L;

}
