/*
 * A Java handle for a communication node whose data lives in native storage. Every getter, setter
 * and relation method passes the element's session id, metaclass id and hid/lid pair to a private
 * native method, and no model data is kept on the Java side. The selector text crosses that
 * boundary as bytes, encoded and decoded with CharsetUtils.modelCharset. The single-valued
 * relations Owner and Represented are written as the target's metaclass id, hid and lid, with an
 * all-zero triple standing for null. The multi-valued relations Started and Ended each have add,
 * remove, count, list and class-filtered variants.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationInteraction;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Instances come only from the package-private constructor. The _sessionId, _hid and _lid fields
 * read by every method below are declared in the superclass chain, not here.
 */
@UMLMetaclassName("CommunicationNode")
public class ObCommunicationNode extends ObModelElement implements ICommunicationNode
{  
  /**
  * @uml.property name="_MetaclassId"
   */
  static final int _MetaclassId = 213;

  /**
   * This is the standard Java serialization version stamp. If it changes, instances serialized
   * earlier fail to deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 3537146494919209482L;

  /**
   * {@inheritDoc}
   */
  @Override
  public int getMetaclassId() {
      // The accessors below call getMetaclassId() rather than reading _MetaclassId directly. A
      // subclass that overrides this method would therefore send its own id, not 213, to every
      // native call.
      return _MetaclassId;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getMetaclassName() {
      return "CommunicationNode";
  }

  /**
   * Package-private constructor. Do not ever use this. It is used internally to generate model element
   *   from UUID.
   * @param sessionId
   * @param hid
   * @param lid
   */
  ObCommunicationNode(int sessionId, long hid, long lid)
  {
  	// The session id and the hid/lid pair are the whole identity of the element. Each native call
  	// below receives them again on every call.
  	super(sessionId, hid, lid);
  }
  
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // This is double dispatch: the visitor's visitCommunicationNode overload is chosen, and
        // its result is returned unchanged.
        return v.visitCommunicationNode(this);
    }


   	/**
	 * java access to CATALOGx CommunicationNode.selector (getter).
   	 */
	public String getSelector() {
		// The native side returns raw bytes. Decoding them with the same modelCharset that
		// setSelector uses for encoding lets non-ASCII selector text survive a set-then-get round
		// trip.
		byte[] retVal = _getSelector(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
		return new String(retVal, CharsetUtils.modelCharset);
	}

	private native byte[] _getSelector(
		int                     sessionId,
		int                     elementClassId,
		long                    elementHid,
		long                    elementLid);

   	/**
	 * java access to CATALOGx CommunicationNode.selector (setter).
   	 */
	public void setSelector(String value) {
		// Null is rejected before encoding. An empty string is accepted and is sent as a
		// zero-length byte array.
		if (value == null)
			throw new NullPointerException("setSelector: The parameter 'value' cannot be null");
		_setSelector(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setSelector(
		int     		sessionId,
		int             elementClassId,
		long            elementHid,
		long            elementLid,
		byte[] 			value);

   	/**
	 * java access to CATALOGx relation CommunicationNode.Owner (getter).
   	 */
	@Override
	public ICommunicationInteraction getOwner() {
		// The native method builds the returned interaction object itself, and this getter hands
		// it back without any Java-side conversion.
		return _getOwner(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

   	private native ICommunicationInteraction _getOwner(
		int	   				    sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid);
   	/**
	 * java access to CATALOGx relation CommunicationNode.Owner (setter).
   	 */
	public void setOwner(ICommunicationInteraction element) {
		// Null is sent as class id 0, hid 0 and lid 0 in place of a target's identity. A non-null
		// interaction contributes its own getMetaclassId(), getHid() and getLid().
		if (element==null)
			_setOwner(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		else
			_setOwner(this._sessionId, this.getMetaclassId(),this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

   	private native void _setOwner(
		int						sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid,
		int						elementToAddClassId,
		long					elementToAddHid,
		long					elementToAddLid);
		
   	/**
	 * java access to CATALOGx relation CommunicationNode.Represented (getter).
   	 */
	@Override
	public IInstance getRepresented() {
		// This works like getOwner: the native method returns the instance object, and it is
		// passed through as is.
		return _getRepresented(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

   	private native IInstance _getRepresented(
		int	   				    sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid);
   	/**
	 * java access to CATALOGx relation CommunicationNode.Represented (setter).
   	 */
	@Override
	public void setRepresented(IInstance element) {
		// This uses the same encoding as setOwner, so null becomes (0, 0, 0). Null is accepted
		// here, unlike in the multi-valued add and remove methods.
		if (element==null)
			_setRepresented(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		else
			_setRepresented(this._sessionId, this.getMetaclassId(),this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

   	private native void _setRepresented(
		int						sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid,
		int						elementToAddClassId,
		long					elementToAddHid,
		long					elementToAddLid);
		
   	/**
	 * java access to CATALOGx relation CommunicationNode.Started
   	 */
	public void addStarted(ICommunicationChannel element) {
		// A multi-valued relation has no zero-triple form for "nothing", so a null channel is
		// rejected with NullPointerException before any native call.
		if (element==null)
			throw new NullPointerException("addStarted: The 'element' parameter cannot be null.");
		_addStarted(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

    private native void _addStarted(
	    int					sessionId,
	    int					elementClassId,
	    long				elementHid,
	    long				elementLid,
	    int					startedClassId,
	    long				startedHid,
	    long				startedLid);

   	/**
	 * java access to CATALOGx relation CommunicationNode.Started (cardinality).
   	 */
	@Override
	public int cardStarted() {
		// The count comes straight from the native side, and no list is built in Java.
		return _cardStarted(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native int _cardStarted(
		int	   				    sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid);

	/**
	 * java access to CATALOGx relation CommunicationNode.Started with filter (cardinality).
	 */
	@Override
	public int cardStarted(Class<? extends ICommunicationChannel> filter) {
		 // The filter class is resolved to a metaclass id through ObMetaclassCache. Any exception
		 // from that lookup is rethrown as IllegalArgumentException, with the original as its
		 // cause.
		 int metaclassId;
		 try {
			 metaclassId = ObMetaclassCache.getMetaclassId(filter);
		 } catch (Exception e) {
			 throw new IllegalArgumentException(e);
		 } 
		// The resolved id goes to the native method as filterClass, so only the count of matching
		// channels comes back.
		return _cardFilteredStarted(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
	}

	private native int _cardFilteredStarted(
		int	   				    sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid,
		int						filterClass);

	/**
	 * java access to CATALOGx relation CommunicationNode.Started (getter).
     */
	@Override
	public ObList< ICommunicationChannel > getStarted() {		
		// The native array is wrapped by Arrays.asList, a fixed-size view backed by that array,
		// before ObList is built from it. A zero-length array gives an empty list.
		return new ObList< ICommunicationChannel >(Arrays.asList(_getStarted(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
	}
	
	private native ICommunicationChannel [] _getStarted(
		int				sessionId,
		int             elementClassId,
		long            elementHid,
		long            elementLid);
	
	/**
	 * java access to CATALOGx relation CommunicationNode.Started (getter) with class filter.
   	 */
	@Override
	public < T extends ICommunicationChannel > ObList< T > getStarted(Class< T > filter) {
		int metaclassId;
		try {
			 metaclassId = ObMetaclassCache.getMetaclassId(filter);
		 } catch (Exception e) {
			 throw new IllegalArgumentException(e);
		 }
		// The filter is resolved exactly as in cardStarted(Class). The native method returns only
		// matching channels, and that array is cast to T[] and passed directly to ObList.
		return new ObList< T >((T[]) _getFilteredStarted(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
	}
	
	private native ICommunicationChannel [] _getFilteredStarted(
		int				sessionId,
		int             elementClassId,
		long            elementHid,
		long            elementLid,
		int				filterClass);

   	/**
	 * java access to CATALOGx relation CommunicationNode.Started (removing).
   	 */
	public void removeStarted(ICommunicationChannel element) {
		if (element==null)
			throw new NullPointerException("removeStarted: The parameter 'element' cannot be null");
		// Only the channel's metaclass id, hid and lid are sent. Any Java object with the same
		// identity removes the link, whether or not it is the instance getStarted returned.
		_removeStarted(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

    private native void _removeStarted(
    	int					sessionId,
	    int         		elementClassId,
	    long        		elementHid,
	    long        		elementLid,
	    int					elementToRemoveClassId,
	    long				elementToRemoveHid,
	    long				elementToRemoveLid);
		
   	/**
	 * java access to CATALOGx relation CommunicationNode.Ended
   	 */
	public void addEnded(ICommunicationChannel element) {
		if (element==null)
			throw new NullPointerException("addEnded: The 'element' parameter cannot be null.");
		// Ended mirrors Started: null is rejected the same way and the identity triple is sent,
		// but to a separate native relation.
		_addEnded(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

    private native void _addEnded(
	    int					sessionId,
	    int					elementClassId,
	    long				elementHid,
	    long				elementLid,
	    int					endedClassId,
	    long				endedHid,
	    long				endedLid);

   	/**
	 * java access to CATALOGx relation CommunicationNode.Ended (cardinality).
   	 */
	@Override
	public int cardEnded() {
		// This is the unfiltered count for Ended, read directly from the native side.
		return _cardEnded(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native int _cardEnded(
		int	   				    sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid);

	/**
	 * java access to CATALOGx relation CommunicationNode.Ended with filter (cardinality).
	 */
	@Override
	public int cardEnded(Class<? extends ICommunicationChannel> filter) {
		 // The lookup is the same as in cardStarted(Class): a lookup failure surfaces as
		 // IllegalArgumentException wrapping the original exception.
		 int metaclassId;
		 try {
			 metaclassId = ObMetaclassCache.getMetaclassId(filter);
		 } catch (Exception e) {
			 throw new IllegalArgumentException(e);
		 } 
		return _cardFilteredEnded(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
	}

	private native int _cardFilteredEnded(
		int	   				    sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid,
		int						filterClass);

	/**
	 * java access to CATALOGx relation CommunicationNode.Ended (getter).
     */
	@Override
	public ObList< ICommunicationChannel > getEnded() {		
		// As with getStarted, the native array is wrapped by Arrays.asList before it goes into
		// ObList.
		return new ObList< ICommunicationChannel >(Arrays.asList(_getEnded(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
	}
	
	private native ICommunicationChannel [] _getEnded(
		int				sessionId,
		int             elementClassId,
		long            elementHid,
		long            elementLid);
	
	/**
	 * java access to CATALOGx relation CommunicationNode.Ended (getter) with class filter.
   	 */
	@Override
	public < T extends ICommunicationChannel > ObList< T > getEnded(Class< T > filter) {
		int metaclassId;
		try {
			 metaclassId = ObMetaclassCache.getMetaclassId(filter);
		 } catch (Exception e) {
			 throw new IllegalArgumentException(e);
		 }
		// The resolved filter id limits the native result to matching Ended channels, which are
		// cast to T[] for the typed list.
		return new ObList< T >((T[])_getFilteredEnded(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
	}
	
	private native ICommunicationChannel [] _getFilteredEnded(
		int				sessionId,
		int             elementClassId,
		long            elementHid,
		long            elementLid,
		int				filterClass);

   	/**
	 * java access to CATALOGx relation CommunicationNode.Ended (removing).
   	 */
	public void removeEnded(ICommunicationChannel element) {
		if (element==null)
			throw new NullPointerException("removeEnded: The parameter 'element' cannot be null");
		// Removal is by identity triple, as in removeStarted, and applies only to the Ended
		// relation.
		_removeEnded(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

    private native void _removeEnded(
    	int					sessionId,
	    int         		elementClassId,
	    long        		elementHid,
	    long        		elementLid,
	    int					elementToRemoveClassId,
	    long				elementToRemoveHid,
	    long				elementToRemoveLid);

}
