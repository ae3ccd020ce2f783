package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnBoundaryEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnCompensateEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnDataInput;
import com.garvato.modelio.api.model.bpmn.IBpmnDataOutput;
import com.garvato.modelio.api.model.bpmn.IBpmnLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * This metaclass represents the activity.
 * <p>
 * An activity represents work that is performed within a Business Process. An Activity can be atomic or non-atomic
 * (compound and has detail). This object is specialized into Task and Sub-Process.
 */
@UMLMetaclassName("BpmnActivity")
public class ObBpmnActivity extends ObBpmnFlowNode implements IBpmnActivity {
	/**
	 * Each accessor below sends this element's session id, metaclass id and hid/lid pair to a
	 * native method. None of the getters here keeps a copy of the value, so every call reads from
	 * or writes to the model.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Return a String that stands for the element metaclass name
	 *
	 * @return the element metaclass name
	 */
	@Override
	public String getMetaclassName() {
		// This is the same string as the @UMLMetaclassName annotation on the class. Both are plain
		// literals, so changing one leaves them disagreeing.
		return "BpmnActivity";
	}

	/**
	 * Return an int that stands for the element metaclass id
	 *
	 * @return the element metaclass id
	 */
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * Creates an ObBpmnActivity object
	 * 
	 * The constructor is defined as package protected.
	 */
	ObBpmnActivity(int sessionId, long hid, long lid) {
		// The constructor is package-private, so instances are created only from inside this
		// package. The session id and hid/lid pair given here are what every native call below
		// uses to identify the element.
		super(sessionId, hid, lid);
	}

	/**
	 * The value returned by getMetaclassId(), usable without an instance.
	 */
	static final int _MetaclassId = 189;

	/**
	 * Calls the appropriate "visit" method of the visitor
	 */
	@Override
	public Object accept(IMetamodelVisitor v) {
		// Double dispatch: this selects the visitor's BpmnActivity overload and returns that
		// method's result unchanged.
		return v.visitBpmnActivity(this);
	}
	
	
	/**
	 * Return if the Activity is a special Activity for compensation only.
	 *
	 * @return a boolean
	 */
	@Override
	public boolean isForCompensation () {
		// getMetaclassId() is virtual, so on a subclass that overrides it, the subclass's id is
		// sent rather than 189. Every native call in this class passes the id this way.
		return _isIsForCompensation(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native boolean _isIsForCompensation(int sessionId, int mid, long hid, long lid);

	/**
	 * dynamic accessor for attribute 'forCompensation'.
	 * 
	 * modifies the Activity as a special Activity for compensation only.
	 *
	 * @param forCompensationNew_someVal the new value
	 *
	 */
	@Override
	public void setForCompensation (boolean forCompensationNew_someVal) {
		_setIsForCompensation(_sessionId, getMetaclassId(), _hid, _lid, forCompensationNew_someVal);
	}


	private native void _setIsForCompensation(int sessionId, int mid, long hid, long lid, boolean forCompensationNew_someVal);


	/**
	 * Returns the startQuantity.
	 *
	 * @return a int
	 */
	@Override
	public int getStartQuantity () {
		return _getStartQuantity(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native int _getStartQuantity(int sessionId, int mid, long hid, long lid);

	/**
	 * dynamic accessor for attribute 'startQuantity'.
	 * 
	 * Define the number of token needed to trigger the Activity
	 *
	 * @param startQuantityNew_someVal the new value
	 *
	 */
	@Override
	public void setStartQuantity (int startQuantityNew_someVal) {
		// Nothing is checked on this side. Zero, negative numbers and any other int are forwarded
		// as given.
		_setStartQuantity(_sessionId, getMetaclassId(), _hid, _lid, startQuantityNew_someVal);
	}


	private native void _setStartQuantity(int sessionId, int mid, long hid, long lid, int startQuantityNew_someVal);



	/**
	 * Returns the completionQuantity.
	 *
	 * @return a int
	 */
	@Override
	public int getCompletionQuantity () {
		return _getCompletionQuantity(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native int _getCompletionQuantity(int sessionId, int mid, long hid, long lid);

	/**
	 * dynamic accessor for attribute 'completionQuantity'.
	 * 
	 * Defines the number of Token that are to be held for each incoming DataInput element before the Activity completes.
	 *
	 * @param completionQuantityNew_someVal the new value
	 *
	 */
	@Override
	public void setCompletionQuantity (int completionQuantityNew_someVal) {
		// As with setStartQuantity, the value is forwarded without any range check.
		_setCompletionQuantity(_sessionId, getMetaclassId(), _hid, _lid, completionQuantityNew_someVal);
	}


	private native void _setCompletionQuantity(int sessionId, int mid, long hid, long lid, int completionQuantityNew_someVal);



	
	// Role part : 

	/**
	 * Add a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void addInputSpecification (IBpmnDataInput someVal) {
		// The argument is dereferenced three times below to build the target's metaclass id and
		// hid/lid triple. Rejecting null here gives a NullPointerException that names the method.
		if (someVal == null) 
			throw new NullPointerException("addInputSpecification: The 'element' parameter cannot be null.");
		// The native side receives only the target's metaclass id and hid/lid, never the Java
		// object. Two wrappers with the same triple therefore denote the same element.
		_addInputSpecification(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _addInputSpecification(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);

	/**
	 * Get the number of linked elements
	 *
	 * @return the number of linked elements
	 *
	 */
	@Override
	public int cardInputSpecification () {
		return _cardInputSpecification(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native int _cardInputSpecification(int sessionId, int mid, long hid, long lid);
	/**
	 * Get the number of linked elements of a specific metaclass
	 *
	 * @return the number of linked elements of a specific metaclass
	 *
	 */
	@Override
	public int cardInputSpecification (Class<? extends IBpmnDataInput> filterMetaclass) {
		final int filterMetaclassId;

		try {
			// Any exception from the metaclass lookup, checked or not, is rethrown as
			// IllegalArgumentException with the original as its cause. Callers thus see one
			// exception type when the filter class cannot be resolved.
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The filter reaches the native side as a metaclass id, not as a Java class, and the count
		// is computed there.
		return _cardFilteredInputSpecification(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}


	private native int _cardFilteredInputSpecification(int sessionId, int mid, long hid, long lid, int filterMetaclassId);



	/**
	 * Get the list of linked elements
	 *
	 * @return the list of linked elements
	 *
	 */
	@Override
	public ObList<IBpmnDataInput> getInputSpecification () {
		// The native array is wrapped by Arrays.asList before being handed to ObList. The filtered
		// form below passes its array to ObList directly instead.
		return new ObList<>(Arrays.asList(_getInputSpecification(_sessionId, getMetaclassId(), _hid, _lid)));
	}


	private native IBpmnDataInput[] _getInputSpecification(int sessionId, int mid, long hid, long lid);





	/**
	 * Get the list of linked elements of a specific metaclass
	 *
	 * @return the list of linked elements of a specific metaclass
	 *
	 */
	@Override
	public <T extends IBpmnDataInput> ObList<T> getInputSpecification (Class<T> filterMetaclass) {
		final int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		// This cast is unchecked. T erases to IBpmnDataInput, so it does nothing at run time. The
		// elements are taken to be T because the native side filtered them by filterMetaclassId.
		// An element that is not a T fails with ClassCastException only where the caller reads it
		// as T.
		final T[] ret = (T[])(_getFilteredInputSpecification(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
		return new ObList<T>(ret);
	}


	private native IBpmnDataInput[] _getFilteredInputSpecification(int sessionId, int mid, long hid, long lid, int filterMetaclassId);





	/**
	 * Remove a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void removeInputSpecification (IBpmnDataInput someVal) {
		// This has the same null rule as addInputSpecification. The link to remove is found by
		// metaclass id and hid/lid, not by Java object identity.
		if (someVal == null) 
			throw new NullPointerException("removeInputSpecification: The parameter 'element' cannot be null");
		_removeInputSpecification(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _removeInputSpecification(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);



	/**
	 * Add a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void addOutputSpecification (IBpmnDataOutput someVal) {
		// This has the same null check and triple encoding as addInputSpecification, but writes
		// the output-specification link.
		if (someVal == null) 
			throw new NullPointerException("addOutputSpecification: The 'element' parameter cannot be null.");
		_addOutputSpecification(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _addOutputSpecification(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);

	/**
	 * Get the number of linked elements
	 *
	 * @return the number of linked elements
	 *
	 */
	@Override
	public int cardOutputSpecification () {
		return _cardOutputSpecification(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native int _cardOutputSpecification(int sessionId, int mid, long hid, long lid);
	/**
	 * Get the number of linked elements of a specific metaclass
	 *
	 * @return the number of linked elements of a specific metaclass
	 *
	 */
	@Override
	public int cardOutputSpecification (Class<? extends IBpmnDataOutput> filterMetaclass) {
		final int filterMetaclassId;

		try {
			// Lookup failures are rethrown as IllegalArgumentException, as in
			// cardInputSpecification(Class).
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredOutputSpecification(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}


	private native int _cardFilteredOutputSpecification(int sessionId, int mid, long hid, long lid, int filterMetaclassId);



	/**
	 * Get the list of linked elements
	 *
	 * @return the list of linked elements
	 *
	 */
	@Override
	public ObList<IBpmnDataOutput> getOutputSpecification () {
		return new ObList<>(Arrays.asList(_getOutputSpecification(_sessionId, getMetaclassId(), _hid, _lid)));
	}


	private native IBpmnDataOutput[] _getOutputSpecification(int sessionId, int mid, long hid, long lid);





	/**
	 * Get the list of linked elements of a specific metaclass
	 *
	 * @return the list of linked elements of a specific metaclass
	 *
	 */
	@Override
	public <T extends IBpmnDataOutput> ObList<T> getOutputSpecification (Class<T> filterMetaclass) {
		final int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		// This is an unchecked cast that does nothing at run time, as in
		// getInputSpecification(Class). A wrongly typed element surfaces only when the caller
		// reads it.
		final T[] ret = (T[])(_getFilteredOutputSpecification(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
		return new ObList<T>(ret);
	}


	private native IBpmnDataOutput[] _getFilteredOutputSpecification(int sessionId, int mid, long hid, long lid, int filterMetaclassId);





	/**
	 * Remove a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void removeOutputSpecification (IBpmnDataOutput someVal) {
		if (someVal == null) 
			throw new NullPointerException("removeOutputSpecification: The parameter 'element' cannot be null");
		_removeOutputSpecification(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _removeOutputSpecification(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);



	/**
	 * Add a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void addBoundaryEventRef (IBpmnBoundaryEvent someVal) {
		// Same null rule as the other add methods. The boundary event is passed only as its
		// metaclass id and hid/lid triple.
		if (someVal == null) 
			throw new NullPointerException("addBoundaryEventRef: The 'element' parameter cannot be null.");
		_addBoundaryEventRef(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _addBoundaryEventRef(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);

	/**
	 * Get the number of linked elements
	 *
	 * @return the number of linked elements
	 *
	 */
	@Override
	public int cardBoundaryEventRef () {
		return _cardBoundaryEventRef(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native int _cardBoundaryEventRef(int sessionId, int mid, long hid, long lid);
	/**
	 * Get the number of linked elements of a specific metaclass
	 *
	 * @return the number of linked elements of a specific metaclass
	 *
	 */
	@Override
	public int cardBoundaryEventRef (Class<? extends IBpmnBoundaryEvent> filterMetaclass) {
		final int filterMetaclassId;

		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredBoundaryEventRef(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}


	private native int _cardFilteredBoundaryEventRef(int sessionId, int mid, long hid, long lid, int filterMetaclassId);



	/**
	 * Get the list of linked elements
	 *
	 * @return the list of linked elements
	 *
	 */
	@Override
	public ObList<IBpmnBoundaryEvent> getBoundaryEventRef () {
		return new ObList<>(Arrays.asList(_getBoundaryEventRef(_sessionId, getMetaclassId(), _hid, _lid)));
	}


	private native IBpmnBoundaryEvent[] _getBoundaryEventRef(int sessionId, int mid, long hid, long lid);





	/**
	 * Get the list of linked elements of a specific metaclass
	 *
	 * @return the list of linked elements of a specific metaclass
	 *
	 */
	@Override
	public <T extends IBpmnBoundaryEvent> ObList<T> getBoundaryEventRef (Class<T> filterMetaclass) {
		final int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		// This is an unchecked cast, as in getInputSpecification(Class). It relies on the native
		// filter returning only elements of type T.
		final T[] ret = (T[])(_getFilteredBoundaryEventRef(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
		return new ObList<T>(ret);
	}


	private native IBpmnBoundaryEvent[] _getFilteredBoundaryEventRef(int sessionId, int mid, long hid, long lid, int filterMetaclassId);





	/**
	 * Remove a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void removeBoundaryEventRef (IBpmnBoundaryEvent someVal) {
		if (someVal == null) 
			throw new NullPointerException("removeBoundaryEventRef: The parameter 'element' cannot be null");
		_removeBoundaryEventRef(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _removeBoundaryEventRef(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);


	/**
	 * Returns the default flow.
	 *
	 * @return an element
	 * 
	 */
	@Override
	public IBpmnSequenceFlow getDefaultFlow () {
		return _getDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native IBpmnSequenceFlow _getDefaultFlow(int sessionId, int mid, long hid, long lid);

	/**
	 * Associates the Activity with one of its outgoing SequenceFlow objects to be used as the default for the purpose of conditional flow behavior. The default SequenceFlow would be traversed when none of the outgoing conditional SequenceFlow elements result in the flow of tokens.
	 *
	 * @param someVal the default flow, or null to clear it
	 *
	 */
	@Override
	public void setDefaultFlow (IBpmnSequenceFlow someVal) {
		// Unlike the add and remove methods, null is accepted here. As the javadoc states, it
		// clears the default flow, and it is sent as a zero metaclass id, hid and lid instead of
		// being rejected.
		if (someVal == null) {
			_setDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		}
		else {
			// The flow is passed only as its metaclass id and hid/lid triple.
			_setDefaultFlow(_sessionId, getMetaclassId(), _hid, _lid, 
					someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());		
		}
	}


	private native void _setDefaultFlow(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);



	/**
	 * Add a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void addDataInputAssociation (IBpmnDataAssociation someVal) {
		// Input and output associations both take IBpmnDataAssociation, so the type system does
		// not stop an association from being passed to the wrong one. Only the method called
		// decides which link is written.
		if (someVal == null) 
			throw new NullPointerException("addDataInputAssociation: The 'element' parameter cannot be null.");
		_addDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _addDataInputAssociation(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);

	/**
	 * Get the number of linked elements
	 *
	 * @return the number of linked elements
	 *
	 */
	@Override
	public int cardDataInputAssociation () {
		return _cardDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native int _cardDataInputAssociation(int sessionId, int mid, long hid, long lid);
	/**
	 * Get the number of linked elements of a specific metaclass
	 *
	 * @return the number of linked elements of a specific metaclass
	 *
	 */
	@Override
	public int cardDataInputAssociation (Class<? extends IBpmnDataAssociation> filterMetaclass) {
		final int filterMetaclassId;

		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The filtered count is computed natively from the metaclass id alone.
		return _cardFilteredDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}


	private native int _cardFilteredDataInputAssociation(int sessionId, int mid, long hid, long lid, int filterMetaclassId);



	/**
	 * Get the list of linked elements
	 *
	 * @return the list of linked elements
	 *
	 */
	@Override
	public ObList<IBpmnDataAssociation> getDataInputAssociation () {
		return new ObList<>(Arrays.asList(_getDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid)));
	}


	private native IBpmnDataAssociation[] _getDataInputAssociation(int sessionId, int mid, long hid, long lid);





	/**
	 * Get the list of linked elements of a specific metaclass
	 *
	 * @return the list of linked elements of a specific metaclass
	 *
	 */
	@Override
	public <T extends IBpmnDataAssociation> ObList<T> getDataInputAssociation (Class<T> filterMetaclass) {
		final int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		// This is an unchecked cast, as in getInputSpecification(Class). A mismatch shows up
		// later, at the caller.
		final T[] ret = (T[])(_getFilteredDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
		return new ObList<T>(ret);
	}


	private native IBpmnDataAssociation[] _getFilteredDataInputAssociation(int sessionId, int mid, long hid, long lid, int filterMetaclassId);





	/**
	 * Remove a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void removeDataInputAssociation (IBpmnDataAssociation someVal) {
		if (someVal == null) 
			throw new NullPointerException("removeDataInputAssociation: The parameter 'element' cannot be null");
		_removeDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _removeDataInputAssociation(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);



	/**
	 * Add a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void addDataOutputAssociation (IBpmnDataAssociation someVal) {
		// This shares its argument type with addDataInputAssociation. Calling it writes the
		// output-association link, whatever the association was meant for.
		if (someVal == null) 
			throw new NullPointerException("addDataOutputAssociation: The 'element' parameter cannot be null.");
		_addDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _addDataOutputAssociation(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);

	/**
	 * Get the number of linked elements
	 *
	 * @return the number of linked elements
	 *
	 */
	@Override
	public int cardDataOutputAssociation () {
		return _cardDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native int _cardDataOutputAssociation(int sessionId, int mid, long hid, long lid);
	/**
	 * Get the number of linked elements of a specific metaclass
	 *
	 * @return the number of linked elements of a specific metaclass
	 *
	 */
	@Override
	public int cardDataOutputAssociation (Class<? extends IBpmnDataAssociation> filterMetaclass) {
		final int filterMetaclassId;

		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}


	private native int _cardFilteredDataOutputAssociation(int sessionId, int mid, long hid, long lid, int filterMetaclassId);



	/**
	 * Get the list of linked elements
	 *
	 * @return the list of linked elements
	 *
	 */
	@Override
	public ObList<IBpmnDataAssociation> getDataOutputAssociation () {
		return new ObList<>(Arrays.asList(_getDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid)));
	}


	private native IBpmnDataAssociation[] _getDataOutputAssociation(int sessionId, int mid, long hid, long lid);





	/**
	 * Get the list of linked elements of a specific metaclass
	 *
	 * @return the list of linked elements of a specific metaclass
	 *
	 */
	@Override
	public <T extends IBpmnDataAssociation> ObList<T> getDataOutputAssociation (Class<T> filterMetaclass) {
		final int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		// This is an unchecked cast, as in getInputSpecification(Class).
		final T[] ret = (T[])(_getFilteredDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
		return new ObList<T>(ret);
	}


	private native IBpmnDataAssociation[] _getFilteredDataOutputAssociation(int sessionId, int mid, long hid, long lid, int filterMetaclassId);





	/**
	 * Remove a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void removeDataOutputAssociation (IBpmnDataAssociation someVal) {
		if (someVal == null) 
			throw new NullPointerException("removeDataOutputAssociation: The parameter 'element' cannot be null");
		_removeDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _removeDataOutputAssociation(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);


	/**
	 * Returns the loopCharacteristics.
	 *
	 * @return an element
	 * 
	 */
	@Override
	public IBpmnLoopCharacteristics getLoopCharacteristics () {
		return _getLoopCharacteristics(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native IBpmnLoopCharacteristics _getLoopCharacteristics(int sessionId, int mid, long hid, long lid);

	/**
	 * Sets the loop characteristics of the Activity.
	 *
	 * @param someVal the loop characteristics, or null to clear them
	 *
	 */
	@Override
	public void setLoopCharacteristics (IBpmnLoopCharacteristics someVal) {
		// This follows the same rule as setDefaultFlow: null clears the loop characteristics and
		// is sent as zeros rather than rejected.
		if (someVal == null) {
			_setLoopCharacteristics(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		}
		else {
			_setLoopCharacteristics(_sessionId, getMetaclassId(), _hid, _lid, 
					someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());		
		}
	}


	private native void _setLoopCharacteristics(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);



	/**
	 * Add a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void addCompensateEventDefinitions (IBpmnCompensateEventDefinition someVal) {
		// Same null rule and triple encoding as the other add methods.
		if (someVal == null) 
			throw new NullPointerException("addCompensateEventDefinitions: The 'element' parameter cannot be null.");
		_addCompensateEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _addCompensateEventDefinitions(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);

	/**
	 * Get the number of linked elements
	 *
	 * @return the number of linked elements
	 *
	 */
	@Override
	public int cardCompensateEventDefinitions () {
		return _cardCompensateEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native int _cardCompensateEventDefinitions(int sessionId, int mid, long hid, long lid);
	/**
	 * Get the number of linked elements of a specific metaclass
	 *
	 * @return the number of linked elements of a specific metaclass
	 *
	 */
	@Override
	public int cardCompensateEventDefinitions (Class<? extends IBpmnCompensateEventDefinition> filterMetaclass) {
		final int filterMetaclassId;

		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredCompensateEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}


	private native int _cardFilteredCompensateEventDefinitions(int sessionId, int mid, long hid, long lid, int filterMetaclassId);



	/**
	 * Get the list of linked elements
	 *
	 * @return the list of linked elements
	 *
	 */
	@Override
	public ObList<IBpmnCompensateEventDefinition> getCompensateEventDefinitions () {
		return new ObList<>(Arrays.asList(_getCompensateEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid)));
	}


	private native IBpmnCompensateEventDefinition[] _getCompensateEventDefinitions(int sessionId, int mid, long hid, long lid);





	/**
	 * Get the list of linked elements of a specific metaclass
	 *
	 * @return the list of linked elements of a specific metaclass
	 *
	 */
	@Override
	public <T extends IBpmnCompensateEventDefinition> ObList<T> getCompensateEventDefinitions (Class<T> filterMetaclass) {
		final int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
		}
		catch (final Exception e) {
			throw new IllegalArgumentException(e);
		}
		// This is an unchecked cast, as in getInputSpecification(Class). It relies on the native
		// filter returning only elements of type T.
		final T[] ret = (T[])(_getFilteredCompensateEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
		return new ObList<T>(ret);
	}


	private native IBpmnCompensateEventDefinition[] _getFilteredCompensateEventDefinitions(int sessionId, int mid, long hid, long lid, int filterMetaclassId);





	/**
	 * Remove a link with an element.
	 *
	 * @param someVal an element
	 *
	 */
	@Override
	public void removeCompensateEventDefinitions (IBpmnCompensateEventDefinition someVal) {
		// As with the other remove methods, the link is matched by metaclass id and hid/lid, not
		// by Java object identity.
		if (someVal == null) 
			throw new NullPointerException("removeCompensateEventDefinitions: The parameter 'element' cannot be null");
		_removeCompensateEventDefinitions(_sessionId, getMetaclassId(), _hid, _lid, someVal.getMetaclassId(), someVal.getHid(), someVal.getLid());
	}


	private native void _removeCompensateEventDefinitions(int sessionId, int mid, long hid, long lid, 
			int someValMetaclassId, long someValHId, long someValLId);



}
