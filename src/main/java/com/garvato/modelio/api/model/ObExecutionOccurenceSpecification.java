package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionOccurenceSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionSpecification;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A message end marking the start or the finish of an execution specification.
 * 
 * @navassoc - started - ExecutionSpecification
 * @navassoc - finished - ExecutionSpecification
 */
@UMLMetaclassName("ExecutionOccurenceSpecification")
public class ObExecutionOccurenceSpecification extends ObMessageEnd implements IExecutionOccurenceSpecification {

    /**
     * Metaclass id of ExecutionOccurenceSpecification, sent as the cid argument on every native
     * call in this class.
     */
    static final int _MetaclassId = 266;
    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 6710312080476688837L;

    @Override
    public int getMetaclassId() {
        return ObExecutionOccurenceSpecification._MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ExecutionOccurenceSpecification";
    }

    // This constructor should never be called. Use ObMetaclassCache instead
    ObExecutionOccurenceSpecification(int p_sessionId, long p_hid, long p_lid) {
        // Identity handling is inherited through ObMessageEnd. This class only adds the started
        // and finished links.
        super(p_sessionId, p_hid, p_lid);
    }

    /**
     * Accept an IMetamodelVisitor visit.
     * 
     * @param visitor is the visitor to accept.
     * @return the object returned by the visitor, null when the visitor returns
     *         nothing.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitExecutionOccurenceSpecification(this);
    }

    /**
     * Sets or gets the related Execution Specification. <b>Related Metamodel:</b>
     * ExecutionSpecification.start.
     * 
     * @return the ExecutionSpecification or null.
     */
    @Override
    public IExecutionSpecification getStarted() {
        // May return null when this end does not start an execution specification.
        return this._getStarted(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IExecutionSpecification _getStarted(int sessionId, int cid, long hid, long lid);

    /**
     * Sets or gets the related Execution Specification. <b>Related Metamodel:</b>
     * ExecutionSpecification.start.
     * 
     * @param element the ExecutionSpecification or null.
     */
    @Override
    public void setStarted(final IExecutionSpecification element) {
        // This link is optional, so null is accepted. It is sent as zeros in the metaclass id, hid
        // and lid arguments to clear the link.
        if (element == null) {
            this._setStarted(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            this._setStarted(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                    element.getLid());
        }
    }

    private native void _setStarted(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);

    /**
     * Sets or gets the related Execution Specification. <b>Related Metamodel:</b>
     * ExecutionSpecification.finish.
     * 
     * @return the ExecutionSpecification or null.
     */
    @Override
    public IExecutionSpecification getFinished() {
        // May return null when this end does not finish an execution specification.
        return this._getFinished(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IExecutionSpecification _getFinished(int sessionId, int cid, long hid, long lid);

    /**
     * Sets or gets the related Execution Specification. <b>Related Metamodel:</b>
     * ExecutionSpecification.finish.
     * 
     * @param element the ExecutionSpecification or null.
     */
    @Override
    public void setFinished(final IExecutionSpecification element) {
        // Same convention as setStarted: a null element is sent as zeros in all three identity
        // arguments to clear the link.
        if (element == null) {
            this._setFinished(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            this._setFinished(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                    element.getLid());
        }
    }

    private native void _setFinished(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);

}
