/*
 * Exposes an activity group element whose single reference, InActivity, is read and written
 * through native calls keyed by the session id, getMetaclassId(), _hid and _lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityGroup;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ActivityGroup")
public abstract class ObActivityGroup extends ObModelElement implements IActivityGroup {
    static final int _MetaclassId = 106;

    private static final long serialVersionUID = 3995404338622821162L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ActivityGroup";
    }

    /**
     * Package-private; the identity values go unchanged to ObModelElement.
     */
    ObActivityGroup(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(final IMetamodelVisitor mmElementVisitor) {
        return mmElementVisitor.visitActivityGroup(this);
    }

    @Override
    public IActivity getInActivity() {
        // Returns the native result directly; nothing is cached.
        return _getInActivity(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IActivity _getInActivity(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public void setInActivity(final IActivity newValue) {
        // Null is accepted and sent as 0, 0L, 0L.
        if (newValue == null) {
            _setInActivity(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            // Any other activity is identified by its own metaclass id, hid and lid.
            _setInActivity(_sessionId, getMetaclassId(), _hid, _lid, newValue.getMetaclassId(), newValue.getHid(), newValue.getLid());
        }
    }

    private native void _setInActivity(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int newValueMId, final long newValueHi,
            final long newValueLo);

}
