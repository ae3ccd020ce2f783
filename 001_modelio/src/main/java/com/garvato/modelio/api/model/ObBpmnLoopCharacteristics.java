package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnLoopCharacteristics;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * ObBpmnLoopCharacteristics object.
 */
@UMLMetaclassName (value = "BpmnLoopCharacteristics")
public abstract class ObBpmnLoopCharacteristics extends ObBpmnBaseElement implements IBpmnLoopCharacteristics {
    // This class is abstract.
    private static final long serialVersionUID = 1L;

    /**
    * <b>[SESSION AND HANDLE CONSTRUCTOR]</b> 
    * <p> A ModelioSession (the 'sessionId'),
    * the High ID and the Low ID determinate the unique persistent 
    * instance of the ObBpmnLoopCharacteristics class. </p> 
    * <p><b>Note</b>: For internal use only.
    * @param sessionId valid session ID.
    * @param hid valid high ID.
    * @param lid valid low ID.
    */
    ObBpmnLoopCharacteristics(int sessionId, long hid, long lid) {
        // The class is abstract, so handles exist only as subclasses; they still need a session
        // and both ID halves.
        super(sessionId, hid, lid);
    }

    /**
     * This method is called when the element is visited.
     * @param visitor The visitor.
     * @return A Value object
     * @see AbstractMetamodelVisitor
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Without an override in a subclass, visitors reach it through
        // visitBpmnLoopCharacteristics.
        return visitor.visitBpmnLoopCharacteristics(this);
    }

    /**
     * Gets the owner activity of this instance.
     * @return The IBpmnActivity that is the owner.
     */
    @Override
    public IBpmnActivity getOwnerActivity() {
        // getMetaclassId() is virtual, so a concrete subclass overriding it sends its own ID
        // instead of 215.
        return _getOwnerActivity(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
    * Mapping method to get the target of the GetOwnerActivity operation.
    * @param sessionId the session ID.
    * @param metaclassId the metaclass ID.
    * @param hid the high part of the ID
    * @param lid the low part of the ID.
    * @return the target
    */
    native private IBpmnActivity _getOwnerActivity(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the owner activity of this instance.
     * @param element The owner activity to set.
     */
    @Override
    public void setOwnerActivity(IBpmnActivity element) {
        // The owner association is [1..1], so null is refused and the owner cannot be cleared
        // through this method.
        if (element == null) {
            throw new NullPointerException("setOwnerActivity: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setOwnerActivity(_sessionId, getMetaclassId(), _hid, _lid,
                          element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
    * Mapping method to set the target of the SetOwnerActivity operation.
    * @param sessionId the session ID.
    * @param metaclassId the metaclass ID.
    * @param hid the high part of the ID
    * @param lid the low part of the ID.
    * @param elementMetaclassId metaclass id of the element.
    * @param elementHid high id of the element.
    * @param elementLid low id of the element.
    */
    native private void _setOwnerActivity(int sessionId, int metaclassId, long hid, long lid,
                                          int elementMetaclassId, long elementHid, long elementLid);

    /**
     * ID of the metaclass corresponding to this API type.
     */
    final static int _MetaclassId = 215;

    /**
     * get the metaclass name corresponding to this type.
     * @return the metaclass name corresponding to this type.
     */
    @Override
    public String getMetaclassName() {
        return "BpmnLoopCharacteristics";
    }

    @Override
    public int getMetaclassId() {
        // Returned unless a subclass overrides it. All native calls in this class receive it.
        return _MetaclassId;
    }

}
