/*
 * Binds the deployment diagram type to its metaclass id and name on top of the static diagram
 * behaviour it inherits, adding no fields. Code in the same package builds it from a session id
 * and two handle values passed straight to the superclass, and visitors reach it through accept.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IDeploymentDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of {@link IDeploymentDiagram} interface that delegates its calls to Modelio proxy with JNI.
 * 
 */
@UMLMetaclassName("DeploymentDiagram")
public class ObDeploymentDiagram extends ObStaticDiagram implements IDeploymentDiagram {

    /** Serialization UID **/
    private static final long serialVersionUID = 1L;

    /** JNI Metaclass Id **/
    static final int _MetaclassId = 14;

    @Override
    public String getMetaclassName() {
        return "DeploymentDiagram";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    ObDeploymentDiagram(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        // Double dispatch: the visitor's deployment-diagram handler runs and its result is
        // returned unchanged.
        return visitor.visitDeploymentDiagram(this);
    }

}
