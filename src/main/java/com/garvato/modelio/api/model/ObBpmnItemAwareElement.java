package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnDataState;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnItemDefinition;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Abstract, so only subclasses are instantiated. Every accessor below names this element to the
 * repository by session id, metaclass id and the inherited _hid/_lid pair. No link value is held
 * in Java; each get, set, add, remove or count call goes to native code.
 */
@UMLMetaclassName(value = "BpmnItemAwareElement")
public abstract class ObBpmnItemAwareElement
		extends ObBpmnFlowElement
		implements IBpmnItemAwareElement {
	
	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The metaclass 'BpmnItemAwareElement' identifier.
	 */
	static final int _MetaclassId = 172;

    @Override
    public String getMetaclassName() {
        return "BpmnItemAwareElement";
    }

    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMetaclassId() {
		// Returns 172 only when the runtime class does not override this method. The accessors
		// call getMetaclassId() rather than reading _MetaclassId, so they always send the runtime
		// class's id.
		return _MetaclassId;
	}

	/**
	 * Constructs an {@link ObBpmnItemAwareElement ObBpmnItemAwareElement} for the given session and element ids.
	 */
	ObBpmnItemAwareElement(int sessionId, long sessionHid, long sessionLid) {
		// Package-private. The ids are passed up unchanged, and the fields the accessors read are
		// set there.
		super(sessionId, sessionHid, sessionLid);
	}

	/**
	 * {@inheritDoc}
	 */
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch: a subclass that does not override accept is visited as a plain
        // BpmnItemAwareElement.
        return v.visitBpmnItemAwareElement(this);
    }

    /**
     * Returns the linked 'itemSubjectRef' from repository.
     *@return the value of the attribute member.
     */
    public IBpmnItemDefinition getItemSubjectRef() {
    	// Single-valued link. Each call queries the repository again, and nothing is cached on
    	// this object.
    	return _getItemSubjectRef(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the value of the attribute member.
     */
    private native IBpmnItemDefinition _getItemSubjectRef(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the linked 'itemSubjectRef' in repository.
     * @param newItemSubjectRef the new 'itemSubjectRef', or null to clear it.
     */
    public void setItemSubjectRef(IBpmnItemDefinition newItemSubjectRef) {	
    	// A null argument is sent as metaclass id 0 with ids 0/0, and that encoding is what clears
    	// the link. Any change here must keep null and a real element distinguishable on the
    	// native side.
    	if (newItemSubjectRef == null) {
    		_setItemSubjectRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);	
    	} else {
    		// Only the target's metaclass id and high/low ids cross to native code, never the Java
    		// object itself.
    		_setItemSubjectRef(_sessionId, getMetaclassId(), _hid, _lid, newItemSubjectRef.getMetaclassId(), newItemSubjectRef.getHid(), newItemSubjectRef.getLid());	
    	}
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param newMetaclassId The new element metaclass id.
     * @param newHid The new element high id.
     * @param newLid The new element low id.
     */
    private native void _setItemSubjectRef(int sessionId, int metaclassId, long hid, long lid, int newMetaclassId, long newHid, long newLid);
        			
    /**
     * Returns the linked 'dataState' from repository.
     *@return the value of the attribute member.
     */
    public IBpmnDataState getDataState() {
    	// Queried afresh on every call, like itemSubjectRef.
    	return _getDataState(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the value of the attribute member.
     */
    private native IBpmnDataState _getDataState(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the linked 'dataState' in repository.
     * @param newDataState the new 'dataState', or null to clear it.
     */
    public void setDataState(IBpmnDataState newDataState) {
    	// Null clears the link with the same 0/0/0 encoding as setItemSubjectRef.
    	if (newDataState == null) {
    		_setDataState(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    	} else {
    		_setDataState(_sessionId, getMetaclassId(), _hid, _lid, newDataState.getMetaclassId(), newDataState.getHid(), newDataState.getLid());
		}    	
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param newMetaclassId The new element metaclass id.
     * @param newHid The new element high id.
     * @param newLid The new element low id.
     */
    private native void _setDataState(int sessionId, int metaclassId, long hid, long lid, int newMetaclassId, long newHid, long newLid);
    	    
    /**
     * Returns the linked 'representedAttribute' from repository.
     *@return the value of the attribute member.
     */
    public IAttribute getRepresentedAttribute() {
    	// Queried afresh on every call.
    	return _getRepresentedAttribute(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the value of the attribute member.
     */
    private native IAttribute _getRepresentedAttribute(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the linked 'representedAttribute' in repository.
     * @param newRepresentedAttribute the new 'representedAttribute', or null to clear it.
     */
    public void setRepresentedAttribute(IAttribute newRepresentedAttribute) {
    	// Null clears the link with the 0/0/0 encoding.
    	if (newRepresentedAttribute == null) {
    		_setRepresentedAttribute(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    	} else {
    		_setRepresentedAttribute(_sessionId, getMetaclassId(), _hid, _lid, newRepresentedAttribute.getMetaclassId(), newRepresentedAttribute.getHid(), newRepresentedAttribute.getLid());
		}
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param newMetaclassId The new element metaclass id.
     * @param newHid The new element high id.
     * @param newLid The new element low id.
     */
    private native void _setRepresentedAttribute(int sessionId, int metaclassId, long hid, long lid, int newMetaclassId, long newHid, long newLid);
        			    
    /**
     * Returns the linked 'representedAssociationEnd' from repository.
     *@return the value of the attribute member.
     */
    public IAssociationEnd getRepresentedAssociationEnd() {
    	// Queried afresh on every call.
    	return _getRepresentedAssociationEnd(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the value of the attribute member.
     */
    private native IAssociationEnd _getRepresentedAssociationEnd(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the linked 'representedAssociationEnd' in repository.
     * @param newRepresentedAssociationEnd the new 'representedAssociationEnd', or null to clear it.
     */
    public void setRepresentedAssociationEnd(IAssociationEnd newRepresentedAssociationEnd) {
    	// Null clears the link with the 0/0/0 encoding.
    	if (newRepresentedAssociationEnd == null) {
    		_setRepresentedAssociationEnd(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);	
    	} else {
    		_setRepresentedAssociationEnd(_sessionId, getMetaclassId(), _hid, _lid, newRepresentedAssociationEnd.getMetaclassId(), newRepresentedAssociationEnd.getHid(), newRepresentedAssociationEnd.getLid());	
    	}
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param newMetaclassId The new element metaclass id.
     * @param newHid The new element high id.
     * @param newLid The new element low id.
     */
    private native void _setRepresentedAssociationEnd(int sessionId, int metaclassId, long hid, long lid, int newMetaclassId, long newHid, long newLid);
        			    
    /**
     * Returns the linked 'representedInstance' from repository.
     *@return the value of the attribute member.
     */
    public IInstance getRepresentedInstance() {
    	// Queried afresh on every call.
    	return _getRepresentedInstance(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the value of the attribute member.
     */
    private native IInstance _getRepresentedInstance(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the linked 'representedInstance' in repository.
     * @param newRepresentedInstance the new 'representedInstance', or null to clear it.
     */
    public void setRepresentedInstance(IInstance newRepresentedInstance) {
    	// Null clears the link with the 0/0/0 encoding.
    	if (newRepresentedInstance == null) {
    		_setRepresentedInstance(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);	
    	} else {
    		_setRepresentedInstance(_sessionId, getMetaclassId(), _hid, _lid, newRepresentedInstance.getMetaclassId(), newRepresentedInstance.getHid(), newRepresentedInstance.getLid());	
    	}
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param newMetaclassId The new element metaclass id.
     * @param newHid The new element high id.
     * @param newLid The new element low id.
     */
    private native void _setRepresentedInstance(int sessionId, int metaclassId, long hid, long lid, int newMetaclassId, long newHid, long newLid);
        			
    /**
     * Adds a linked 'sourceOfDataAssociation' to the repository.
     * @param object the element to add.
     */
    public void addSourceOfDataAssociation(IBpmnDataAssociation object) {
		// Multi-valued links reject null before any native call, unlike the single-valued setters
		// where null means "clear". A null here therefore never reaches the repository as a 0/0/0
		// element.
		if (object == null)
    		throw new NullPointerException( "addSourceOfDataAssociation: The 'element' parameter cannot be null.");
    	
		// The added element is identified only by its metaclass id and high/low ids.
		_addSourceOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId the 'sourceOfDataAssociation' element metaclass id.
     * @param otherHid the 'sourceOfDataAssociation' element high id.
     * @param otherLid the 'sourceOfDataAssociation' element low id.
     */
    private native void _addSourceOfDataAssociation(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId, long otherHid, long otherLid);

    /**
     * Returns the number of linked 'sourceOfDataAssociation' to the repository.
     * @return the number of linked DataAssociations.
     */
    public int cardSourceOfDataAssociation() {
    	// Counts every linked association, whatever its metaclass.
    	return _cardSourceOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid);
    }
	
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the number of 'sourceOfDataAssociation' linked.
     */
    private native int _cardSourceOfDataAssociation(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Returns the filtered number of linked DataAssociations.
     * @param filterMetaclass the filter on element metaclass.
     * @return the number of linked filtered DataAssociations.
     */
    public int cardSourceOfDataAssociation(Class<? extends IBpmnDataAssociation> filterMetaclass) {
    	// The initial 0 is never sent: either the lookup assigns the id or the method throws.
    	int MetaclassId = 0;
		try {
			// Maps the Java interface to its repository metaclass id. The filtering itself happens
			// on the native side by that id.
			MetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);	
		} catch (Exception exception) {
    		// Any lookup failure, checked or unchecked, surfaces as IllegalArgumentException with
    		// the original as cause, so callers see one exception type for a bad filter class.
    		throw new IllegalArgumentException(exception);
		}
	    // Counts only links whose element matches the filter metaclass id.
	    return _cardFilteredSourceOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, MetaclassId);
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The filtered metaclass id.
     * @return the number of element linked.
     */
    private native int _cardFilteredSourceOfDataAssociation(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId);
    
    /**
     * Returns the whole list of linked 'sourceOfDataAssociation' from the repository.
     * @return list of all linked elements.
     */
    public ObList<IBpmnDataAssociation> getSourceOfDataAssociation() {
    	// The native array is wrapped by Arrays.asList before ObList receives it. Each call
    	// fetches the links again.
    	return new ObList<IBpmnDataAssociation>(Arrays.asList(_getSourceOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid)));
    }
	
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return list of all linked elements.
     */
    private native IBpmnDataAssociation[] _getSourceOfDataAssociation(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Returns a sub list of linked DataAssociation for the given metaclass id.
     * @param filterMetaclass the filter on element metaclass.
     * @return list of the given metaclass id elements.
     */
    public <T extends IBpmnDataAssociation> ObList<T> getSourceOfDataAssociation(Class<T> filterMetaclass) {
    	// As in the filtered count, 0 is only a placeholder that is always overwritten or
    	// abandoned by the throw.
    	int MetaclassId = 0;
		try {
			MetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);	
		} catch (Exception exception) {
    		throw new IllegalArgumentException(exception);
		}
		
		// The cast is unchecked: T erases to IBpmnDataAssociation, so nothing in Java checks that
		// the elements are really T. That rests on the native filter returning only elements of
		// the requested metaclass.
		return new ObList<T>((T[]) (_getFilteredSourceOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, MetaclassId)));
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The filter metaclass id.
     * @return list of linked filtered elements.
     */
    private native IBpmnDataAssociation[] _getFilteredSourceOfDataAssociation(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId);
	
    /**
     * Remove DataAssociations linked element.
     * @param object the element to remove.
     */
    public void removeSourceOfDataAssociation(IBpmnDataAssociation object) {
    	// Null is rejected before the native call, mirroring addSourceOfDataAssociation.
    	if (object == null)
    		throw new NullPointerException("removeSourceOfDataAssociation: The parameter 'element' cannot be null");
    	
		// The element to unlink is matched by its metaclass id and high/low ids.
		_removeSourceOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The element metaclass id.
     * @param otherHid The element high id.
     * @param otherLid The element low id.
     */
    private native void _removeSourceOfDataAssociation(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId, long otherHid, long otherLid);
	    			
    /**
     * Adds a linked 'targetOfDataAssociation' to the repository.
     * @param object the element to add.
     */
    public void addTargetOfDataAssociation(IBpmnDataAssociation object) {
		// The targetOfDataAssociation methods mirror sourceOfDataAssociation for the other end of
		// the association, with the same null and filter rules. Null is rejected here.
		if (object == null)
    		throw new NullPointerException( "addTargetOfDataAssociation: The 'element' parameter cannot be null.");
    	
		_addTargetOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId the 'targetOfDataAssociation' element metaclass id.
     * @param otherHid the 'targetOfDataAssociation' element high id.
     * @param otherLid the 'targetOfDataAssociation' element low id.
     */
    private native void _addTargetOfDataAssociation(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId, long otherHid, long otherLid);

    /**
     * Returns the number of linked 'targetOfDataAssociation' to the repository.
     * @return the number of linked DataAssociations.
     */
    public int cardTargetOfDataAssociation() {
    	// Counts every linked association, whatever its metaclass.
    	return _cardTargetOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid);
    }
	
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the number of 'targetOfDataAssociation' linked.
     */
    private native int _cardTargetOfDataAssociation(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Returns the filtered number of linked DataAssociations.
     * @param filterMetaclass the filter on element metaclass.
     * @return the number of linked filtered DataAssociations.
     */
    public int cardTargetOfDataAssociation(Class<? extends IBpmnDataAssociation> filterMetaclass) {
    	// The 0 is never sent; either the lookup assigns it or the method throws.
    	int MetaclassId = 0;
		try {
			MetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);	
		} catch (Exception exception) {
    		// Every lookup failure becomes IllegalArgumentException, with the cause kept.
    		throw new IllegalArgumentException(exception);
		}
	    // Counts only links matching the filter metaclass id.
	    return _cardFilteredTargetOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, MetaclassId);
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The filtered metaclass id.
     * @return the number of element linked.
     */
    private native int _cardFilteredTargetOfDataAssociation(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId);
    
    /**
     * Returns the whole list of linked 'targetOfDataAssociation' from the repository.
     * @return list of all linked elements.
     */
    public ObList<IBpmnDataAssociation> getTargetOfDataAssociation() {
    	// Fetches the links again on each call.
    	return new ObList<IBpmnDataAssociation>(Arrays.asList(_getTargetOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid)));
    }
	
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return list of all linked elements.
     */
    private native IBpmnDataAssociation[] _getTargetOfDataAssociation(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Returns a sub list of linked DataAssociation for the given metaclass id.
     * @param filterMetaclass the filter on element metaclass.
     * @return list of the given metaclass id elements.
     */
    public <T extends IBpmnDataAssociation> ObList<T> getTargetOfDataAssociation(Class<T> filterMetaclass) {
    	// 0 is only a placeholder before the lookup.
    	int MetaclassId = 0;
		try {
			MetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);	
		} catch (Exception exception) {
    		throw new IllegalArgumentException(exception);
		}
		
		// Unchecked cast: element types rest on the native filter, not on a Java check.
		return new ObList<T>((T[]) (_getFilteredTargetOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, MetaclassId)));
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The filter metaclass id.
     * @return list of linked filtered elements.
     */
    private native IBpmnDataAssociation[] _getFilteredTargetOfDataAssociation(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId);
	
    /**
     * Remove DataAssociations linked element.
     * @param object the element to remove.
     */
    public void removeTargetOfDataAssociation(IBpmnDataAssociation object) {
    	// Null is rejected before the native call.
    	if (object == null)
    		throw new NullPointerException("removeTargetOfDataAssociation: The parameter 'element' cannot be null");
    	
		_removeTargetOfDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The element metaclass id.
     * @param otherHid The element high id.
     * @param otherLid The element low id.
     */
    private native void _removeTargetOfDataAssociation(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId, long otherHid, long otherLid);
	    
    /**
     * Returns the linked 'type' from repository.
     *@return the value of the attribute member.
     */
    public IGeneralClass getType() {
    	// Queried afresh on every call.
    	return _getType(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the value of the attribute member.
     */
    private native IGeneralClass _getType(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the linked 'type' in repository.
     * @param newType the new 'type', or null to clear it.
     */
    public void setType(IGeneralClass newType) {
    	// Null clears the type with the 0/0/0 encoding.
    	if (newType == null) {
    		_setType(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    	} else {
    		_setType(_sessionId, getMetaclassId(), _hid, _lid, newType.getMetaclassId(), newType.getHid(), newType.getLid());
		}
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param newMetaclassId The new element metaclass id.
     * @param newHid The new element high id.
     * @param newLid The new element low id.
     */
    private native void _setType(int sessionId, int metaclassId, long hid, long lid, int newMetaclassId, long newHid, long newLid);      
    
    /**
     * Returns the linked 'inState' from repository.
     *@return the value of the attribute member.
     */
    public IState getInState() {
    	// Queried afresh on every call.
    	return _getInState(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the value of the attribute member.
     */
    private native IState _getInState(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the linked 'inState' in repository.
     * @param newInState the new 'inState', or null to clear it.
     */
    public void setInState(IState newInState) {
    	// Null clears the state with the 0/0/0 encoding.
    	if (newInState == null) {
    		_setInState(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    	} else {
    		_setInState(_sessionId, getMetaclassId(), _hid, _lid, newInState.getMetaclassId(), newInState.getHid(), newInState.getLid());
		}    	
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param newMetaclassId The new element metaclass id.
     * @param newHid The new element high id.
     * @param newLid The new element low id.
     */
    private native void _setInState(int sessionId, int metaclassId, long hid, long lid, int newMetaclassId, long newHid, long newLid);
}
