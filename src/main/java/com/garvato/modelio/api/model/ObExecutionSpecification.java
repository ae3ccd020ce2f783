/*
 * Exposes an ExecutionSpecification model element whose data lives on the native side. Each
 * accessor forwards the inherited _sessionId, _hid and _lid, together with the metaclass id from
 * getMetaclassId, to a private native method. Start and finish are single-valued references, each
 * read and written through its own get/set native pair. When a setter passes a target element, it
 * sends only that element's metaclass id, hid and lid. The class adds no instance fields, so its
 * methods share no Java-side state.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionOccurenceSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionSpecification;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation holds the same UML metaclass name that getMetaclassName returns as a literal.
 */
@UMLMetaclassName("ExecutionSpecification")
public class ObExecutionSpecification extends ObInteractionFragment implements IExecutionSpecification {
    /**
     * Returned by getMetaclassId and so passed as the metaclass argument of every native call
     * below.
     */
    static final int _MetaclassId = 260;
    private static final long serialVersionUID = -5306979628458255277L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ExecutionSpecification";
    }

    /**
     * Package-private, so only code in this package creates these proxies.
     */
    ObExecutionSpecification(int session, long hid, long lid) {
        // The session id and hid/lid pair given here are what every accessor below passes on, as
        // the inherited _sessionId, _hid and _lid.
        super(session, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitExecutionSpecification(this);
    }

    @Override
    public IExecutionOccurenceSpecification getStart() {
        // The returned object comes straight from native code; Java does no check or cast on it.
        return _getStart(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IExecutionOccurenceSpecification _getStart(int session, int myMetaclass, long myHid,
            long myLid);

    @Override
    public void setStart(IExecutionOccurenceSpecification element) {
        // Start is a [1..1] end, so null is rejected before anything reaches the native side.
        if (element == null) {
            throw new NullPointerException(
                    "setStart: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        // Only the target's identity crosses to native code: its metaclass id, hid and lid, not
        // the Java object itself.
        _setStart(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _setStart(int session, int myMetaclass, long myHid, long myLid, int elementMetaclass,
            long elementHid, long elementLid);

    @Override
    public IExecutionOccurenceSpecification getFinish() {
        // Works the same way as getStart, through its own native method for the finish end.
        return _getFinish(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IExecutionOccurenceSpecification _getFinish(int session, int myMetaclass, long myHid,
            long myLid);

    @Override
    public void setFinish(IExecutionOccurenceSpecification element) {
        // Same [1..1] rule as setStart: null never reaches the native call.
        if (element == null) {
            throw new NullPointerException(
                    "setFinish: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        // Passes the target the same way as setStart, as its metaclass id, hid and lid.
        _setFinish(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _setFinish(int session, int myMetaclass, long myHid, long myLid, int elementMetaclass,
            long elementHid, long elementLid);

}
