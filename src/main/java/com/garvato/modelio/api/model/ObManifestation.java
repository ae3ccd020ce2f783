/*
 * Binds a manifestation, a link from an owning artifact to the model element it utilizes, to
 * native storage. Both ends are [1..1]: each getter reads the target through a private native
 * method. Each setter refuses null, then passes the target's metaclass id, hid and lid along with
 * this object's own session id, metaclass id and identifiers.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Manifestation")
public class ObManifestation extends ObModelElement implements IManifestation {
    /**
     * Metaclass id returned by getMetaclassId and sent with every native call in this class.
     */
    static final int _MetaclassId = 70;
    private static final long serialVersionUID = -4947358313307141574L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Manifestation";
    }

    /**
     * Package-private constructor; ObModelElement stores the session id and hid/lid pair used by
     * the accessors.
     */
    ObManifestation(int _SessionId, final long _Hid, final long _Lid) {
        super(_SessionId, _Hid, _Lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch to the visitor's Manifestation method, returning its result.
        return v.visitManifestation(this);
    }


    /*
     * Target end: Owner [1..1]
     * Static link : (source) Manifestation --> Owner (target)
     */

    @Override
    public IArtifact getOwner() {
        // Returns the owning artifact exactly as the native side reports it.
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IArtifact _getOwner(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setOwner(IArtifact value) {
        // The owner end is [1..1], so null is refused before native code is reached.
        if (value == null)
            throw new NullPointerException("setOwner: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        else
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setOwner(int _SessionId, int _MetaclassId, long _Hid, long _Lid, int _TargetMetaclassId, long _TargetHid, long _TargetLid);

    /*
     * Target end: UtilizedElement [1..1]
     * Static link : (source) Manifestation --> UtilizedElement (target)
     */

    @Override
    public IModelElement getUtilizedElement() {
        return _getUtilizedElement(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IModelElement _getUtilizedElement(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setUtilizedElement(IModelElement value) {
        // Same rule as setOwner: the utilized element is required, so null throws and any other
        // value is passed by its identifiers.
        if (value == null)
            throw new NullPointerException("setUtilizedElement: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        else
            _setUtilizedElement(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setUtilizedElement(int _SessionId, int _MetaclassId, long _Hid, long _Lid, int _TargetMetaclassId, long _TargetHid, long _TargetLid);
}
