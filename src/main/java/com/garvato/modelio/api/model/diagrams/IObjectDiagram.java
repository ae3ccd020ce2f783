package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Object diagram metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("ObjectDiagram")
public interface IObjectDiagram extends IStaticDiagram {

    /**
     * Hides IStaticDiagram.MetaclassName and must equal the annotation value above.
     */
    static final String MetaclassName = "ObjectDiagram";


}
