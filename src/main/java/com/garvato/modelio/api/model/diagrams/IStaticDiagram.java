package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * All metamodel static diagram metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("StaticDiagram")
public interface IStaticDiagram extends IAbstractDiagram {

    /**
     * Hides IAbstractDiagram.MetaclassName and must equal the annotation value above.
     */
    static final String MetaclassName = "StaticDiagram";


}
