/*
 * Provides the abstract Java handle for pin elements; concrete pin kinds extend it. The control
 * and expansion flags and the matched parameter are read and written through native methods. Each
 * native call is keyed by the session id, this class's metaclass id and the element's hid/lid
 * pair. Only the matched parameter accepts null, which clears it.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IPin;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Original Modelio implementation class for <code>IPin</code> model element.
 * 
 * Refer to <code>IPin</code> for better documentation of the <code>IPin</code> model element.
 * 
 */
@UMLMetaclassName("Pin")
public abstract class ObPin extends ObObjectNode implements IPin {
    /**
     * Used as the class id in every native call below. It also identifies the kind of element that
     * getMetaclassId reports.
     */
    static final int _MetaclassId = 186;
    private static final long serialVersionUID = -1362619111854895670L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Pin";
    }

    ObPin(int sessionId, long hid, long lid) {
        super (sessionId,hid,lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitPin(this);
    }

    /**
     * The native accessor is named after the metamodel attribute isControl, hence the doubled "Is"
     * prefix. The same naming holds for the expansion flag.
     */
    @Override
    public boolean isControl() {
        return _isIsControl(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsControl(int sessionId, int classId, long hid,
            long lid);

    @Override
    public void setControl(boolean isControl) {
        _setIsControl(_sessionId, getMetaclassId(), _hid, _lid, isControl);
    }

    private native void _setIsControl(int sessionId, int classId, long hid,
            long lid, boolean isControl);

    @Override
    public boolean isExpansion() {
        return _isIsExpansion(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsExpansion(int sessionId, int classId, long hid,
            long lid);

    @Override
    public void setExpansion(boolean expansion) {
        _setIsExpansion(_sessionId, getMetaclassId(), _hid, _lid, expansion);
    }

    private native void _setIsExpansion(int sessionId, int classId, long hid,
            long lid, boolean expansion);
    /**
     * May return null when no parameter is matched, since setMatched allows clearing.
     */
    @Override
    public IParameter getMatched() {
        return _getMatched(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IParameter _getMatched(int sessionId, int classId, long hid, long lid);

    @Override
    public void setMatched(IParameter element) {
        // Null is encoded as metaclass 0, hid 0 and lid 0, which the native side takes as "no
        // parameter", so the association is cleared rather than rejected.
        if (element == null) {
            _setMatched(_sessionId, getMetaclassId(), _hid, _lid, 0, 0,0);
        } else {
            // The parameter is passed by its identity triple, not as an object reference.
            _setMatched(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setMatched(int sessionId, int classId, long hid, long lid, int metaclassId, long hid2, long lid2);
}
