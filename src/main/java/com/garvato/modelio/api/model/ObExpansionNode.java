/*
 * Exposes an ExpansionNode model element with two optional single references, regionAsInput and
 * regionAsOutput, each pointing to an expansion region. Each getter and setter forwards the
 * inherited session id and hid/lid pair, along with this class's metaclass id, to its own private
 * native method. A setter sends the region as its metaclass id, hid and lid, or as zeros when the
 * region is null.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionRegion;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ExpansionNode")
public class ObExpansionNode extends ObObjectNode implements IExpansionNode {

    private static final long serialVersionUID = 1L;
    /**
     * getMetaclassId returns this value, and it is passed as myMetaclass to each native method
     * below.
     */
    static final int _MetaclassId = 110;

    @Override
    public String getMetaclassName() {
        return "ExpansionNode";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Package-private: only this package creates these proxies.
     */
    ObExpansionNode(int session, long hid, long lid) {
        super(session, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitExpansionNode(this);
    }

    @Override
    public IExpansionRegion getRegionAsInput() {
        // The region object comes straight from the native call, with no Java-side check.
        return _getRegionAsInput(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IExpansionRegion _getRegionAsInput(int session, int myMetaclass, long myHid, long myLid);

    @Override
    public void setRegionAsInput(IExpansionRegion element) {
        // Null is accepted and sent as zero for metaclass, hid and lid, rather than rejected.
        if (element == null) {
            _setRegionAsInput(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // A non-null region is identified by its own metaclass id, hid and lid.
            _setRegionAsInput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                    element.getLid());
        }
    }

    private native void _setRegionAsInput(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass, long elementHid, long elementLid);

    @Override
    public IExpansionRegion getRegionAsOutput() {
        // Read through a separate native method, just as getRegionAsInput is.
        return _getRegionAsOutput(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IExpansionRegion _getRegionAsOutput(int session, int myMetaclass, long myHid, long myLid);

    @Override
    public void setRegionAsOutput(IExpansionRegion element) {
        // Same null handling as setRegionAsInput.
        if (element == null) {
            _setRegionAsOutput(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // A non-null region is sent the same way as in setRegionAsInput.
            _setRegionAsOutput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                    element.getLid());
        }
    }

    private native void _setRegionAsOutput(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass, long elementHid, long elementLid);

}
