package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IJoinPseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/*
 * A join pseudo state allows to merge several transitions emanating from
 * source vertices in different orthogonal regions. All of these source vertices
 * should belong to different regions of a same composite state. Transitions
 * outgoing from a join vertex cannot have guards nor triggers.
 *
 */

@UMLMetaclassName("JoinPseudoState")
public class ObJoinPseudoState extends ObAbstractPseudoState implements IJoinPseudoState {
    /*
     * Id of the UML metaclass.
     */
    final static int _MetaclassId = 186;

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = 4178179468641887472L;

    @Override
    public int getMetaclassId() {
        // Sent as the metaclass id wherever this element's ids are passed to native code.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        // Must stay equal to the @UMLMetaclassName value on the class.
        return "JoinPseudoState";
    }

    ObJoinPseudoState(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Returns whatever visitJoinPseudoState returns.
        return visitor.visitJoinPseudoState(this);
    }

}
