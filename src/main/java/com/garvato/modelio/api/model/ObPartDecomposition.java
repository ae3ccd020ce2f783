/*
 * Serves as the Java-side handle for a part decomposition element whose data lives in native code,
 * so every method forwards calls instead of keeping state. Each call passes the inherited session
 * id, this class's metaclass id and the element's hid/lid pair to a native method. The gate
 * insertion also passes the gate's identity, an optional anchor fragment and a relative-time
 * value. Reading and writing the decomposed lifeline work the same way.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.behavior.interaction.IPartDecomposition;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObRelativeTimeEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.api.utils.exceptions.InvalidInteractionManipulationException;

@UMLMetaclassName("PartDecomposition")
public class ObPartDecomposition extends ObInteractionUse
        implements IPartDecomposition {
    /**
     * Returned by getMetaclassId and sent as the class id on every native call, so the native side
     * knows which element kind the hid/lid pair names.
     */
    static final int _MetaclassId = 217;
    private static final long serialVersionUID = -5683769601758950210L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "PartDecomposition";
    }

    /**
     * Returns the same gate object it was given. A null gate or a null orte fails with a
     * NullPointerException before any native call is made.
     */
    @Override
    public IGate insert(final IGate gate, final IInteractionFragment fragment,
            final ObRelativeTimeEnum orte) throws InvalidInteractionManipulationException {
        // These stay zero when no fragment is given, so the native side receives metaclass 0, hid
        // 0 and lid 0 as the "no anchor" identity.
        long hid=0;
        long lid=0;
        int metaclassId=0;
        if (fragment != null) {
            hid = fragment.getHid();
            lid = fragment.getLid();
            metaclassId = fragment.getMetaclassId();
        }
        // The relative time is sent as its ordinal, so reordering the ObRelativeTimeEnum constants
        // would change what the native side receives.
        _insertGate(_sessionId, getMetaclassId(), _hid, _lid,
                gate.getMetaclassId(), gate.getHid(), gate.getLid(),
                metaclassId, hid, lid, orte.ordinal());
        return gate;
    }

    private native void _insertGate(final int sessionId,
            final int metaclassId, final long hid, final long lid,
            final int gateMetaclassId, final long gateHid, final long gateLid,
            final int fragmentMetaclassId, final long fragmentHid,
            final long fragmentLid, final int relativeTime) throws InvalidInteractionManipulationException;

    /**
     * Package-private, so instances are created only from within this package, given an existing
     * session and identity.
     */
    ObPartDecomposition(int sessionId,long hid, long lid) {
        super (sessionId,hid,lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitPartDecomposition(this);
    }
    
    @Override
    public ILifeline getDecomposed() {
        return _getDecomposed(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native ILifeline _getDecomposed(int sessionId, int classId, long hid, long lid);
    
    @Override
    public void setDecomposed(ILifeline element) {
        // There is no zero-identity clearing path here, unlike the optional references elsewhere.
        if (element == null)
            throw new NullPointerException("setDecomposed: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
    
        _setDecomposed(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setDecomposed(int sessionId, int classId, long hid, long lid, int metaclassId, long hid2, long lid2);

    
}
