/*
 * Exposes an activity diagram element whose only property of its own, the vertical flag, is read
 * and written through native calls keyed by the session id, getMetaclassId(), _hid and _lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IActivityDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ActivityDiagram")
public class ObActivityDiagram extends ObBehaviorDiagram implements IActivityDiagram {
    /**
     * Concrete class, so 10 is sent to every native call unless a subclass overrides
     * getMetaclassId().
     */
    static final int _MetaclassId = 10;

    private static final long serialVersionUID = 1068171296308591792L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ActivityDiagram";
    }

    /**
     * Package-private; the identity values pass unchanged to the superclass.
     */
    ObActivityDiagram(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(final IMetamodelVisitor mmElementVisitor) {
        return mmElementVisitor.visitActivityDiagram(this);
    }

    @Override
    public boolean isVertical() {
        // Read fresh on each call; this class caches nothing.
        return _isIsVertical(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsVertical(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public void setVertical(final boolean newValue) {
        _setIsVertical(_sessionId, getMetaclassId(), _hid, _lid, newValue);
    }

    private native void _setIsVertical(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final boolean newValue);

}
