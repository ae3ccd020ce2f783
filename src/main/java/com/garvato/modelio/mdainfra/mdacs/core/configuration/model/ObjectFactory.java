/*
 * Registry JAXB consults to create the module descriptor root and to wrap palette children as
 * named elements. createModule supplies the root object. The three element declarations map the
 * diagramCommand, diagramCommandBox and diagramCommandLink tags to their classes only when those
 * tags appear inside a Palette. This lets JAXB tell the entries apart in the palette's mixed
 * content.
 */
package com.garvato.modelio.mdainfra.mdacs.core.configuration.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory of the module descriptor classes, used by JAXB.
 */
@XmlRegistry
public class ObjectFactory {

    public Module createModule() {
        return new Module();
    }

    @XmlElementDecl(name = "diagramCommand", scope = Module.Gui.CustomizedDiagram.Palette.class)
    public JAXBElement<DiagramCommand> createDiagramCommand(DiagramCommand value) {
        // The QName is built from a local name alone, so it matches only unqualified tags, and the
        // Palette scope limits the mapping to that parent.
        return new JAXBElement<DiagramCommand>(new QName("diagramCommand"), DiagramCommand.class, Module.Gui.CustomizedDiagram.Palette.class, value);
    }

    @XmlElementDecl(name = "diagramCommandBox", scope = Module.Gui.CustomizedDiagram.Palette.class)
    public JAXBElement<DiagramCommandBox> createDiagramCommandBox(DiagramCommandBox value) {
        return new JAXBElement<DiagramCommandBox>(new QName("diagramCommandBox"), DiagramCommandBox.class, Module.Gui.CustomizedDiagram.Palette.class, value);
    }

    @XmlElementDecl(name = "diagramCommandLink", scope = Module.Gui.CustomizedDiagram.Palette.class)
    public JAXBElement<DiagramCommandLink> createDiagramCommandLink(DiagramCommandLink value) {
        return new JAXBElement<DiagramCommandLink>(new QName("diagramCommandLink"), DiagramCommandLink.class, Module.Gui.CustomizedDiagram.Palette.class, value);
    }
}
