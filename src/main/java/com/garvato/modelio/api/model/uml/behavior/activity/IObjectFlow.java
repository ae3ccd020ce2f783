/*
 * Declares an activity edge that carries transformation and selection behaviors as text, multicast
 * and multireceive flags, and an effect taken from ObObjectFlowEffectKindEnum.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : ObjectFlow<br>
 */
@UMLMetaclassName("ObjectFlow")
public interface IObjectFlow extends IActivityEdge {
    public static final String MetaclassName = "ObjectFlow";

    /**
     * Both behaviors are plain strings here, not references to behavior elements.
     */
    public String getTransformationBehavior();

    public void setTransformationBehavior(String transformationBehavior);

    public String getSelectionBehavior();

    public void setSelectionBehavior(String selectionBehavior);

    public boolean isMultiCast();

    public void setMultiCast(boolean multiCast);

    public boolean isMultiReceive();

    public void setMultiReceive(boolean multiReceive);

    /**
     * The effect uses the constants of ObObjectFlowEffectKindEnum.
     */
    public ObObjectFlowEffectKindEnum getEffect();

    public void setEffect(ObObjectFlowEffectKindEnum effect);

}
