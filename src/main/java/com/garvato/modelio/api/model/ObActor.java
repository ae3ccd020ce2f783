package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation value must stay equal to the string returned by getMetaclassName.
 */
@UMLMetaclassName("Actor")
public class ObActor extends ObGeneralClass implements IActor {

    /**
     * Returned by getMetaclassId in place of any inherited metaclass id.
     */
    final static int _MetaclassId =  196;

    private static final long serialVersionUID = 1889177011054471202L;

    /**
     * Get the metaclass Id.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Get the metaclass name.
     */
    @Override
    public String getMetaclassName() {
        return "Actor";
    }

    /**
     * Native constructor.
     */
    ObActor(final int __sessionId, final long __hid, final long __lid) {
        // The session id and hid/lid pair identify the model object; the constructor is
        // package-private.
        super(__sessionId, __hid, __lid);
    }

    /**
     * Introduced operation to invoke the right "visit" method on a metamodel visitor.
     */
    @Override
    public Object accept(final IMetamodelVisitor __visitor) {
        // Dispatches to the Actor-specific visit method.
        return __visitor.visitActor(this);
    }
}
