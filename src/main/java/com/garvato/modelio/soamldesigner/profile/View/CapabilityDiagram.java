/*
 * Creates a static diagram of kind "CapabilityDiagram" under an owner element and gets its graphic
 * node through the Modelio diagram service. It then sets display properties: stereotypes as text
 * or icons, structured interfaces, ports as images and direct dependency routing. Finally it saves
 * the handle and opens the diagram in an editor. The public constructor only wraps an existing
 * IStaticDiagram and leaves its display untouched.
 */
package com.garvato.modelio.soamldesigner.profile.View;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.soamldesigner.profile.uml.StaticDiagram;

public class CapabilityDiagram extends StaticDiagram {

    protected CapabilityDiagram(String name, IModelElement owner) {
        super(name, owner, "CapabilityDiagram");
        IDiagramHandle handler = Modelio.getInstance().getDiagramService().getDiagramHandle(getElement());
        IDiagramDG dg = handler.getDiagramNode();
        dg.setProperty("PACKAGE_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("CLASS_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("CLASS_ATT_SHOWSTEREOTYPE", "ICON");
        dg.setProperty("INTERFACE_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("INTERFACE_REPRES_MODE", "STRUCTURED");
        dg.setProperty("INTERFACE_ATT_SHOWSTEREOTYPE", "ICON");
        dg.setProperty("COMPONENT_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("PORT_REPMODE", "IMAGE");
        dg.setProperty("DEPENDENCY_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("DEPENDENCY_CONNECTIONROUTER", "DIRECT");
        // Saving comes after every property write and before openEditor, so the editor opens on
        // the diagram with these display settings already stored.
        handler.save();
        Modelio.getInstance().getEditionService().openEditor(getElement());
}


 public CapabilityDiagram(IStaticDiagram p_element) {
 super(p_element);
}
}
