/*
 * Creates a static diagram of kind "MessageDiagram" under an owner element and configures its
 * graphic node through the Modelio diagram service. Packages, classes, interfaces, components and
 * dependencies show stereotypes as text and attributes show them as icons. Interfaces appear
 * structured, ports as images and dependencies are routed directly. The handle is then saved and
 * the diagram opened in an editor. The public constructor wraps an existing IStaticDiagram
 * unchanged.
 */
package com.garvato.modelio.soamldesigner.profile.View;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.soamldesigner.profile.uml.StaticDiagram;

public class MessageDiagram extends StaticDiagram {

    protected MessageDiagram(String name, IModelElement owner) {
        super(name, owner, "MessageDiagram");
        IDiagramHandle handler = Modelio.getInstance().getDiagramService().getDiagramHandle(getElement());
        IDiagramDG dg = handler.getDiagramNode();
        dg.setProperty("PACKAGE_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("CLASS_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("CLASS_ATT_SHOWSTEREOTYPE", "ICON");
        dg.setProperty("INTERFACE_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("INTERFACE_ATT_SHOWSTEREOTYPE", "ICON");
        dg.setProperty("COMPONENT_SHOWSTEREOTYPES", "TEXT");

        dg.setProperty("INTERFACE_REPRES_MODE", "STRUCTURED");
	        
	    dg.setProperty("PORT_REPMODE", "IMAGE");

        dg.setProperty("DEPENDENCY_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("DEPENDENCY_CONNECTIONROUTER", "DIRECT");
        handler.save();
        Modelio.getInstance().getEditionService().openEditor(getElement());
    }

    
    public MessageDiagram(IStaticDiagram p_element) {
    super(p_element);
}
}
