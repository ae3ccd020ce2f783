/*
 * Represents one BPMN process element whose data is held by native code. The Java object carries
 * only the inherited session id and hid/lid handle. Each property or association method forwards
 * those, plus the metaclass id from getMetaclassId(), to a matching private native method. Enum
 * properties cross as ordinals and are rebuilt through values(), and referenced elements are sent
 * as a triple of their metaclass id, hid and lid. Each multi-valued association (Supports,
 * LaneSet, Resource, Artifact, FlowElement, Supported, Caller) offers add, count, get and remove,
 * with count and get also filtered by a subclass that ObMetaclassCache turns into a metaclass id.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnArtifact;
import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.model.bpmn.ObBpmnProcessTypeEnum;
import com.garvato.modelio.api.model.bpmn.ObOptionalBooleanEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Instances of this class are representations of the elements that plays the role of 'BpmnProcess'.
 * <p>
 * You must not inherit from this class.
 */
@UMLMetaclassName("BpmnProcess")
public class ObBpmnProcess extends ObBpmnRootElement implements IBpmnProcess {
    private static final long serialVersionUID = 1L;

    /* internal */ final static int _MetaclassId = 261;

    @Override
    public String getMetaclassName() {
        return "BpmnProcess";
    }

    /**
     * Returns the constant 261, which every native call in this class receives as its id argument
     * right after the session id.
     */
    @Override
    public int getMetaclassId() {
        return ObBpmnProcess._MetaclassId;
    }

    /* internal */ObBpmnProcess(final int sessionId, final long hid, final long lid) {
        // Package-private, so instances are created only from within
        // com.garvato.modelio.api.model. The session id and the two handle halves go unchanged to
        // the superclass, and the inherited _sessionId, _hid and _lid fields read below come from
        // there.
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch: selects the visitor's BpmnProcess-specific method and returns its
        // result as is, so a visitor can produce a value per metaclass without instanceof checks.
        return visitor.visitBpmnProcess(this);
    }

    @Override
    public ObBpmnProcessTypeEnum getProcessType() {
        // The native side returns an index into ObBpmnProcessTypeEnum.values(); for example, a
        // return of 0 yields the first declared constant. An index outside the array throws
        // ArrayIndexOutOfBoundsException. Reordering the enum constants changes which constant
        // each stored index maps to.
        return ObBpmnProcessTypeEnum.values()[_getProcessType(_sessionId, getMetaclassId(), _hid, _lid)];
    }
    /**
     * Declared native, so its implementation must be registered or loaded in the JVM before the
     * first call; otherwise the call throws UnsatisfiedLinkError.
     */
    private native int _getProcessType(int sessionId, int id, long hid, long lid);

    @Override
    public void setProcessType(ObBpmnProcessTypeEnum arg) {
        // Checked before arg.ordinal(), which would otherwise throw a NullPointerException without
        // this message.
        if (arg == null) {
            throw new NullPointerException("setProcessType: The parameter 'value' cannot be null");            
        }
        // The ordinal is what gets stored, mirroring the values() lookup in getProcessType.
        _setProcessType(_sessionId, getMetaclassId(), _hid, _lid, arg.ordinal());
    }
    private native void _setProcessType(int sessionId, int id, long hid, long lid, int arg_int);
    
    
    @Override
	public boolean isClosed() {
        // The primitive boolean crosses the boundary as is, with no index conversion as used for
        // the enum properties.
        return _isIsClosed(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native boolean _isIsClosed(int sessionId, int id, long hid, long lid);
    
    @Override
    public void setClosed(boolean arg) {
        // No null check is needed here because the parameter is a primitive.
        _setIsClosed(_sessionId, getMetaclassId(), _hid, _lid, arg);
    }
    private native void _setIsClosed(int sessionId, int id, long hid, long lid, boolean isClosed);

    @Override
    public ObOptionalBooleanEnum getExecutable() {
        // Uses the same index scheme as getProcessType, here over ObOptionalBooleanEnum.values();
        // an out-of-range index throws ArrayIndexOutOfBoundsException.
        return ObOptionalBooleanEnum.values()[_getIsExecutable(_sessionId, getMetaclassId(), _hid, _lid)];
    }
    private native int _getIsExecutable(int sessionId, int id, long hid, long lid);

    @Override
    public void setExecutable(ObOptionalBooleanEnum arg) {
        // Rejected before arg.ordinal() is reached, so a null argument never calls the native
        // setter.
        if (arg == null) {
            throw new NullPointerException("setIsExecutable: The parameter 'value' cannot be null");            
        }
        _setIsExecutable(_sessionId, getMetaclassId(), _hid, _lid, arg.ordinal());
    }
    private native void _setIsExecutable(int sessionId, int id, long hid, long lid, int arg_int);
 
    @Override
    public void addSupports(IBpmnProcess element) {
    	// The element's getMetaclassId(), getHid() and getLid() are dereferenced below, so null is
    	// rejected first with a message naming the method.
    	if (element == null) {
            throw new NullPointerException("addSupports: The 'element' parameter cannot be null.");
        }
        // The target is passed not as a Java object but as its metaclass id, hid and lid, so the
        // native side locates it by handle.
        _addSupports(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    /**
     * Takes the owner's session, metaclass id and handle, then the target's metaclass id and
     * handle: seven arguments in that order. The Java and native signatures must agree.
     */
    private native void _addSupports(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);

    @Override
    public int cardSupports() {
    	// Asks the native side for the size directly, without building the array that
    	// getSupports() would create.
    	return _cardSupports(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardSupports(int sessionId, int id, long hid, long lid);

    @Override
    public int cardSupports(Class<? extends IBpmnProcess> subclass) {
        int filterMetaclassId;
		try {
			// ObMetaclassCache maps the Java interface class to a metaclass id. Any exception from
			// that lookup is rethrown as IllegalArgumentException, with the original exception
			// kept as the cause.
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
        // The filter is applied on the native side, and only the resulting count comes back.
        return _cardFilteredSupports(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }
    /**
     * The trailing int is the metaclass id produced by ObMetaclassCache, not a Java class.
     */
    private native int _cardFilteredSupports(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<IBpmnProcess> getSupports() {
        // The native array is wrapped with Arrays.asList and then passed to the raw ObList
        // constructor.
        return new ObList(java.util.Arrays.asList(_getSupports(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IBpmnProcess[] _getSupports(int sessionId, int id, long hid, long lid);


    /**
     * Needed because a raw ObList is returned as ObList<T>. Because of erasure, nothing checks at
     * runtime that the native array really holds T instances.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnProcess> ObList<T> getSupports( Class<T> subclass) {
        int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
       // Unlike getSupports(), the filtered array goes straight to the ObList constructor without
       // Arrays.asList.
       return new ObList(_getFilteredSupports(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }
    private native IBpmnProcess[] _getFilteredSupports(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeSupports(IBpmnProcess element) {
        // Removal identifies the target by the same metaclass id, hid and lid triple that
        // addSupports sends, so the same null rule applies.
        if (element == null) {
            throw new NullPointerException("removeSupports: The parameter 'element' cannot be null");
        }
        _removeSupports(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _removeSupports(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);


    /**
     * Lane sets follow the add, count, get and remove pattern of Supports through their own native
     * entry points; only the element type differs.
     */
    @Override
    public void addLaneSet(IBpmnLaneSet element) {
    	if (element == null) {
            throw new NullPointerException("addLaneSet: The 'element' parameter cannot be null.");
        }
        _addLaneSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _addLaneSet(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);

    @Override
    public int cardLaneSet() {
    	// Each count and get call queries native state afresh; no size is cached in Java that
    	// could go stale after an add or remove.
    	return _cardLaneSet(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardLaneSet(int sessionId, int id, long hid, long lid);

    @Override
    public int cardLaneSet(Class<? extends IBpmnLaneSet> subclass) {
        int filterMetaclassId;
		// The try covers only the class lookup; exceptions from the native call below are not
		// wrapped.
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
        return _cardFilteredLaneSet(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }
    private native int _cardFilteredLaneSet(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<IBpmnLaneSet> getLaneSet() {
        return new ObList(java.util.Arrays.asList(_getLaneSet(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IBpmnLaneSet[] _getLaneSet(int sessionId, int id, long hid, long lid);


    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnLaneSet> ObList<T> getLaneSet( Class<T> subclass) {
        int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
       // Each call builds a new ObList from the native array, so two calls never return the same
       // list object.
       return new ObList(_getFilteredLaneSet(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }
    private native IBpmnLaneSet[] _getFilteredLaneSet(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeLaneSet(IBpmnLaneSet element) {
        if (element == null) {
            throw new NullPointerException("removeLaneSet: The parameter 'element' cannot be null");
        }
        // Passes the lane set's own metaclass id along with its handle, taken from the element
        // rather than from this class.
        _removeLaneSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _removeLaneSet(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);



    @Override
    public IBpmnParticipant getParticipant() {
        // Single-valued reference: the native method returns one participant object rather than an
        // array, so no ObList is involved.
        return _getParticipant(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnParticipant _getParticipant(int sessionId, int id, long hid, long lid);

    @Override
    public void setParticipant(IBpmnParticipant element) {
    	// Null is not rejected here. It is sent as metaclass id 0 with hid 0 and lid 0, whereas
    	// the add methods throw on null.
    	if (element == null) {
    		_setParticipant(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    	} else {
    		// A non-null participant is sent as its metaclass id, hid and lid triple, as in the
    		// add methods.
    		_setParticipant(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	}
    }
    private native void _setParticipant(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);


    /**
     * Resource roles are linked with the same triple scheme. The method returns no status, so the
     * link can be checked afterwards with cardResource() or getResource().
     */
    @Override
    public void addResource(IBpmnResourceRole element) {
    	if (element == null) {
            throw new NullPointerException("addResource: The 'element' parameter cannot be null.");
        }
        _addResource(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _addResource(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);

    @Override
    public int cardResource() {
    	// Counts all linked resource roles regardless of subclass; the overload below narrows the
    	// count through a metaclass id.
    	return _cardResource(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardResource(int sessionId, int id, long hid, long lid);

    @Override
    public int cardResource(Class<? extends IBpmnResourceRole> subclass) {
        int filterMetaclassId;
		// A lookup failure surfaces as IllegalArgumentException before any native call is made, so
		// a bad class leaves the model untouched by this method.
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
        return _cardFilteredResource(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }
    private native int _cardFilteredResource(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<IBpmnResourceRole> getResource() {
        return new ObList(java.util.Arrays.asList(_getResource(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IBpmnResourceRole[] _getResource(int sessionId, int id, long hid, long lid);


    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnResourceRole> ObList<T> getResource( Class<T> subclass) {
        int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
       return new ObList(_getFilteredResource(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }
    private native IBpmnResourceRole[] _getFilteredResource(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeResource(IBpmnResourceRole element) {
        // Rejects null for the same reason as the add methods: the element's id and handle
        // accessors are dereferenced next.
        if (element == null) {
            throw new NullPointerException("removeResource: The parameter 'element' cannot be null");
        }
        _removeResource(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _removeResource(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);


    /**
     * Artifacts use their own native add, count, get and remove functions, with the same null rule
     * and triple encoding as the other associations.
     */
    @Override
    public void addArtifact(IBpmnArtifact element) {
    	if (element == null) {
            throw new NullPointerException("addArtifact: The 'element' parameter cannot be null.");
        }
        _addArtifact(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _addArtifact(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);

    @Override
    public int cardArtifact() {
    	// Returns the native count as an int without conversion.
    	return _cardArtifact(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardArtifact(int sessionId, int id, long hid, long lid);

    @Override
    public int cardArtifact(Class<? extends IBpmnArtifact> subclass) {
        int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
        return _cardFilteredArtifact(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }
    private native int _cardFilteredArtifact(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<IBpmnArtifact> getArtifact() {
        // The unfiltered result is typed ObList<IBpmnArtifact>, so callers needing a narrower type
        // use the Class-taking overload.
        return new ObList(java.util.Arrays.asList(_getArtifact(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IBpmnArtifact[] _getArtifact(int sessionId, int id, long hid, long lid);


    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnArtifact> ObList<T> getArtifact( Class<T> subclass) {
        int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
       // The element type T is not checked in Java; filtering by filterMetaclassId happens
       // entirely in native code.
       return new ObList(_getFilteredArtifact(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }
    private native IBpmnArtifact[] _getFilteredArtifact(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeArtifact(IBpmnArtifact element) {
        if (element == null) {
            throw new NullPointerException("removeArtifact: The parameter 'element' cannot be null");
        }
        _removeArtifact(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _removeArtifact(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);


    @Override
    public void addFlowElement(IBpmnFlowElement element) {
    	// Checked before any accessor call on element, so a null argument fails here with this
    	// message rather than inside the accessor chain.
    	if (element == null) {
            throw new NullPointerException("addFlowElement: The 'element' parameter cannot be null.");
        }
        _addFlowElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _addFlowElement(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);

    @Override
    public int cardFlowElement() {
    	// Counts flow elements natively; cardFlowElement(subclass) does the same after converting
    	// the class to a metaclass id.
    	return _cardFlowElement(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardFlowElement(int sessionId, int id, long hid, long lid);

    @Override
    public int cardFlowElement(Class<? extends IBpmnFlowElement> subclass) {
        int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
        return _cardFilteredFlowElement(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }
    private native int _cardFilteredFlowElement(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<IBpmnFlowElement> getFlowElement() {
        // Builds the list from the array returned for this handle; the order of elements is
        // whatever the native side returns.
        return new ObList(java.util.Arrays.asList(_getFlowElement(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IBpmnFlowElement[] _getFlowElement(int sessionId, int id, long hid, long lid);


    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnFlowElement> ObList<T> getFlowElement( Class<T> subclass) {
        int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
       // The filter id comes from ObMetaclassCache, so the result depends on how that cache maps
       // the requested interface.
       return new ObList(_getFilteredFlowElement(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }
    private native IBpmnFlowElement[] _getFilteredFlowElement(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeFlowElement(IBpmnFlowElement element) {
        if (element == null) {
            throw new NullPointerException("removeFlowElement: The parameter 'element' cannot be null");
        }
        // The owner's handle and the element's triple are sent together, so the native side
        // receives both ends of the link in one call.
        _removeFlowElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _removeFlowElement(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);


    /**
     * Same element type as Supports but a distinct association: each operation here calls its own
     * Supported-named native method.
     */
    @Override
    public void addSupported(IBpmnProcess element) {
    	if (element == null) {
            throw new NullPointerException("addSupported: The 'element' parameter cannot be null.");
        }
        _addSupported(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _addSupported(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);

    @Override
    public int cardSupported() {
    	// Returns the count for this association only; it is not combined with cardSupports().
    	return _cardSupported(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardSupported(int sessionId, int id, long hid, long lid);

    @Override
    public int cardSupported(Class<? extends IBpmnProcess> subclass) {
        int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
        return _cardFilteredSupported(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }
    private native int _cardFilteredSupported(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<IBpmnProcess> getSupported() {
        return new ObList(java.util.Arrays.asList(_getSupported(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IBpmnProcess[] _getSupported(int sessionId, int id, long hid, long lid);


    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnProcess> ObList<T> getSupported( Class<T> subclass) {
        int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
       // Uses the same raw ObList conversion and unchecked return as getSupports(Class).
       return new ObList(_getFilteredSupported(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }
    private native IBpmnProcess[] _getFilteredSupported(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeSupported(IBpmnProcess element) {
        if (element == null) {
            throw new NullPointerException("removeSupported: The parameter 'element' cannot be null");
        }
        _removeSupported(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _removeSupported(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);


    /**
     * Callers are call activities, linked through the same triple of metaclass id, hid and lid
     * used for the other associations.
     */
    @Override
    public void addCaller(IBpmnCallActivity element) {
    	if (element == null) {
            throw new NullPointerException("addCaller: The 'element' parameter cannot be null.");
        }
        _addCaller(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _addCaller(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);

    @Override
    public int cardCaller() {
    	// Counts linked call activities without materialising them.
    	return _cardCaller(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardCaller(int sessionId, int id, long hid, long lid);

    @Override
    public int cardCaller(Class<? extends IBpmnCallActivity> subclass) {
        int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
        return _cardFilteredCaller(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }
    private native int _cardFilteredCaller(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<IBpmnCallActivity> getCaller() {
        // Wraps the native array of call activities with Arrays.asList before building the ObList,
        // as the other unfiltered getters do.
        return new ObList(java.util.Arrays.asList(_getCaller(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IBpmnCallActivity[] _getCaller(int sessionId, int id, long hid, long lid);


    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnCallActivity> ObList<T> getCaller( Class<T> subclass) {
        int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(subclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
       // Unchecked conversion to ObList<T>; the native filter on filterMetaclassId is what
       // restricts the elements to the requested type.
       return new ObList(_getFilteredCaller(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }
    private native IBpmnCallActivity[] _getFilteredCaller(int sessionId, int id, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeCaller(IBpmnCallActivity element) {
        // Null is rejected before the element's accessors are read, matching the other remove
        // methods.
        if (element == null) {
            throw new NullPointerException("removeCaller: The parameter 'element' cannot be null");
        }
        // The call activity is identified by its metaclass id and handle, in the same order
        // addCaller uses.
        _removeCaller(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }
    private native void _removeCaller(int sessionId, int id, long hid, long lid, int _otherclass, long _otherhid, long _otherlid);


}
