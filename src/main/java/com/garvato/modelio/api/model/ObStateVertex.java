/*
 * Acts as the abstract base for state vertices, forwarding incoming-transition,
 * outgoing-transition and parent-region links to native methods. Those methods are keyed by
 * session id, metaclass id, hid and lid. Each transition link offers add, count, list and remove
 * calls, with type-filtered variants that translate a Java class through ObMetaclassCache. Native
 * calls go through getMetaclassId(), so a subclass that overrides it sends its own id rather than
 * 161. setParent is the one setter here that accepts null; the add and remove methods reject it.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IRegion;
import com.garvato.modelio.api.model.uml.behavior.state.IStateVertex;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("StateVertex")
public abstract class ObStateVertex extends ObModelElement implements IStateVertex{

	@Override
	public int getMetaclassId() {		
		return ObStateVertex._MetaclassId;
	}  
	
	public String getMetaclassName() {
		 return "StateVertex";
	}
	
	/**
	 * Creates the wrapper for the given session and object ids.
	 */
	ObStateVertex(int sessionId,long hid, long lid) {
		super(sessionId, hid, lid);		
	}
    
	/* (non-Javadoc)
     * @see com.garvato.modelio.api.model.ObElement#accept(com.garvato.modelio.api.utils.IMetamodelVisitor)
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // A subclass that does not override accept reaches visitStateVertex.
        return visitor.visitStateVertex(this);
    }
	/** Serial version UID */
	private static final long serialVersionUID = 2448252255067690099L;
	/**
	 * This value is sent as metaClassId only when a subclass does not override getMetaclassId.
	 */
	static final int _MetaclassId = 161;

	/**
	 * The transition is identified to the native side only by its metaclass id, hid and lid.
	 */
	@Override
	public void addIncoming (ITransition element) {
	    if(element == null) {
            throw new NullPointerException("addIncoming: The 'element' parameter cannot be null.");
        }
	    _addIncoming(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

	}
	/**
	 * Every native method here takes the session id, metaclass id, hid and lid first. The
	 * element-taking ones add the element's metaclass id (maidenId), hid and lid.
	 */
	private native void _addIncoming(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
	
	@Override
	public int cardIncoming () {
	    return _cardIncoming(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native int _cardIncoming(int sessionId, int metaClassId, long hid, long lid);
	
	/**
	 * Any exception from resolving the Java type is rethrown as IllegalArgumentException with the
	 * original as its cause.
	 */
	@Override
	public int cardIncoming (Class<? extends ITransition> composition) {
	    int composition_mid;
	    try {
	        composition_mid = ObMetaclassCache.getMetaclassId(composition);
	    }
	    catch (Exception e) {
	        throw new IllegalArgumentException(e);
	    }
	    
	    return _cardFilteredIncoming(_sessionId, getMetaclassId(), _hid, _lid, composition_mid);
	}
	private native int _cardFilteredIncoming(int sessionId, int metaClassId, long hid, long lid, int compositionMid);
	
	/**
	 * The unfiltered list goes through Arrays.asList, whereas the filtered one hands the array
	 * straight to ObList.
	 */
	@Override
	public ObList<ITransition> getIncoming () {
	    return new ObList<ITransition>(Arrays.asList(this._getIncoming(_sessionId, getMetaclassId(), _hid, _lid)));	
	}
	private native ITransition[] _getIncoming(int sessionId, int metaClassId, long hid, long lid);
	
    /**
     * T erases to ITransition, so the (T[]) cast does no runtime check.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ITransition> ObList<T> getIncoming(Class<T> composition) {
        int composition_mid;
        try {
            composition_mid = ObMetaclassCache.getMetaclassId(composition);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        
        // the native layer only returns elements of the requested metaclass
        return new ObList<T>((T[]) this._getFilteredIncoming(_sessionId, getMetaclassId(), _hid, _lid, composition_mid));
    }
    private native ITransition[] _getFilteredIncoming(int sessionId, int metaClassId, long hid, long lid, int compositionMid);
	
    /**
     * Removal sends the same identity triple that addIncoming sends.
     */
    @Override
    public void removeIncoming(ITransition element) {
        if(element == null) {
            throw new NullPointerException("removeIncoming: The parameter 'element' cannot be null");
        }
		_removeIncoming(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

	}
	private native void _removeIncoming(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
	
    /**
     * Outgoing transitions follow exactly the pattern used for incoming ones.
     */
    @Override
    public void addOutGoing (ITransition element) {
        if(element == null) {
            throw new NullPointerException("addOutGoing: The 'element' parameter cannot be null.");
        }
		_addOutGoing(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

	}
	private native void _addOutGoing(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
	
    /**
     * Returns the native count without fetching the list.
     */
    @Override
    public int cardOutGoing () {
		return _cardOutGoing(_sessionId, getMetaclassId(), _hid, _lid);

	}
	private native int _cardOutGoing(int sessionId, int metaClassId, long hid, long lid);
	
    /**
     * A failed class lookup becomes IllegalArgumentException before any native call.
     */
    @Override
    public int cardOutGoing (Class<? extends ITransition> composition) {
        int composition_mid;
        try {
            composition_mid = ObMetaclassCache.getMetaclassId(composition);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        
        return _cardFilteredOutGoing(_sessionId, getMetaclassId(), _hid, _lid, composition_mid);

	}
	private native int _cardFilteredOutGoing(int sessionId, int metaClassId, long hid, long lid, int compositionMid);
	
    @Override
    public ObList<ITransition> getOutGoing () {
	    return new ObList<ITransition>(Arrays.asList(this._getOutGoing(_sessionId, getMetaclassId(), _hid, _lid)));	
	}
	private native ITransition[] _getOutGoing(int sessionId, int metaClassId, long hid, long lid);
	
    /**
     * The cast is unchecked, and the element types depend on the native filter.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ITransition> ObList<T> getOutGoing(Class<T> composition) {
        int composition_mid;
        try {
            composition_mid = ObMetaclassCache.getMetaclassId(composition);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        
        return new ObList<T>((T[]) this._getFilteredOutGoing(_sessionId, getMetaclassId(), _hid, _lid, composition_mid));
	}
	private native ITransition[] _getFilteredOutGoing(int sessionId, int metaClassId, long hid, long lid, int compositionMid);
	
    /**
     * Null is rejected before the element's getters are called.
     */
    @Override
    public void removeOutGoing(ITransition element) {
	    if(element == null) {
            throw new NullPointerException("removeOutGoing: The parameter 'element' cannot be null");
        }
		_removeOutGoing(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeOutGoing(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
	
    /**
     * Reads the owning region straight from the native side each time; nothing is cached in Java.
     */
    @Override
    public IRegion getParent () {
		return _getParent(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native IRegion _getParent(int sessionId, int metaClassId, long hid, long lid);
	
    /**
     * Unlike the add and remove methods, a null region does not throw. It is sent as metaclass id
     * 0 with hid and lid 0.
     */
    @Override
    public void setParent(IRegion element) {
	    if(element == null) {
            // zero ids clear the parent region
            _setParent(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
        else
        {
            _setParent(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
	}
	private native void _setParent(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
}
