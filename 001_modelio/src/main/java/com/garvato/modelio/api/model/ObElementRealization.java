package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElementRealization;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
* A class describing an element realization in the model.
* @see com.garvato.modelio.api.model.uml.infrastructure.IElementRealization UML API documentation: ElementRealization
* @objid 9166d51a-68b5-4e21-aeca-5241d2f5bf15
 */
@UMLMetaclassName("ElementRealization")
public class ObElementRealization extends ObAbstraction
        implements
            IElementRealization {
    // _MetaClassId stands for "ElementRealization"
    static final int _MetaclassId = 122;
    private static final long serialVersionUID = 7157733274779601032L;

    @Override
    public int getMetaclassId() {
        // Every native call, inherited ones included, passes this id to address ElementRealization
        // data.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ElementRealization";
    }

    /**
     * Create the ObElementRealization from a session Id, a hid and a lid.
     * @objid 0dc25ff8-7b3e-4ee9-8573-95242ea456e1
     * */
    ObElementRealization(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /********************************* ACCEPT **************************************************/

    @Override
    public Object accept(IMetamodelVisitor v) {

        // Dispatches to the ElementRealization-specific visit method, so visitors can tell it
        // apart from its superclass.
        return v.visitElementRealization(this);
    }
}
