package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.analyst.IPropertyEnumerationLitteral;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
* A class describing an enumerated property type in the model.
* @see com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType UML API documentation: EnumeratedPropertyType
* @objid 3d8ee78e-e634-4c81-89d6-4675a685ba07
 */
@UMLMetaclassName("EnumeratedPropertyType")
public class ObEnumeratedPropertyType extends ObPropertyType
        implements
            IEnumeratedPropertyType {
    // _MetaClassId stands for "EnumeratedPropertyType"
    static final int _MetaclassId = 130;
    private static final long serialVersionUID = -5451693680656512122L;

    @Override
    public int getMetaclassId() {
        // Every native call, inherited ones included, passes this id to address
        // EnumeratedPropertyType data.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "EnumeratedPropertyType";
    }

    /**
     * Create the ObEnumeratedPropertyType from a session Id, a hid and a lid.
     * @objid d5a8e3ad-3e49-4761-aef3-d2fd8a08ac95
     * */
    ObEnumeratedPropertyType(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /********************************* ACCEPT **************************************************/

    @Override
    public Object accept(IMetamodelVisitor v) {

        // Dispatches to the EnumeratedPropertyType-specific visit method.
        return v.visitEnumeratedPropertyType(this);
    }

    /**
     * The link to the particular values that this TagType can take.
     * @param element The value to add.
     * @objid ff03524a-42f7-4261-afb8-03c50da975c9
     */
    public void addLitteral(IPropertyEnumerationLitteral element) {
        // Rejected before any call, because the literal's metaclass id, hid and lid must be read.
        if (element == null) {
            throw new NullPointerException("addLitteral: The 'element' parameter cannot be null.");
        }
        _addLitteral(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addLitteral(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * The link to the particular values that this TagType can take.
     * @return The effective cardinal.
     * @objid 9b293488-2f81-4d73-b818-1a6053264a66
     */
    public int cardLitteral() {
        return _cardLitteral(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardLitteral(int sessionId, int metaclassId, long hid, long lid);

    /**
     * The link to the particular values that this TagType can take.
     * @param type The type of the elements. The type of the element parameter shall be the effective type of the relation.
     * @return The effective cardinal.
     * @objid ff73ab4b-5d65-473d-ae84-278d65a42a14
     */
    public int cardLitteral(Class<? extends IPropertyEnumerationLitteral> type) {

        int typeId;
        try {
            // Any failure to resolve the filter class is rethrown as IllegalArgumentException,
            // with the original exception as cause.
            typeId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
        return _cardFilteredLitteral(_sessionId, getMetaclassId(), _hid, _lid, typeId);
    }

    private native int _cardFilteredLitteral(int sessionId, int metaclassId, long hid, long lid, int typeId);

    /**
     * The link to the particular values that this TagType can take.
     * @return The list of elements.
     * @objid 5650ad1a-0d04-489e-9b84-e6eb3c9eb82c
     */
    public ObList<IPropertyEnumerationLitteral> getLitteral() {
        // The native array is wrapped as a list. The filtered getter instead passes the array
        // directly.
        return new ObList<IPropertyEnumerationLitteral>(Arrays.asList(_getLitteral(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IPropertyEnumerationLitteral[] _getLitteral(int sessionId, int metaclassId, long hid, long lid);

    /**
     * The link to the particular values that this TagType can take.
     * @param type The type of the elements. The type of the element parameter shall be the effective type of the relation.
     * @return The list of elements.
     * @objid 835178da-307e-4119-811a-57019fa2d0f2
     */
    public <T extends IPropertyEnumerationLitteral> ObList<T> getLitteral(Class<T> type) {

        int typeId;
        try {
            typeId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
        // Unchecked cast. At run time it is IPropertyEnumerationLitteral[], so a mismatched
        // element only fails where the caller uses it as T.
        return new ObList<T>((T[]) _getFilteredLitteral(_sessionId, getMetaclassId(), _hid, _lid, typeId));
    }

    private native IPropertyEnumerationLitteral[] _getFilteredLitteral(int sessionId, int metaclassId, long hid, long lid, int typeId);

    /**
     * The link to the particular values that this TagType can take.
     * @param element The value to remove.
     * @objid ff867212-c6be-4499-8af2-ae7ab0814b12
     */
    public void removeLitteral(IPropertyEnumerationLitteral element) {
        if (element == null) {
            // Same precondition as addLitteral: the literal's identifiers are needed.
            throw new NullPointerException("removeLitteral: The parameter 'element' cannot be null");
        }
        _removeLitteral(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeLitteral(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);
}
