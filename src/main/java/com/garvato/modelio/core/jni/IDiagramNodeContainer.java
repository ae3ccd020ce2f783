package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.Collection;

/**
 * Basic graphic object that can be used as containers of other graphic nodes or
 * model elements.
 * 
 */
public interface IDiagramNodeContainer {

    /**
     * Gets the graphic elements that belong to this node.
     * 
     * @return a collection containing the children graphic elements.
     */
    Collection<IDiagramGraphic> getChildrenGraphics();

    /**
     * Gets the non-graphic elements that belong to this node.
     * 
     * 
     * @return a collection containing the non-graphic children elements.
     */
    Collection<IElement> getChildrenElements();
}
