package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnItemDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameter;
import com.garvato.modelio.api.model.bpmn.ObBpmnItemKindEnum;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Metaclass id 144. It holds one enum attribute (itemKind), one boolean (isCollection), one
 * single-valued link (structureRef) and three multi-valued links. All values live in the
 * repository and are reached through the session id and the inherited _hid/_lid pair.
 */
@UMLMetaclassName(value = "BpmnItemDefinition")
public class ObBpmnItemDefinition
		extends ObBpmnRootElement
		implements IBpmnItemDefinition {
	
	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The metaclass 'BpmnItemDefinition' identifier.
	 */
	static final int _MetaclassId = 144;

    @Override
    public String getMetaclassName() {
        return "BpmnItemDefinition";
    }

    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMetaclassId() {
		// The accessors call getMetaclassId(), so a subclass override would change the id they
		// send.
		return _MetaclassId;
	}

	/**
	 * Constructs an {@link ObBpmnItemDefinition ObBpmnItemDefinition} for the given session and element ids.
	 */
	ObBpmnItemDefinition(int sessionId, long sessionHid, long sessionLid) {
		// Package-private. The ids are passed up unchanged.
		super(sessionId, sessionHid, sessionLid);
	}

	/**
	 * {@inheritDoc}
	 */
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch to the visitor's BpmnItemDefinition method.
        return v.visitBpmnItemDefinition(this);
    }

    /**
     * Returns the linked 'itemKind' from repository.
     *@return the value of the attribute member.
     */
    public ObBpmnItemKindEnum getItemKind() {
    	// The repository stores the kind as an int ordinal and it is mapped back by position. For
    	// example, a stored 1 yields the second ObBpmnItemKindEnum constant. Reordering or
    	// inserting constants therefore changes the meaning of values already stored. A stored
    	// value outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
    	return ObBpmnItemKindEnum.values()[_getItemKind(_sessionId, getMetaclassId(), _hid, _lid)];
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the value of the attribute member.
     */
    private native int _getItemKind(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the linked 'itemKind' in repository.
     * @param itemKind the new kind, must not be null.
     */
    public void setItemKind(ObBpmnItemKindEnum itemKind) {
    	// Unlike the link setters, null cannot clear the kind. It is rejected before any native
    	// call.
    	if (itemKind == null) {
    		throw new NullPointerException("setItemKind: The parameter 'value' cannot be null");
    	}
    	// Written as ordinal(), the exact inverse of values()[...] in getItemKind. Both sides
    	// depend on the same constant order.
    	_setItemKind(_sessionId, getMetaclassId(), _hid, _lid, itemKind.ordinal()); 
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param kind ordinal of the item kind.
     */
    private native void _setItemKind(int sessionId, int metaclassId, long hid, long lid, int kind);
    
    /**
     * Returns the linked 'isCollection' from repository.
     *@return the value of the attribute member.
     */
    public boolean isCollection() {
    	// The native method keeps the attribute name isCollection, hence the doubled "Is".
    	return _isIsCollection(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the value of the attribute member.
     */
    private native boolean _isIsCollection(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the linked 'isCollection' in repository.
     * @param isCollection the value to set.
     */
    public void setCollection(boolean isCollection) {
    	// Takes a primitive, so there is no null case.
    	_setIsCollection(_sessionId, getMetaclassId(), _hid, _lid, isCollection);
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param isCollection the new value to set.
     */
    private native void _setIsCollection(int sessionId, int metaclassId, long hid, long lid, boolean isCollection);
    	    
    /**
     * Returns the linked 'structureRef' from repository.
     *@return the value of the attribute member.
     */
    public IGeneralClass getStructureRef() {
    	// Queried afresh on every call.
    	return _getStructureRef(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the value of the attribute member.
     */
    private native IGeneralClass _getStructureRef(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the linked 'structureRef' in repository.
     * @param newStructureRef the new 'structureRef', or null to clear it.
     */
    public void setStructureRef(IGeneralClass newStructureRef) {
    	// A null argument is sent as metaclass id 0 with ids 0/0, and that encoding clears the
    	// link.
    	if (newStructureRef == null) {
    		_setStructureRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    	} else {
    		// Only the target's metaclass id and high/low ids cross to native code.
    		_setStructureRef(_sessionId, getMetaclassId(), _hid, _lid, newStructureRef.getMetaclassId(), newStructureRef.getHid(), newStructureRef.getLid());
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
    private native void _setStructureRef(int sessionId, int metaclassId, long hid, long lid, int newMetaclassId, long newHid, long newLid);
    	    
    /**
     * Adds a linked 'typedMessage' to the repository.
     * @param object the element to add.
     */
    public void addTypedMessage(IBpmnMessage object) {
		// Null is rejected before any native call. Unlike setStructureRef, a null never means
		// "clear" for a multi-valued link.
		if (object == null)
    		throw new NullPointerException( "addTypedMessage: The 'element' parameter cannot be null.");
    	
		// The added message is identified only by its metaclass id and high/low ids.
		_addTypedMessage(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId the 'typedMessage' element metaclass id.
     * @param otherHid the 'typedMessage' element high id.
     * @param otherLid the 'typedMessage' element low id.
     */
    private native void _addTypedMessage(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId, long otherHid, long otherLid);

    /**
     * Returns the number of linked 'typedMessage' to the repository.
     * @return the number of linked Messages.
     */
    public int cardTypedMessage() {
    	// Counts every linked message, whatever its metaclass.
    	return _cardTypedMessage(_sessionId, getMetaclassId(), _hid, _lid);
    }
	
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the number of 'typedMessage' linked.
     */
    private native int _cardTypedMessage(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Returns the filtered number of linked Messages.
     * @param filterMetaclass the filter on element metaclass.
     * @return the number of linked filtered Messages.
     */
    public int cardTypedMessage(Class<? extends IBpmnMessage> filterMetaclass) {
    	// The initial 0 is never sent; either the lookup assigns it or the method throws.
    	int MetaclassId = 0;
		try {
			MetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);	
		} catch (Exception exception) {
    		// Any lookup failure, checked or unchecked, surfaces as IllegalArgumentException with
    		// the original as cause.
    		throw new IllegalArgumentException(exception);
		}
	    // The filtering is done on the native side by metaclass id.
	    return _cardFilteredTypedMessage(_sessionId, getMetaclassId(), _hid, _lid, MetaclassId);
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The filtered metaclass id.
     * @return the number of element linked.
     */
    private native int _cardFilteredTypedMessage(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId);
    
    /**
     * Returns the whole list of linked 'typedMessage' from the repository.
     * @return list of all linked elements.
     */
    public ObList<IBpmnMessage> getTypedMessage() {
    	// The native array is wrapped by Arrays.asList before ObList receives it. The links are
    	// fetched again on each call.
    	return new ObList<IBpmnMessage>(Arrays.asList(_getTypedMessage(_sessionId, getMetaclassId(), _hid, _lid)));
    }
	
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return list of all linked elements.
     */
    private native IBpmnMessage[] _getTypedMessage(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Returns a sub list of linked Message for the given metaclass id.
     * @param filterMetaclass the filter on element metaclass.
     * @return list of the given metaclass id elements.
     */
    public <T extends IBpmnMessage> ObList<T> getTypedMessage(Class<T> filterMetaclass) {
    	// 0 is only a placeholder before the lookup.
    	int MetaclassId = 0;
		try {
			MetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);	
		} catch (Exception exception) {
    		throw new IllegalArgumentException(exception);
		}
		
		// Unchecked cast: T erases to IBpmnMessage, so the element types rest on the native
		// filter.
		return new ObList<T>((T[]) (_getFilteredTypedMessage(_sessionId, getMetaclassId(), _hid, _lid, MetaclassId)));
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The filter metaclass id.
     * @return list of linked filtered elements.
     */
    private native IBpmnMessage[] _getFilteredTypedMessage(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId);
	
    /**
     * Remove Messages linked element.
     * @param object the element to remove.
     */
    public void removeTypedMessage(IBpmnMessage object) {
    	// Null is rejected before the native call, mirroring addTypedMessage.
    	if (object == null)
    		throw new NullPointerException("removeTypedMessage: The parameter 'element' cannot be null");
    	
		_removeTypedMessage(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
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
    private native void _removeTypedMessage(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId, long otherHid, long otherLid);
	    	
    /**
     * Adds a linked 'typedItem' to the repository.
     * @param object the element to add.
     */
    public void addTypedItem(IBpmnItemAwareElement object) {
		// The typedItem methods follow the typedMessage pattern, with the same null and filter
		// rules. Null is rejected here.
		if (object == null)
    		throw new NullPointerException( "addTypedItem: The 'element' parameter cannot be null.");
    	
		_addTypedItem(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId the 'typedItem' element metaclass id.
     * @param otherHid the 'typedItem' element high id.
     * @param otherLid the 'typedItem' element low id.
     */
    private native void _addTypedItem(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId, long otherHid, long otherLid);

    /**
     * Returns the number of linked 'typedItem' to the repository.
     * @return the number of linked ItemAwareElements.
     */
    public int cardTypedItem() {
    	// Counts every linked item, whatever its metaclass.
    	return _cardTypedItem(_sessionId, getMetaclassId(), _hid, _lid);
    }
	
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the number of 'typedItem' linked.
     */
    private native int _cardTypedItem(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Returns the filtered number of linked ItemAwareElements.
     * @param filterMetaclass the filter on element metaclass.
     * @return the number of linked filtered ItemAwareElements.
     */
    public int cardTypedItem(Class<? extends IBpmnItemAwareElement> filterMetaclass) {
    	// The 0 is never sent; either the lookup assigns it or the method throws.
    	int MetaclassId = 0;
		try {
			MetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);	
		} catch (Exception exception) {
    		// Every lookup failure becomes IllegalArgumentException, with the cause kept.
    		throw new IllegalArgumentException(exception);
		}
	    return _cardFilteredTypedItem(_sessionId, getMetaclassId(), _hid, _lid, MetaclassId);
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The filtered metaclass id.
     * @return the number of element linked.
     */
    private native int _cardFilteredTypedItem(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId);
    
    /**
     * Returns the whole list of linked 'typedItem' from the repository.
     * @return list of all linked elements.
     */
    public ObList<IBpmnItemAwareElement> getTypedItem() {
    	// Fetches the links again on each call.
    	return new ObList<IBpmnItemAwareElement>(Arrays.asList(_getTypedItem(_sessionId, getMetaclassId(), _hid, _lid)));
    }
	
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return list of all linked elements.
     */
    private native IBpmnItemAwareElement[] _getTypedItem(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Returns a sub list of linked ItemAwareElement for the given metaclass id.
     * @param filterMetaclass the filter on element metaclass.
     * @return list of the given metaclass id elements.
     */
    public <T extends IBpmnItemAwareElement> ObList<T> getTypedItem(Class<T> filterMetaclass) {
    	int MetaclassId = 0;
		try {
			MetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);	
		} catch (Exception exception) {
    		throw new IllegalArgumentException(exception);
		}
		
		// Unchecked cast: the element types rest on the native filter, not on a Java check.
		return new ObList<T>((T[]) (_getFilteredTypedItem(_sessionId, getMetaclassId(), _hid, _lid, MetaclassId)));
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The filter metaclass id.
     * @return list of linked filtered elements.
     */
    private native IBpmnItemAwareElement[] _getFilteredTypedItem(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId);
	
    /**
     * Remove ItemAwareElements linked element.
     * @param object the element to remove.
     */
    public void removeTypedItem(IBpmnItemAwareElement object) {
    	// Null is rejected before the native call.
    	if (object == null)
    		throw new NullPointerException("removeTypedItem: The parameter 'element' cannot be null");
    	
		_removeTypedItem(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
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
    private native void _removeTypedItem(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId, long otherHid, long otherLid);
	    					
    /**
     * Adds a linked 'typedResourceParameter' to the repository.
     * @param object the element to add.
     */
    public void addTypedResourceParameter(IBpmnResourceParameter object) {
		// The typedResourceParameter methods follow the same pattern. Null is rejected before any
		// native call.
		if (object == null)
    		throw new NullPointerException( "addTypedResourceParameter: The 'element' parameter cannot be null.");
    	
		_addTypedResourceParameter(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId the 'typedResourceParameter' element metaclass id.
     * @param otherHid the 'typedResourceParameter' element high id.
     * @param otherLid the 'typedResourceParameter' element low id.
     */
    private native void _addTypedResourceParameter(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId, long otherHid, long otherLid);

    /**
     * Returns the number of linked 'typedResourceParameter' to the repository.
     * @return the number of linked ResourceParameters.
     */
    public int cardTypedResourceParameter() {
    	// Counts every linked parameter, whatever its metaclass.
    	return _cardTypedResourceParameter(_sessionId, getMetaclassId(), _hid, _lid);
    }
	
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return the number of 'typedResourceParameter' linked.
     */
    private native int _cardTypedResourceParameter(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Returns the filtered number of linked ResourceParameters.
     * @param filterMetaclass the filter on element metaclass.
     * @return the number of linked filtered ResourceParameters.
     */
    public int cardTypedResourceParameter(Class<? extends IBpmnResourceParameter> filterMetaclass) {
    	int MetaclassId = 0;
		try {
			MetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);	
		} catch (Exception exception) {
    		// Every lookup failure becomes IllegalArgumentException, with the cause kept.
    		throw new IllegalArgumentException(exception);
		}
	    return _cardFilteredTypedResourceParameter(_sessionId, getMetaclassId(), _hid, _lid, MetaclassId);
    }
    
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The filtered metaclass id.
     * @return the number of element linked.
     */
    private native int _cardFilteredTypedResourceParameter(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId);
    
    /**
     * Returns the whole list of linked 'typedResourceParameter' from the repository.
     * @return list of all linked elements.
     */
    public ObList<IBpmnResourceParameter> getTypedResourceParameter() {
    	// Fetches the links again on each call.
    	return new ObList<IBpmnResourceParameter>(Arrays.asList(_getTypedResourceParameter(_sessionId, getMetaclassId(), _hid, _lid)));
    }
	
    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @return list of all linked elements.
     */
    private native IBpmnResourceParameter[] _getTypedResourceParameter(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Returns a sub list of linked ResourceParameter for the given metaclass id.
     * @param filterMetaclass the filter on element metaclass.
     * @return list of the given metaclass id elements.
     */
    public <T extends IBpmnResourceParameter> ObList<T> getTypedResourceParameter(Class<T> filterMetaclass) {
    	int MetaclassId = 0;
		try {
			MetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);	
		} catch (Exception exception) {
    		throw new IllegalArgumentException(exception);
		}
		
		// Unchecked cast: the element types rest on the native filter.
		return new ObList<T>((T[]) (_getFilteredTypedResourceParameter(_sessionId, getMetaclassId(), _hid, _lid, MetaclassId)));
    }

    /**
     * @param sessionId The concerned session id.
     * @param metaclassId The requester metaclass id. 
     * @param hid The concerned element high id.
     * @param lid The concerned element low id.
     * @param otherMetaclassId The filter metaclass id.
     * @return list of linked filtered elements.
     */
    private native IBpmnResourceParameter[] _getFilteredTypedResourceParameter(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId);
	
    /**
     * Remove ResourceParameters linked element.
     * @param object the element to remove.
     */
    public void removeTypedResourceParameter(IBpmnResourceParameter object) {
    	// Null is rejected before the native call.
    	if (object == null)
    		throw new NullPointerException("removeTypedResourceParameter: The parameter 'element' cannot be null");
    	
		_removeTypedResourceParameter(_sessionId, getMetaclassId(), _hid, _lid, object.getMetaclassId(), object.getHid(), object.getLid());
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
    private native void _removeTypedResourceParameter(int sessionId, int metaclassId, long hid, long lid, int otherMetaclassId, long otherHid, long otherLid);
	        			
}
