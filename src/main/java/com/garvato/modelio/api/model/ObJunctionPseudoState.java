/*
 * Wraps one JunctionPseudoState element on top of ObAbstractPseudoState and adds no associations
 * of its own. It supplies only its metaclass id, metaclass name and visitor dispatch.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IJunctionPseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("JunctionPseudoState")
public class ObJunctionPseudoState extends ObAbstractPseudoState implements IJunctionPseudoState {
    @SuppressWarnings("unused")
    final static int _MetaclassId = 185;
    private static final long serialVersionUID = 8560358475060319154L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    // ##################################################################################
    // # Kernel Element (JunctionPseudoState)

    @Override
    public String getMetaclassName() {
        return "JunctionPseudoState";
    }

    /**
     * Package-private constructor, so only classes in this package can wrap an element by its
     * session id, hid and lid.
     */
    ObJunctionPseudoState(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Dispatches to visitJunctionPseudoState and returns its result.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitJunctionPseudoState(this);
    }

}
