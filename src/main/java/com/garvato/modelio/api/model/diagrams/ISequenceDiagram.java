/*
 * Declares the sequence diagram interface, a behavior diagram that adds only its own metaclass
 * name constant.
 */
package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Sequence diagram metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("SequenceDiagram")
public interface ISequenceDiagram extends IBehaviorDiagram {

    static final String MetaclassName = "SequenceDiagram";


}
