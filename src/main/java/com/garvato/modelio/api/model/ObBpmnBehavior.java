/*
 * Java handle for a BPMN behavior that owns a many-valued RootElement link stored on the native
 * side. It extends ObBehavior and adds the same six operations used for links in
 * ObBpmnBaseElement: add, remove, count, filtered count, list, and filtered list. Each operation
 * forwards the inherited session id, this class's metaclass id (130) and the hid/lid identifier
 * pair to a dedicated native method. The filtered forms resolve a Java interface class to a
 * metaclass number through ObMetaclassCache before calling native code.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnRootElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("BpmnBehavior")
public class ObBpmnBehavior extends ObBehavior implements IBpmnBehavior {
    private static final long serialVersionUID = 1L;

    /**
     * Metaclass number 130. It is sent with every native call below, so those calls are tagged as
     * BpmnBehavior unless a subclass overrides getMetaclassId.
     */
    final static int _MetaclassId = 130;

    @Override
    public String getMetaclassName() {
        return "BpmnBehavior";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Simple constructor, must not be called by user code.
     * @param sessionId session identifier
     * @param hid high part of the element identifier
     * @param lid low part of the element identifier
     */
    ObBpmnBehavior(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }


    /**
     * Dispatches to the visitor's BpmnBehavior entry and returns its result unchanged.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitBpmnBehavior(this);
    }

    /* SubElements management */


    // 'JavaApi::RootElement' management (add/remove/getall)

    @Override
    public void addRootElement(IBpmnRootElement element) {
        // The root element's identifiers must be read for the native call, so null fails here with
        // a NullPointerException.
        if (element == null) {
            throw new NullPointerException("addRootElement: The 'element' parameter cannot be null.");
        }
        _addRootElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRootElement(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);

    @Override
    public int cardRootElement() {
        // Total number of root elements, counted on the native side without building a list.
        return _cardRootElement(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRootElement(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
    public int cardRootElement(Class<? extends IBpmnRootElement> filterClass) {
        // Get metaclass Id of filterClass.
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // The native side counts only root elements whose metaclass matches the looked-up number.
        return _cardFilteredRootElement(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredRootElement(int sessionId, int metaclassId, long sourceHId, long sourceLId, int typeMeta);

    @Override
    public ObList<IBpmnRootElement> getRootElement() {
    	// The native array is wrapped with Arrays.asList and copied into a fresh ObList on each
    	// call.
    	return new ObList<IBpmnRootElement>(Arrays.asList(_getRootElement(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IBpmnRootElement[] _getRootElement(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
	public <T extends IBpmnRootElement> ObList<T> getRootElement(Class<T> filterClass) {
        // Get metaclass Id of filterClass.
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // The filtered native array is passed to ObList without Arrays.asList, unlike the
        // unfiltered getter.
        return new ObList<T>(_getFilteredRootElement(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));

    }

    private native IBpmnRootElement[] _getFilteredRootElement(int sessionId, int metaclassId, long sourceHId, long sourceLId, int typeMeta);

    @Override
    public void removeRootElement(IBpmnRootElement element) {
        // Removal names the root element only by its metaclass id, hid and lid, so null is
        // rejected first.
        if (element == null) {
            throw new NullPointerException("removeRootElement: The parameter 'element' cannot be null");
        }
        _removeRootElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRootElement(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);


}
