package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Activity diagram metaclass Metamodel persistent interface.
 */

@UMLMetaclassName("ActivityDiagram")
public interface IActivityDiagram extends IBehaviorDiagram {

    /**
     * Hides the inherited MetaclassName. It matches this interface's UMLMetaclassName annotation
     * and must stay so.
     */
    static final String MetaclassName = "ActivityDiagram";

    // Attribute 'isVertical'

    /**
     * Attribute 'isVertical'
     */
    boolean isVertical();

    /**
     * Attribute 'isVertical'
     */
    void setVertical(boolean value);


}
