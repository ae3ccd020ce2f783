package com.garvato.modelio.api.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * A graphic (node or link) shown in a diagram for a model element.
 */
public interface IDiagramGraphic {
    IElement getElement();

    void mask();

    String getProperty(String name);

    void setProperty(String name, String value);
}
