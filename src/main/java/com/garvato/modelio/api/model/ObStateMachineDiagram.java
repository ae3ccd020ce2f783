/*
 * Maps the state machine diagram metaclass onto a Java wrapper class. It reports a fixed metaclass
 * id and name and routes visitors to visitStateMachineDiagram. It declares no fields or native
 * calls of its own beyond the serial id and the metaclass id.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IStateMachineDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("StateMachineDiagram")
public class ObStateMachineDiagram extends ObBehaviorDiagram implements IStateMachineDiagram {

    /** Serial version UID */
	private static final long serialVersionUID = 1L;
	
	/* (non-Javadoc)
     * @see com.garvato.modelio.api.model.ObElement#getMetaclassName()
     */
    public String getMetaclassName() {
        return "StateMachineDiagram";
    }

    /* (non-Javadoc)
     * @see com.garvato.modelio.api.model.ObElement#getMetaclassId()
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }
    /**
     * This package-visible id is returned by getMetaclassId. Declaring it after that method is
     * legal because it is only read inside a method body.
     */
    static final int _MetaclassId = 18;

    /**
     * Creates the wrapper for the given session and object ids.
     */
    ObStateMachineDiagram(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }
    
    /* (non-Javadoc)
     * @see com.garvato.modelio.api.model.ObElement#accept(com.garvato.modelio.api.utils.IMetamodelVisitor)
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitStateMachineDiagram(this);
    }
}
