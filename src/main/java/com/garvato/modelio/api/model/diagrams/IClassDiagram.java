package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Class diagram metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("ClassDiagram")
public interface IClassDiagram extends IStaticDiagram {

    /**
     * Hides IStaticDiagram.MetaclassName and must equal the annotation value above.
     */
    static final String MetaclassName = "ClassDiagram";


}
