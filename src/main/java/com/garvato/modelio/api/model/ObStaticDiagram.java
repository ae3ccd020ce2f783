/*
 * Maps the static diagram metaclass onto a Java wrapper class. It reports a fixed metaclass id and
 * name and sends visitors to visitStaticDiagram. It adds no fields or native calls beyond the
 * serial id and the metaclass id.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("StaticDiagram")
public class ObStaticDiagram extends ObAbstractDiagram implements IStaticDiagram {
    
    /* (non-Javadoc)
     * @see com.garvato.modelio.api.model.ObElement#getMetaclassId()
     */
    @Override
    public int getMetaclassId() {
        return ObStaticDiagram._MetaclassId;
    }
    
    /* (non-Javadoc)
     * @see com.garvato.modelio.api.model.ObElement#getMetaclassName()
     */
    public String getMetaclassName() {
        return "StaticDiagram";
    }

    /**
     * Creates the wrapper for the given session and object ids.
     */
    ObStaticDiagram(int sessionId, long hid, long lid) {
        // The constructor is package-private, so only this package creates these wrappers.
        super(sessionId, hid, lid);
    }
    
    /* (non-Javadoc)
     * @see com.garvato.modelio.api.model.ObElement#accept(com.garvato.modelio.api.utils.IMetamodelVisitor)
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitStaticDiagram(this);
    }

    /**
     * This package-visible id is what getMetaclassId returns for this wrapper.
     */
    static final int _MetaclassId = 19;
    /** Serial version UID */
	private static final long serialVersionUID = 3139447268142951521L;
}
