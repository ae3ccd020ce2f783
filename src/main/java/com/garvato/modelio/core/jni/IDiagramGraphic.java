package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Graphic elements in a diagram representation.
 * 
 */
public interface IDiagramGraphic {
    /**
     * Masks this graphic element.
     * <p>
     * Masking removes a graphic element from the client (diagram) perspective while not affecting the modeling
     * perspective.
     */
    void mask();

    /**
     * Get this graphic's associated element.
     * 
     * @return this graphic model element or null if this graphic has no associated element.
     */
    IElement getElement();

    /**
     * Get the diagram representation this graphic element belongs to.
     * 
     * @return this graphic parent diagram representation.
     */
    IDiagramRepresentation getRepresentation();

    /**
     * Get the named custom property of this graphic.
     * 
     * @param name
     *            the name of the property
     * @return String the value of the property
     */
    String getProperty(String name);

    /**
     * Sets the property's value.
     * 
     * @see #getProperty(String)
     * 
     * @param name
     *            the name of the property
     * @param value
     *            the value of the property.
     */
    void setProperty(String name, String value);
}
