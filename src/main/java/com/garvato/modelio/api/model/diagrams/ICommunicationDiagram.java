/*
 * Declares the communication diagram interface, a behavior diagram that adds only its own
 * metaclass name constant.
 */
package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Communication diagram metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("CommunicationDiagram")
public interface ICommunicationDiagram extends IBehaviorDiagram {

    static final String MetaclassName = "CommunicationDiagram";


}
