package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IShallowHistoryPseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Proxy to the ShallowHistoryPseudoState element of a project. It adds no associations, only its
 * metaclass identity and visitor dispatch.
 */
@UMLMetaclassName("ShallowHistoryPseudoState")
public class ObShallowHistoryPseudoState extends ObAbstractPseudoState implements IShallowHistoryPseudoState {
    /**
     * Must stay equal to the literal returned by getMetaclassId.
     */
    static final int _MetaclassId = 188;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId() {
        return 188;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName() {
        return "ShallowHistoryPseudoState";
    }

    /**
     * Serialization Id.
     */
    private static final long serialVersionUID = -7251578167786050757L;

    /**
     * Constructor of the ObShallowHistoryPseudoState class.
     * 
     * @param sessionId
     * a session identifier
     * @param hid
     * a valid model element Id
     * @param lid
     * a valid model element Id.
     */
    ObShallowHistoryPseudoState(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Routes visitors to the shallow history specific method rather than the generic pseudo
        // state one.
        return v.visitShallowHistoryPseudoState(this);
    }
}
