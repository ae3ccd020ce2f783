package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Proxy to the SequenceDiagram element of a project. It adds no associations of its own, only its
 * metaclass identity and visitor dispatch.
 */
@UMLMetaclassName("SequenceDiagram")
public class ObSequenceDiagram extends ObBehaviorDiagram implements ISequenceDiagram {
    /**
     * Must stay equal to the literal returned by getMetaclassId.
     */
    static final int _MetaclassId = 15;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId() {
        return 15;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName() {
        return "SequenceDiagram";
    }

    /**
     * Serialization Id.
     */
    private static final long serialVersionUID = 4645949765454518423L;

    /**
     * Constructor of the ObSequenceDiagram class.
     * 
     * @param sessionId
     * a session identifier
     * @param hid
     * a valid model element Id
     * @param lid
     * a valid model element Id.
     */
    ObSequenceDiagram(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Routes visitors to visitSequenceDiagram rather than the behavior diagram method.
        return v.visitSequenceDiagram(this);
    }
}
