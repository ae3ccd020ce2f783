/*
 * Declares the state machine diagram interface, a behavior diagram that adds only its own
 * metaclass name constant.
 */
package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * States diagram metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("StateMachineDiagram")
public interface IStateMachineDiagram extends IBehaviorDiagram {

    static final String MetaclassName = "StateMachineDiagram";


}
