package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Composite structure diagram metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("CompositeStructureDiagram")
public interface ICompositeStructureDiagram extends IStaticDiagram {

    /**
     * Hides IStaticDiagram.MetaclassName and must equal the annotation value above.
     */
    static final String MetaclassName = "CompositeStructureDiagram";


}
