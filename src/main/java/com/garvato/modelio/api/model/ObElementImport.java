package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A class describing an element import in the model.
 * @see com.garvato.modelio.api.model.uml.statik.IElementImport UML API documentation: ElementImport
 * @objid d6337a5c-81f4-4388-8a99-229bf6265418
 */
@UMLMetaclassName("ElementImport")
public class ObElementImport extends ObModelElement
        implements
            IElementImport {
    // _MetaClassId stands for "ElementImport"
    static final int _MetaclassId = 58;
    private static final long serialVersionUID = -1603040510644760603L;

    /**
     * Every native call passes this id, inherited ones included, so ElementImport data is
     * addressed as metaclass 58.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ElementImport";
    }

    /**
     * Create the ObElementImport from a session Id, a hid and a lid.
     * @objid 9d80f8a1-1322-40c4-a867-d22855faa14f
     * */
    ObElementImport(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /********************************* ACCEPT **************************************************/

    @Override
    public Object accept(IMetamodelVisitor v) {

        // Dispatches to the ElementImport-specific visit method rather than the one for its
        // superclass.
        return v.visitElementImport(this);
    }

    /**
     * Get the scope of importation.
     * @return the scope of the importation
     * @objid a3e8bd8a-5043-445d-a697-4ebd95b29c9d
     */
    public ObVisibilityModeEnum getVisibility() {
        // The native result is used as an index into the enum constants, so it must follow their
        // declaration order. A value out of range throws ArrayIndexOutOfBoundsException.
        return ObVisibilityModeEnum.values()[_getVisibility(_sessionId, getMetaclassId(), _hid, _lid)];
    }

    private native int _getVisibility(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the scope of importation.
     * @param value the scope of the importation
     * @objid ad5c4ec8-d3f5-4b0b-bd17-cd352b157520
     */
    public void setVisibility(ObVisibilityModeEnum value) {
        if (value == null) {
            throw new NullPointerException("setVisibility: The parameter 'value' cannot be null");
        }
        // Stored as the ordinal. Reordering the ObVisibilityModeEnum constants would change how
        // stored values are read back.
        _setVisibility(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }

    private native void _setVisibility(int sessionId, int metaclassId, long hid, long lid, int value);

    /**
     * Get the element imported by this element import.
     * @return the imported element
     * @objid 079a5c04-cdb7-47ac-a393-9fcc75aef208
     */
    public INameSpace getImportedElement() {
        return _getImportedElement(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native INameSpace _getImportedElement(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the element imported by this element import.
     * @param element the imported element
     * @objid de235c55-67d8-4ef9-8479-1c90ff58af28
     */
    public void setImportedElement(INameSpace element) {
        if (element == null) {
            // The imported element is mandatory, so null is rejected instead of clearing the link.
            throw new NullPointerException("setImportedElement: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setImportedElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setImportedElement(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId,
            long elementHid, long elementLid);

    /**
     * Get the namespace in which this element import is declared.
     * @return the namespace where the importation is specified
     * @objid 8ace81b8-c619-4d63-9b7a-097cd7dad767
     */
    public INameSpace getImportingNameSpace() {
        return _getImportingNameSpace(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native INameSpace _getImportingNameSpace(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the namespace in which this element import is declared.
     * @param element the importing namespace
     * @objid e3880c6b-23cb-4a78-96bc-12971205b147
     */
    public void setImportingNameSpace(INameSpace element) {
        if (element == null) {
            // Null is accepted here, unlike setImportedElement, and is sent as zero metaclass id,
            // hid and lid.
            _setImportingNameSpace(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setImportingNameSpace(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setImportingNameSpace(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId,
            long elementHid, long elementLid);

    /**
     * Get the importing operation that nests this importation.
     * @return the importing Operation.
     * @objid 95d19409-398b-4647-9929-585b889bbe17
     */
    public IOperation getImportingOperation() {
        return _getImportingOperation(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IOperation _getImportingOperation(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Specifies the ImportingOperation that nests this Importation.
     * @param element The new Importing Operation
     * @objid 419130cc-b90b-49cd-9b1b-8d852109d6c9
     */
    public void setImportingOperation(IOperation element) {
        if (element == null) {
            // Same null handling as setImportingNameSpace.
            _setImportingOperation(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setImportingOperation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setImportingOperation(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId,
            long elementHid, long elementLid);
}
