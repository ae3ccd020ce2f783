package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Use case diagram metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("UseCaseDiagram")
public interface IUseCaseDiagram extends IStaticDiagram {

    /**
     * Hides IStaticDiagram.MetaclassName and must equal the annotation value above.
     */
    static final String MetaclassName = "UseCaseDiagram";


}
