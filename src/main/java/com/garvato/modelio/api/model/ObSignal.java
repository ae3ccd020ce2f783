/*
 * Exposes a Signal model element to Java by forwarding every property read and write to native
 * methods, each called with the session id, the value of getMetaclassId() and the element's two
 * long identifiers. Boolean flags travel as plain values, and single references travel as the
 * other element's metaclass id plus its two identifiers. Each multi-valued link has the same set
 * of operations: add, count, filtered count, list, filtered list and remove. Filtered variants
 * first turn a Java interface class into a metaclass id through ObMetaclassCache, and the native
 * side then picks the matching elements. Apart from the inherited handle fields, nothing is held
 * in Java, so each call reads or writes native data directly.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptSignalAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ISendSignalAction;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IDataFlow;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Impl√©mentation pour le MetaclassId Signal.
 *
 */
@UMLMetaclassName("Signal")
public class ObSignal extends ObGeneralClass implements ISignal {
    
    /**
     * Partie privee
     */
    static final int _MetaclassId = 246;
	private static final long serialVersionUID = 6308974680489224195L;

    /**
     * Returns the fixed metaclass id constant. Every native call in this class takes its metaclass
     * argument from this method, so a subclass overriding it would change which metaclass the
     * native layer is told about.
     */
    public int getMetaclassId(){
        return _MetaclassId;
    }
    
    /**
     * Returns the same name as the UMLMetaclassName annotation on the class; changing one without
     * the other would make them disagree.
     */
    public String getMetaclassName() {
        return "Signal";
    }    
	
	/**
	 * Package-private, so instances can only be created within this package; the session id and
	 * both identifiers are handed unchanged to the superclass constructor.
	 */
	ObSignal(final int sessionId, final long hid, final long lid) {
		super(sessionId, hid, lid);
	}
	

    /**
     * Double dispatch: calls the Signal-specific visit method, so a visitor handles this type
     * without instanceof checks, and returns whatever that visit method returns.
     */
    public Object accept(IMetamodelVisitor v) {
        return v.visitSignal(this);
    }
	
    /**
     * Queries the native side on each call; no flag value is cached in Java.
     */
    public boolean isEvent() {
        return _isIsEvent(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native boolean _isIsEvent(int sessionId,int metaclassId, long hid, long lid);
    
    /**
     * Any boolean is forwarded as is; Java performs no validation here.
     */
    public void setEvent(boolean value) {
        _setIsEvent(_sessionId, getMetaclassId(), _hid, _lid, value);
    }
    private native void _setIsEvent(int sessionId,int metaclassId, long hid, long lid, boolean value);
    
    /**
     * Like isEvent, a direct native read with nothing cached.
     */
    public boolean isException() {
        return _isIsException(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native boolean _isIsException(int sessionId,int metaclassId, long hid, long lid);
    
    /**
     * Forwarded unchecked to native code, like setEvent.
     */
    public void setException(boolean value) {
        _setIsException(_sessionId, getMetaclassId(), _hid, _lid, value);
    }
    private native void _setIsException(int sessionId,int metaclassId, long hid, long lid, boolean value);
    

	/**
	 * Adds an event to the EOccurence link by passing the event's metaclass id and two
	 * identifiers. Null is rejected before any native call, so the failure carries a message
	 * naming the method instead of coming from the first getter call on null.
	 */
	@Override
	public void addEOccurence(IEvent element) {
		if (element == null) {
			throw new NullPointerException("addEOccurence: The 'element' parameter cannot be null.");
        }			
		 _addEOccurence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addEOccurence(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);
	
    /**
     * Counts the whole link on the native side without building the array that getEOccurence would
     * create.
     */
    public int cardEOccurence() {
        return _cardEOccurence(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardEOccurence(int p_sessionId, int p_metaclassId, long p_hid, long p_lid);

    /**
     * Counts only linked events of the given interface type. The class is mapped to a metaclass id
     * by ObMetaclassCache, and any exception from that lookup is rethrown as
     * IllegalArgumentException with the original as its cause. For example, if the cache maps the
     * class to 12, then 12 is sent as the filter to the native count.
     */
    public int cardEOccurence(Class<? extends IEvent> element) {
    	 // Set to 0 only so the variable is definitely assigned; the catch always throws, so the
    	 // native call never receives this 0.
    	 int _filterMetaclassId = 0;
    	 try {
             _filterMetaclassId = ObMetaclassCache.getMetaclassId(element);
         } catch (Exception e) {
             throw new IllegalArgumentException(e);
         }
         return _cardFilteredEOccurence(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId);
	}
    private native int _cardFilteredEOccurence(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int filterMetaclassId);
	
	/**
	 * The native array is wrapped with Arrays.asList and given to the ObList constructor that
	 * takes a list, so each call builds a new ObList from a fresh native query.
	 */
	@Override
	public ObList<IEvent> getEOccurence() {
		return new ObList<IEvent>(Arrays.asList(_getEOccurence(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native IEvent[] _getEOccurence(int sessionId,int metaclassId, long hid, long lid);

	/**
	 * Maps the requested class to a metaclass id the same way as the filtered count, lets native
	 * code select the matching events, and passes the resulting array straight to the array-taking
	 * ObList constructor, without an Arrays.asList step.
	 */
	@Override
	public <T extends IEvent> ObList<T> getEOccurence(Class<T> filter) {
		 int _filterMetaclassId = 0;
		 try {
             _filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
         } catch (Exception e) {
             throw new IllegalArgumentException(e);
         }	
		 return new ObList<T>((T[])_getFilteredEOccurence(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId));
	}
	private native IEvent[] _getFilteredEOccurence(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int filterMetaclassId);

	/**
	 * Mirror of addEOccurence: the event is identified to native code by its metaclass id and two
	 * identifiers, and null is rejected first.
	 */
	@Override
	public void removeEOccurence(IEvent element) {
		if (element == null) {
			throw new NullPointerException("removeEOccurence: The parameter 'element' cannot be null");
        }		
		_removeEOccurence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeEOccurence(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);
	
	/**
	 * Adds a transition to the Sends link using the same add pattern: null check, then metaclass
	 * id plus the two identifiers.
	 */
	@Override
	public void addSends(ITransition element) {
		if (element == null) {
			throw new NullPointerException("addSends: The 'element' parameter cannot be null.");
        }		
		 _addSends(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addSends(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);
	
	/**
	 * Total size of the Sends link, counted natively.
	 */
	@Override
    public int cardSends() {
        return _cardSends(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardSends(int p_sessionId, int p_metaclassId, long p_hid, long p_lid);

    /**
     * Filtered count for Sends; a failed class-to-id lookup surfaces as IllegalArgumentException.
     */
    public int cardSends(Class<? extends ITransition> element){
    	int _filterMetaclassId = 0;
        try {
            _filterMetaclassId  = ObMetaclassCache.getMetaclassId(element);
         } catch (Exception e) {
             throw new IllegalArgumentException(e);
         }
         return _cardFilteredSends(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId);
	}
    private native int _cardFilteredSends(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int p_filterMetaclassId);	

	/**
	 * Fresh list of every transition in the Sends link, built through Arrays.asList like the other
	 * unfiltered getters.
	 */
	@Override
	public ObList<ITransition> getSends() {
		return new ObList<ITransition>(Arrays.asList(_getSends(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native ITransition[] _getSends(int sessionId,int metaclassId, long hid, long lid);

	/**
	 * Filtered Sends list; the native array is passed directly to ObList after the class has been
	 * mapped to a metaclass id.
	 */
	@Override
	public <T extends ITransition> ObList<T> getSends(Class<T> filter) {
		 int _filterMetaclassId = 0;
		 try {
             _filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
         } catch (Exception e) {
             throw new IllegalArgumentException(e);
         }	
		 return new ObList<T>((T[])_getFilteredSends(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId));
	}
	private native ITransition[] _getFilteredSends(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int filterMetaclassId);
	
	/**
	 * Removes a transition from Sends by its metaclass id and identifiers; null is rejected before
	 * the native call.
	 */
	@Override
	public void removeSends(ITransition element) {
		if (element == null) {
			throw new NullPointerException("removeSends: The parameter 'element' cannot be null");
        }		
		_removeSends(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeSends(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);

	/**
	 * Single-valued reference read from native code; the IParameter instance returned is whatever
	 * the native method produces, and nothing is cached here.
	 */
	@Override
	public IParameter getPBase() {
		return _getPBase(_sessionId, getMetaclassId(), _hid, _lid);
    }
	private native IParameter _getPBase(int sessionId,int metaclassId, long hid, long lid);

	/**
	 * Unlike add and remove, null is accepted. With null, metaclass id 0 and both identifiers 0L
	 * are sent, because there is no element to read them from; a non-null value sends its own
	 * metaclass id and identifiers.
	 */
	@Override
	public void setPBase(IParameter value) {
		if (value == null) {
			_setPBase(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
        	_setPBase(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }    		
	}
	private native void _setPBase(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);

	/**
	 * Native read of the IOperation reference; nothing is cached.
	 */
	@Override
	public IOperation getOBase() {
		return _getOBase(_sessionId, getMetaclassId(), _hid, _lid);
    }
	private native IOperation _getOBase(int sessionId,int metaclassId, long hid, long lid);

	/**
	 * Same null handling as setPBase: zeros are sent in place of an element's metaclass id and
	 * identifiers.
	 */
	@Override
	public void setOBase(IOperation value) {
		if (value == null) {
			_setOBase(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
        	_setOBase(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
	}
	private native void _setOBase(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);

	/**
	 * Native read of the IGeneralClass reference.
	 */
	@Override
	public IGeneralClass getBase() {
		return _getBase(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native IGeneralClass _getBase(int sessionId,int metaclassId, long hid, long lid);

	/**
	 * Null is sent as zeros, as in the other single-reference setters; otherwise the value's
	 * metaclass id and identifiers are sent.
	 */
	@Override
	public void setBase(IGeneralClass value) {
		if (value == null) {
			_setBase(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L,0L);
        } else {
        	_setBase(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }			
	}
	private native void _setBase(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);

	/**
	 * Adds a data flow to the DOccurence link; null fails fast with a NullPointerException before
	 * reaching native code.
	 */
	@Override
	public void addDOccurence(IDataFlow element) {
		if (element == null) {
			throw new NullPointerException("addDOccurence: The 'element' parameter cannot be null.");
        }		
		 _addDOccurence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addDOccurence(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);
	
	@Override
	public int cardDOccurence() {
		return _cardDOccurence(_sessionId, getMetaclassId(), _hid, _lid);
	}
	private native int _cardDOccurence(int p_sessionId, int p_metaclassId, long p_hid, long p_lid);
	
	/**
	 * Filtered count over DOccurence; the lookup failure is wrapped as IllegalArgumentException,
	 * and the initial 0 is never sent because the catch always throws.
	 */
	public int cardDOccurence(Class<? extends IDataFlow> element) {
   	 	int _filterMetaclassId = 0;
   	 	try {
            _filterMetaclassId = ObMetaclassCache.getMetaclassId(element);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
   	 	return _cardFilteredDOccurence(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId);
	}
   	private native int _cardFilteredDOccurence(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int filterMetaclassId);
	
	@Override
	public ObList<IDataFlow> getDOccurence() {
		return new ObList<IDataFlow>(Arrays.asList(_getDOccurence(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native IDataFlow[] _getDOccurence(int sessionId,int metaclassId, long hid, long lid);
	
	
	@Override
	public <T extends IDataFlow> ObList<T> getDOccurence(Class<T> filter) {
		 int _filterMetaclassId = 0;
		 try {
             _filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
         } catch (Exception e) {
             throw new IllegalArgumentException(e);
         }	
		 return new ObList<T>((T[])_getFilteredDOccurence(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId));
	}
	private native IDataFlow[] _getFilteredDOccurence(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int filterMetaclassId);
	
	
	@Override
	public void removeDOccurence(IDataFlow element) {
		if (element == null) {
			throw new NullPointerException("removeDOccurence: The parameter 'element' cannot be null");
        }		
		_removeDOccurence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeDOccurence(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);
	
	
	@Override
	public IModelElement getBrowseBase() {
		return _getBrowseBase(_sessionId, getMetaclassId(), _hid, _lid);
    }
	private native IModelElement _getBrowseBase(int sessionId,int metaclassId, long hid, long lid);

	@Override
	public void setBrowseBase(IModelElement value) {
		if (value == null) {
			_setBrowseBase(_sessionId, getMetaclassId(), _hid, _lid, 0,0L, 0L);
        } else {
        	_setBrowseBase(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
	}
	private native void _setBrowseBase(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);

	@Override
	public void addSender(ISendSignalAction element) {
		if (element == null) {
			throw new NullPointerException("addSender: The 'element' parameter cannot be null.");
        }
		 _addSender(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addSender(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);
	
	@Override
	public int cardSender() {
        return _cardSender(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardSender(int p_sessionId, int p_metaclassId, long p_hid, long p_lid);

    /**
     * Filtered Sender count; a failure to map the class to a metaclass id becomes
     * IllegalArgumentException.
     */
    public int cardSender(Class<? extends ISendSignalAction> element){
        int _filterMetaclassId = 0;
        try {
            _filterMetaclassId  = ObMetaclassCache.getMetaclassId(element);
        } catch (Exception e) {
             throw new IllegalArgumentException(e);
        }
        return _cardFilteredSender(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId);
    }
    private native int _cardFilteredSender(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int p_filterMetaclassId);
    
	@Override
	public ObList<ISendSignalAction> getSender() {
		return new ObList<ISendSignalAction>(Arrays.asList(_getSender(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native ISendSignalAction[] _getSender(int sessionId,int metaclassId, long hid, long lid);

	@Override
	public <T extends ISendSignalAction> ObList<T> getSender(Class<T> filter) {
		 int _filterMetaclassId = 0;
		 try {
           _filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
           throw new IllegalArgumentException(e);
        }	
		return new ObList<T>((T[])_getFilteredSender(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId));
	}
	private native ISendSignalAction[] _getFilteredSender(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int filterMetaclassId);
	
	@Override
	public void removeSender(ISendSignalAction element) {
		if (element == null) {
			throw new NullPointerException("removeSender: The parameter 'element' cannot be null");
        }		
		_removeSender(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeSender(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);

	@Override
	public void addUsage(IMessage element) {
		if (element == null) {
			throw new NullPointerException("addUsage: The 'element' parameter cannot be null.");
        }	
		 _addUsage(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addUsage(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);
	
	@Override
    public int cardUsage() {
        return _cardUsage(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardUsage(int p_sessionId, int p_metaclassId, long p_hid, long p_lid);

    /**
     * Filtered Usage count, using the same class-to-id lookup and exception wrapping as the other
     * filtered counts.
     */
    public int cardUsage(Class<? extends IMessage> element){
        int _filterMetaclassId = 0;
        try {
            _filterMetaclassId  = ObMetaclassCache.getMetaclassId(element);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredUsage(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId);
    }
    private native int _cardFilteredUsage(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int p_filterMetaclassId);
    
	@Override
	public ObList<IMessage> getUsage() {
		return new ObList<IMessage>(Arrays.asList(_getUsage(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native IMessage[] _getUsage(int sessionId,int metaclassId, long hid, long lid);

	@Override
	public <T extends IMessage> ObList<T> getUsage(Class<T> filter) {
		 int _filterMetaclassId = 0;
		 try {
          _filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
          throw new IllegalArgumentException(e);
        }	
		return new ObList<T>((T[])_getFilteredUsage(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId));
	}
	private native IMessage[] _getFilteredUsage(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int filterMetaclassId);
	
	@Override
	public void removeUsage(IMessage element) {
		if (element == null) {
			throw new NullPointerException("removeUsage: The parameter 'element' cannot be null");
        }		
		_removeUsage(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeUsage(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);

	@Override
	public void addReceiver(IAcceptSignalAction element) {
		if (element == null) {
			throw new NullPointerException("addReceiver: The 'element' parameter cannot be null.");
        }	
		 _addReceiver(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addReceiver(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);
	
	@Override
    public int cardReceiver() {
        return _cardReceiver(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardReceiver(int p_sessionId, int p_metaclassId, long p_hid, long p_lid);

    /**
     * Filtered Receiver count; a lookup failure is rethrown as IllegalArgumentException.
     */
    public int cardReceiver(Class<? extends IAcceptSignalAction> element){
        int _filterMetaclassId = 0;
        try {
            _filterMetaclassId  = ObMetaclassCache.getMetaclassId(element);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredReceiver(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId);
    }
    private native int _cardFilteredReceiver(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int p_filterMetaclassId);
    
	@Override
	public ObList<IAcceptSignalAction> getReceiver() {
		return new ObList<IAcceptSignalAction>(Arrays.asList(_getReceiver(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native IAcceptSignalAction[] _getReceiver(int sessionId,int metaclassId, long hid, long lid);

	@Override
	public <T extends IAcceptSignalAction> ObList<T> getReceiver(Class<T> filter) {
		int _filterMetaclassId = 0;
		 try {
          _filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
          throw new IllegalArgumentException(e);
        }	
		return new ObList<T>((T[])_getFilteredReceiver(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId));
	}
	private native IAcceptSignalAction[] _getFilteredReceiver(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int filterMetaclassId);
	
	@Override
	public void removeReceiver(IAcceptSignalAction element) {
		if (element == null) {
			throw new NullPointerException("removeReceiver: The parameter 'element' cannot be null");
        }		
		_removeReceiver(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeReceiver(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);
	
	@Override
	public void addCommunicationUsage(ICommunicationMessage element) {
		if (element == null) {
			throw new NullPointerException("addCommunicationUsage: The 'element' parameter cannot be null.");
        }	
		 _addCommunicationUsage(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _addCommunicationUsage(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);
	
	@Override
    public int cardCommunicationUsage() {
        return _cardCommunicationUsage(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardCommunicationUsage(int p_sessionId, int p_metaclassId, long p_hid, long p_lid);

    /**
     * Filtered CommunicationUsage count; a failure to map the class becomes
     * IllegalArgumentException.
     */
    public int cardCommunicationUsage(Class<? extends ICommunicationMessage> element){
        int _filterMetaclassId = 0;
        try {
            _filterMetaclassId  = ObMetaclassCache.getMetaclassId(element);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredCommunicationUsage(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId);
    }
    private native int _cardFilteredCommunicationUsage(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int p_filterMetaclassId);
    
	@Override																												
	public ObList<ICommunicationMessage> getCommunicationUsage() {
		return new ObList<ICommunicationMessage>(Arrays.asList(_getCommunicationUsage(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	private native ICommunicationMessage[] _getCommunicationUsage(int sessionId,int metaclassId, long hid, long lid);

	@Override																												
	public <T extends ICommunicationMessage> ObList<T> getCommunicationUsage(Class<T> filter) {
		 int _filterMetaclassId = 0;
		 try {
          _filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
          throw new IllegalArgumentException(e);
        }	
		return new ObList<T>((T[])_getFilteredCommunicationUsage(_sessionId, getMetaclassId(), _hid, _lid, _filterMetaclassId));
	}
	private native ICommunicationMessage[] _getFilteredCommunicationUsage(int p_sessionId, int p_metaclassId, long p_hid, long p_lid, int filterMetaclassId);
	
	@Override
	public void removeCommunicationUsage(ICommunicationMessage element) {
		if (element == null) {
			throw new NullPointerException("removeCommunicationUsage: The parameter 'element' cannot be null");
        }		
		_removeCommunicationUsage(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	private native void _removeCommunicationUsage(int sessionId,int metaclassId, long hid, long lid, int eMetaclassId, long elementHid, long elementLid);

}
