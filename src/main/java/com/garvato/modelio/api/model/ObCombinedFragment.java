package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.ICombinedFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionOperand;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObInteractionOperatorEnum;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObRelativeTimeEnum;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Interaction fragment made of operands combined by an interaction operator.
 */
@UMLMetaclassName("CombinedFragment")
public class ObCombinedFragment extends ObInteractionFragment implements ICombinedFragment
{
    /**
     * Keep this constant so that serialized handles stay compatible.
     */
    private static final long serialVersionUID = -3252189720527287710L;

    /**
     * Adds 'element' as an operand of this fragment, without a reference position.
     */
    public void addOperand(IInteractionOperand element)
    {
        if (element == null) {
            throw new NullPointerException("addOperand(...): The 'element' parameter must not be null");
        }
        // Appends by delegating to insert with no reference operand. Where a DURING operand with
        // no reference ends up is decided natively.
        insert(element, null, ObRelativeTimeEnum.DURING);
    }

    /**
     * Passed on every native call. It must match the native id for CombinedFragment.
     */
    static final int _MetaclassId = 254;

    @Override
    public int getMetaclassId() {
        // Native calls read this method, so a subclass override changes the id they send.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "CombinedFragment";
    }

    /**
     * Inserts a new operand element.
     * 
     * @param element the new operand to insert (must not be null).
     * @param before the reference operand, or null if no position is defined.
     * @param time the position of the new element relative to the reference operand.
     * @return the inserted IInteractionOperand element (the same one as the parameter element).
     */
    public IInteractionOperand insert(IInteractionOperand element, IInteractionOperand before, ObRelativeTimeEnum time)
    {
        if (element == null) {
            throw new NullPointerException("insert(...): The 'operand' parameter must not be null");
        }

        // With no reference operand, the three identifiers stay zero. That is how "no position"
        // reaches the native side.
        long beforeHid = 0;
        long beforeLid = 0;
        int beforeMetaclassId = 0;

        // Only a non-null reference is read. A null reference never throws.
        if (before != null) {
            beforeHid = before.getHid();
            beforeLid = before.getLid();
            beforeMetaclassId = before.getMetaclassId();
        }

        // time.ordinal() is evaluated here, so a null time throws NullPointerException before
        // anything reaches the native side. Only the ordinal is sent, so reordering the
        // ObRelativeTimeEnum constants changes what the native side receives.
        _insertInteractionOperand(_sessionId, getMetaclassId(), getHid(), getLid(), element.getMetaclassId(), element.getHid(), element.getLid(),
                beforeMetaclassId, beforeHid, beforeLid, time.ordinal());

        // Returns the argument itself, so callers can chain on the inserted operand.
        return element;
    }

    private native void _insertInteractionOperand(int sessionId, int elementMetaclassId, long hid, long lid,
            int elementMetaclassId2,
            long elementHid, long elementLid,
            int beforeMetaclassId, long beforeHid, long beforeLid,
            int relativeTime);

    // ################
    // # Constructors #
    // ################

    ObCombinedFragment(int sessionId, long hid, long lid) {
        // Package-private, so handles are only created from within this package.
        super(sessionId, hid, lid);
    }

    // #####################
    // # Class Extensions  #
    // #####################

    /**
     * Visitor method that redirects the method call to the proper visitCombinedFragment method of
     * the given visitor.
     * 
     * @param visitor [in] the visitor which will visit this object
     * @return the result of the visit
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch: the visitor's method chosen at compile time is visitCombinedFragment.
        return visitor.visitCombinedFragment(this);
    }

    // ###############################################
    // # Simple T_REL relations
    // ###############################################

    /**
     * Get the attribute 'operator'<p>
     * docs: The interaction operator of this CombinedFragment. 
     *
     * @return the attribute, cannot be null, (Associated to '[1..1]' multiplicity)
     */
    public ObInteractionOperatorEnum getOperator() {
        // The native side returns an ordinal that indexes ObInteractionOperatorEnum. A value
        // outside the enum's range throws ArrayIndexOutOfBoundsException. The enum's declaration
        // order must match the native numbering.
        return ObInteractionOperatorEnum.values()[_getOperator(_sessionId, getMetaclassId(), _hid, _lid)];
    }

    private native int _getOperator(int sessionId, int thisMetaclassId, long hid, long lid);

    /**
     * Set the attribute 'operator'.<p>
     * docs: The interaction operator of this CombinedFragment. 
     *
     * @param element the attribute, cannot be null, (Associated to '[1..1]' multiplicity)
     */
    public void setOperator(ObInteractionOperatorEnum element) {

        // The [1..1] multiplicity means there is no empty operator, and null has no ordinal to
        // send.
        if (element == null) {
            throw new NullPointerException("setOperator: The parameter 'value' cannot be null");
        }
        // Sends the ordinal, which is the same index getOperator reads back.
        _setOperator(_sessionId, getMetaclassId(), _hid, _lid, element.ordinal());

    }

    private native void _setOperator(int sessionId, int thisMetaclassId, long hid, long lid, int operator);

    // ###############################################
    // # Collection T_RELs
    // ###############################################

    // ********** 'fragmentGate' association *********

    /**
     * Adds 'element' in {@link Collection} 'fragmentGate'.
     *
     * @param element the element to add (non null).
     */
    public void addFragmentGate(IGate element) {

        if (element == null) {
            throw new NullPointerException("addFragmentGate: The 'element' parameter cannot be null.");
        }
        // The gate is sent by its metaclass id and hid/lid pair.
        _addFragmentGate(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

    }

    private native void _addFragmentGate(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);

    /**
     * Get all elements in Collection 'fragmentGate'.
     *
     * @return list of result elements.
     */
    public ObList<IGate> getFragmentGate() {
        // The array is wrapped without copying. With no gates the list is empty, not null.
        IGate[] array = _getFragmentGate(_sessionId, getMetaclassId(), _hid, _lid);
        return new ObList<IGate>(Arrays.asList(array));
    }

    private native IGate[] _getFragmentGate(int sessionId, int thisMetaclassId, long hid, long lid);

    /**
     * Get the cardinality of the Collection 'fragmentGate'.
     *
     * @return an int for the cardinality.
     */
    public int cardFragmentGate() {
        // The count is taken natively, without building the list.
        return _cardFragmentGate(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardFragmentGate(int sessionId, int thisMetaclassId, long hid, long lid);

    /**
     * Get all elements in Collection 'fragmentGate' filtered with the Java class (meta-class) given as
     * the parameter.
     * <p>All elements that are instance of the class are returned.
     *
     * @param filterMetaclass all returned elements will be instances of this class
     * @throws IllegalArgumentException if the given class is not valid (unknown class) 
     */
    public <T extends IGate> ObList<T> getFragmentGate(Class<T> filterMetaclass) {

        int filterMetaclassId;
        try {
            // Every exception from the lookup becomes IllegalArgumentException with the original
            // kept as its cause.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception exception) {
            throw new IllegalArgumentException(exception);
        }
        // The native side filters by metaclass id. Java does no instanceof check.
        IGate[] array = _getFilteredFragmentGate(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
        // The cast picks the ObList constructor that takes an IElement array. The elements are not
        // checked against T here.
        return new ObList<T>((IElement[]) array);

    }

    private native IGate[] _getFilteredFragmentGate(int sessionId, int thisMetaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Get  the cardinality of the Collection 'fragmentGate' filtered with the Java class (meta-class) given 
     * as the parameter.
     * All elements that are instance of the class are counted.
     *
     * @param filterMetaclass all counted elements will be instances of this class
     * @throws IllegalArgumentException if the given class is not valid (unknown class)
     */
    public int cardFragmentGate(Class<? extends IGate> filterMetaclass) {
        int filterMetaclassId;
        try {
            // Lookup failures are reported the same way as in getFragmentGate(Class).
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception exception) {
            throw new IllegalArgumentException(exception);
        }
        return _cardFilteredFragmentGate(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);

    }

    private native int _cardFilteredFragmentGate(int sessionId, int thisMetaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Removes 'element' from {@link Collection} 'fragmentGate'.
     *
     * @param element the element to remove (non null).
     */
    public void removeFragmentGate(IGate element) {

        // Null is refused before the native call.
        if (element == null) {
            throw new NullPointerException("removeFragmentGate: The parameter 'element' cannot be null");
        }
        _removeFragmentGate(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

    }

    private native void _removeFragmentGate(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);

    // ********** 'operand' association *********

    private native void _addOperand(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);

    /**
     * Get the cardinality of the Collection 'operand'.
     *
     * @return an int for the cardinality.
     */
    public int cardOperand() {
        // Counts all operands natively, whatever their metaclass.
        return _cardOperand(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOperand(int sessionId, int thisMetaclassId, long hid, long lid);

    /**
     * Get all elements in Collection 'operand' filtered with the Java class (meta-class) given as
     * the parameter.
     * <p>All elements that are instance of the class are returned.
     *
     * @param filterMetaclass all returned elements will be instances of this class
     * @throws IllegalArgumentException if the given class is not valid (unknown class) 
     */
    public <T extends IInteractionOperand> ObList<T> getOperand(Class<T> filterMetaclass) {

        int filterMetaclassId;
        try {
            // Lookup failures become IllegalArgumentException, as for the other filtered getters.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception exception) {
            throw new IllegalArgumentException(exception);
        }
        // The operands are selected natively by metaclass id.
        IInteractionOperand[] array = _getFilteredOperand(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
        return new ObList<T>((IElement[]) array);

    }

    private native IInteractionOperand[] _getFilteredOperand(int sessionId, int thisMetaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Get  the cardinality of the Collection 'operand' filtered with the Java class (meta-class) given 
     * as the parameter.
     * All elements that are instance of the class are counted.
     *
     * @param filterMetaclass all counted elements will be instances of this class
     * @throws IllegalArgumentException if the given class is not valid (unknown class)
     */

    public int cardOperand(Class<? extends IInteractionOperand> filterMetaclass) {
        int filterMetaclassId;
        try {
            // Resolved and reported the same way as in getOperand(Class).
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception exception) {
            throw new IllegalArgumentException(exception);
        }
        return _cardFilteredOperand(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);

    }

    private native int _cardFilteredOperand(int sessionId, int thisMetaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Removes 'element' from {@link Collection} 'operand'.
     *
     * @param element the element to remove (non null).
     */
    public void removeOperand(IInteractionOperand element) {

        if (element == null) {
            throw new NullPointerException("removeOperand: The parameter 'element' cannot be null");
        }
        // The operand is identified by its metaclass id and hid/lid pair, not by Java object
        // identity.
        _removeOperand(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

    }

    private native void _removeOperand(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);
    /**
     * Get all elements in Collection 'operand'.
     *
     * @return list of result elements.
     */
    public ObList<IInteractionOperand> getOperand() {
        // The array is wrapped without copying. With no operands the list is empty.
        IInteractionOperand[] array = _getOperand(_sessionId, getMetaclassId(), _hid, _lid);
        return new ObList<IInteractionOperand>(Arrays.asList(array));
    }

    private native IInteractionOperand[] _getOperand(int sessionId, int thisMetaclassId, long hid, long lid);

}
