/*
 * Wraps one JoinPseudoState element on top of ObAbstractPseudoState and adds no associations of
 * its own. It supplies only its metaclass id, metaclass name and visitor dispatch.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IJoinPseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("JoinPseudoState")
public class ObJoinPseudoState extends ObAbstractPseudoState implements IJoinPseudoState {
    /**
     * Returned by getMetaclassId; the matching name string is returned by getMetaclassName and
     * given in the class annotation.
     */
    @SuppressWarnings("unused")
    final static int _MetaclassId = 164;
    private static final long serialVersionUID = 4178179468641887472L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    // ##################################################################################
    // # Kernel Element (JoinPseudoState)

    @Override
    public String getMetaclassName() {
        return "JoinPseudoState";
    }

    ObJoinPseudoState(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Visitors receive this element through visitJoinPseudoState.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitJoinPseudoState(this);
    }

}
