package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IJunctionPseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/*
 * A junction pseudo state allows to chain multiple transitions into one
 * transition with multiple segments. Such a transition contains a sequence of
 * segments which is effectively an implicit compound transition. Each segment
 * can be guarded and may contain behaviors. A junction allows to merge several
 * transitions coming from different source vertices.
 *
 */

@UMLMetaclassName("JunctionPseudoState")
public class ObJunctionPseudoState extends ObAbstractPseudoState implements IJunctionPseudoState {
    /*
     * Id of the UML metaclass.
     */
    final static int _MetaclassId = 187;

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = 8560358475060319154L;

    @Override
    public int getMetaclassId() {
        // Sent as the metaclass id wherever this element's ids are passed to native code.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        // Must stay equal to the @UMLMetaclassName value on the class.
        return "JunctionPseudoState";
    }

    ObJunctionPseudoState(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Returns whatever visitJunctionPseudoState returns, unchanged.
        return visitor.visitJunctionPseudoState(this);
    }

}
