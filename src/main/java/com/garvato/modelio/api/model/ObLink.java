/*
 * Link element backed by native storage, with one single-valued reference, its base association,
 * and three multi-valued ones: link ends, realized information flows and sent communication
 * channels. Each multi-valued reference has the same six operations: add, count, filtered count,
 * list, filtered list and remove. Every operation forwards this link's session id, metaclass id,
 * hid and lid to a private native method. Target elements travel as their own metaclass id, hid
 * and lid, and filter classes become a metaclass id through ObMetaclassCache before the native
 * call. ObLinkEnd.getOppositeEnds builds on getConnection to find the other ends of a link.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Implementation of the {@link ILink} interface.<br>
 * Runtime link described by an association's properties. This contains instances
 * of LinkEnds, one for each connection to an actual Element or Instance of some
 * kind.
 * 
 */
@UMLMetaclassName("Link")
public class ObLink extends ObModelElement implements ILink {
    /**
     * The unique Id of the metaclass of that class.
     */
    final static int _MetaclassId = 68;
    
    /** The serial version UID. */
    private static final long serialVersionUID = 4274875508791956809L;
    
    /**
     * The accessor to the Metaclass :
     * @return the unique integer Id of the metaclass.
     */
    @Override
    public int getMetaclassId() {
	return _MetaclassId;
    }
    
    /**
     * The accessor to the Metaclass.
     * @return the the String Name of the metaclass.
     */
    @Override
    public String getMetaclassName() {
	return "Link";
    }
    
    /**
     * Constructor.
     * @param sessionId the session Id
     * @param hid the hierarchical Id
     * @param lid the local Id
     */
    ObLink(int sessionId, long hid, long lid) {
	// Package-private, so links are created only from within this package.
	super(sessionId, hid, lid);
    }
    
    /**
     * Accept method for the visitor/visitable pattern {@link IMetamodelVisitor}.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
	return visitor.visitLink(this);
    }
    
    @Override
    public IAssociation getBase() {
	// The native call returns the IAssociation object itself, so no conversion is done in Java.
	return _getBase(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native IAssociation _getBase(int sessionId, int objMetaclassId, long hid, long lid);
    
    @Override
    public void setBase(IAssociation element) {
	if (element == null) {
	    // A null association is not rejected: it is forwarded as a zero metaclass id, hid and lid,
	    // and the method returns without touching element.
	    _setBase(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
	    return;
	}
	_setBase(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    /**
     * Every native method in this class takes the link's session id, metaclass id, hid and lid
     * first; reference-taking ones add the target's metaclass id, hid and lid.
     */
    private native void _setBase(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
	    long elemHid, long elemLid);
    
    @Override
    public void addConnection(ILinkEnd element) {
	if (element == null) {
	    // The add and remove operations of all three multi-valued references reject null with an
	    // exception before any native call, unlike setBase.
	    throw new NullPointerException("addConnection: The 'element' parameter cannot be null.");
	}
	_addConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
		element.getLid());
    }
    
    private native void _addConnection(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
	    long elemHid, long elemLid);
    
    @Override
    public int cardConnection() {
	// Counts without fetching the elements, so no array or ObList is built as getConnection would.
	return _cardConnection(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native int _cardConnection(int sessionId, int objMetaclassId, long hid, long lid);
    
    @Override
    public int cardConnection(Class<? extends ILinkEnd> filter) {
	// Starts at zero, but that value never reaches the native call: the try either assigns the
	// resolved id or the catch throws.
	int selMetaclassId = 0;
	try {
	    selMetaclassId = ObMetaclassCache.getMetaclassId(filter);
	} catch (Exception e) {
	    // Checked or unchecked failures from ObMetaclassCache are both rethrown as
	    // IllegalArgumentException carrying the original as cause.
	    throw new IllegalArgumentException(e);
	}
	return _cardFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, selMetaclassId);
    }
    
    private native int _cardFilteredConnection(int sessionId, int objMetaclassId, long hid, long lid, int selMetaclassId);
    
    @Override
    public ObList<ILinkEnd> getConnection() {
	// The returned array is viewed through Arrays.asList and then wrapped in ObList;
	// getOppositeEnds copies this list before changing it.
	return new ObList<>(Arrays.asList(_getConnection(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    private native ILinkEnd[] _getConnection(int sessionId, int objMetaclassId, long hid, long lid);
    
    @Override
    public <T extends ILinkEnd> ObList<T> getConnection(Class<T> filter) {
	int selMetaclassId = 0;
	try {
	    selMetaclassId = ObMetaclassCache.getMetaclassId(filter);
	} catch (Exception e) {
	    throw new IllegalArgumentException(e);
	}
	// Here the native array goes straight into the ObList constructor, without Arrays.asList.
	return new ObList<>(_getFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, selMetaclassId));
    }
    
    private native ILinkEnd[] _getFilteredConnection(int sessionId, int objMetaclassId, long hid, long lid,
	    int selMetaclassId);
    
    @Override
    public void removeConnection(ILinkEnd element) {
	if (element == null) {
	    throw new NullPointerException("removeConnection: The parameter 'element' cannot be null");
	}
	// The end is identified to the native side only by its metaclass id, hid and lid, the same
	// triple addConnection sends.
	_removeConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
		element.getLid());
    }
    
    private native void _removeConnection(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
	    long elemHid, long elemLid);
    
    @Override
    public void addRealizedInformationFlow(IInformationFlow element) {
	if (element == null) {
	    // Same null rule as addConnection: the message names this method and no native call is
	    // made.
	    throw new NullPointerException("addRealizedInformationFlow: The 'element' parameter cannot be null.");
	}
	_addRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
		element.getLid());
    }
    
    private native void _addRealizedInformationFlow(int sessionId, int objMetaclassId, long hid, long lid,
	    int elemMetaclassId, long elemHid, long elemLid);
    
    @Override
    public int cardRealizedInformationFlow() {
	return _cardRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native int _cardRealizedInformationFlow(int sessionId, int objMetaclassId, long hid, long lid);
    
    @Override
    public int cardRealizedInformationFlow(Class<? extends IInformationFlow> filter) {
	int selMetaclassId = 0;
	try {
	    selMetaclassId = ObMetaclassCache.getMetaclassId(filter);
	} catch (Exception e) {
	    throw new IllegalArgumentException(e);
	}
	// Same filter resolution as cardConnection(Class), only the native count differs.
	return _cardFilteredRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, selMetaclassId);
    }
    
    private native int _cardFilteredRealizedInformationFlow(int sessionId, int objMetaclassId, long hid, long lid,
	    int selMetaclassId);
    
    @Override
    public ObList<IInformationFlow> getRealizedInformationFlow() {
	// Same wrapping as getConnection, applied to the realized information flows.
	return new ObList<>(Arrays.asList(_getRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    private native IInformationFlow[] _getRealizedInformationFlow(int sessionId, int objMetaclassId, long hid, long lid);
    
    @Override
    public <T extends IInformationFlow> ObList<T> getRealizedInformationFlow(Class<T> filter) {
	int selMetaclassId = 0;
	try {
	    selMetaclassId = ObMetaclassCache.getMetaclassId(filter);
	} catch (Exception e) {
	    throw new IllegalArgumentException(e);
	}
	// Filter failures surface from the catch above as IllegalArgumentException before this native
	// call is reached.
	return new ObList<>(_getFilteredRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, selMetaclassId));
    }
    
    private native IInformationFlow[] _getFilteredRealizedInformationFlow(int sessionId, int objMetaclassId, long hid,
	    long lid, int selMetaclassId);
    
    @Override
    public void removeRealizedInformationFlow(IInformationFlow element) {
	if (element == null) {
	    // A null flow is refused here rather than forwarded, so removal always names a concrete
	    // element.
	    throw new NullPointerException("removeRealizedInformationFlow: The parameter 'element' cannot be null");
	}
	_removeRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),
		element.getHid(), element.getLid());
    }
    
    private native void _removeRealizedInformationFlow(int sessionId, int objMetaclassId, long hid, long lid,
	    int elemMetaclassId, long elemHid, long elemLid);
    
    @Override
    public void addSent(ICommunicationChannel element) {
	if (element == null) {
	    throw new NullPointerException("addSent: The 'element' parameter cannot be null.");
	}
	// The channel's own metaclass id, hid and lid are sent after this link's identity.
	_addSent(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addSent(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
	    long elemHid, long elemLid);
    
    @Override
    public int cardSent() {
	return _cardSent(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native int _cardSent(int sessionId, int objMetaclassId, long hid, long lid);
    
    @Override
    public int cardSent(Class<? extends ICommunicationChannel> filter) {
	int selMetaclassId = 0;
	try {
	    selMetaclassId = ObMetaclassCache.getMetaclassId(filter);
	} catch (Exception e) {
	    throw new IllegalArgumentException(e);
	}
	// Resolves the filter first; an unresolvable class never reaches the native counter.
	return _cardFilteredSent(_sessionId, getMetaclassId(), _hid, _lid, selMetaclassId);
    }
    
    private native int _cardFilteredSent(int sessionId, int objMetaclassId, long hid, long lid, int selMetaclassId);
    
    @Override
    public ObList<ICommunicationChannel> getSent() {
	// Same pattern as getConnection and getRealizedInformationFlow, for sent communication
	// channels.
	return new ObList<>(Arrays.asList(_getSent(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    private native ICommunicationChannel[] _getSent(int sessionId, int objMetaclassId, long hid, long lid);
    
    @Override
    public <T extends ICommunicationChannel> ObList<T> getSent(Class<T> filter) {
	int selMetaclassId = 0;
	try {
	    selMetaclassId = ObMetaclassCache.getMetaclassId(filter);
	} catch (Exception e) {
	    throw new IllegalArgumentException(e);
	}
	// The resolved metaclass id is passed as the last argument to the native filtered lookup.
	return new ObList<>(_getFilteredSent(_sessionId, getMetaclassId(), _hid, _lid, selMetaclassId));
    }
    
    private native ICommunicationChannel[] _getFilteredSent(int sessionId, int objMetaclassId, long hid, long lid,
	    int selMetaclassId);
    
    @Override
    public void removeSent(ICommunicationChannel element) {
	if (element == null) {
	    throw new NullPointerException("removeSent: The parameter 'element' cannot be null");
	}
	// Like every removal in this class, it refuses null and otherwise passes the element's
	// identity triple.
	_removeSent(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeSent(int sessionId, int objMetaclassId, long hid, long lid, int elemMetaclassId,
	    long elemHid, long elemLid);
    
}
