package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * All metamodel behavior diagrams metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("BehaviorDiagram")
public interface IBehaviorDiagram extends IAbstractDiagram {

    /**
     * Hides IAbstractDiagram.MetaclassName and equals this interface's annotation value.
     */
    static final String MetaclassName = "BehaviorDiagram";


}
