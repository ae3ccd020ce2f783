/*
 * Represents a deep history pseudostate as a lightweight handle that keeps no state of its own. It
 * reports a fixed metaclass id and name, and lets a visitor dispatch on its concrete type through
 * accept; the three constructor values go unchanged to the superclass.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IDeepHistoryPseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("DeepHistoryPseudoState")
public class ObDeepHistoryPseudoState extends ObAbstractPseudoState implements IDeepHistoryPseudoState {

    static final int _MetaclassId = 255;

    /** Serialization UID **/
    private static final long serialVersionUID = -7154309004502965729L;

    /** {@inheritDoc} **/
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /** {@inheritDoc} **/
    @Override
    public String getMetaclassName() {
        return "DeepHistoryPseudoState";
    }

    /**
     * Package-private, so only code in com.garvato.modelio.api.model can create these handles.
     */
    ObDeepHistoryPseudoState(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitDeepHistoryPseudoState(this);
    }

}
