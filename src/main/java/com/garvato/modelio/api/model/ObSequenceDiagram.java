package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation and getMetaclassName carry the same name, so a rename has to change both.
 */
@UMLMetaclassName("SequenceDiagram")
public class ObSequenceDiagram extends ObBehaviorDiagram implements ISequenceDiagram {

    /**
     * This class adds no associations of its own, only its id, name and visitor upcall.
     */
    static final int _MetaclassId = 17;

    @Override
    public int getMetaclassId()
    {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName()
    {
        return "SequenceDiagram";
    }

    /** Internal constructor */
    ObSequenceDiagram(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor, using the standard double-dispatch mechanism.
     * Invokes the {@code visitSequenceDiagram(this)} upcall.
     * @param visitor a metamodel visitor (not null)
     * @return the value computed by the metamodel visitor.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitSequenceDiagram(this);
    }

    private static final long serialVersionUID = 4645949765454518423L;

}
