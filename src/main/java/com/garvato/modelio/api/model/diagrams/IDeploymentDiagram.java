/*
 * Declares the deployment diagram interface, a static diagram that adds only its own metaclass
 * name constant.
 */
package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Deployment diagram metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("DeploymentDiagram")
public interface IDeploymentDiagram extends IStaticDiagram {

    static final String MetaclassName = "DeploymentDiagram";


}
