package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.awt.Rectangle;

/**
 * Graphic nodes in a diagram representation.
 * 
 */
public interface IDiagramNode {

    /**
     * Set node bounds into diagram representation.
     * 
     * @param bounds
     *            the new node bounds.
     */
    void setBounds(Rectangle bounds);

    /**
     * Get node bounds.
     * 
     * @return the node bounds.
     */
    Rectangle getBounds();

    /**
     * Fit size to diagram content.
     */
    void fitToContent();

    /**
     * Get the parent element associated to this node.
     * 
     * @return the parent element.
     */
    IElement getParentElement();

    /**
     * Get the node which is the parent of this node.
     * 
     * @return the parent node.
     */
    IDiagramNodeContainer getParentNode();

}
