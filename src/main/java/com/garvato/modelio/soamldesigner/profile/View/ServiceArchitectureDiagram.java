/*
 * Creates a static diagram of kind "ServiceArchitectureDiagram" under the given owner and sets its
 * display properties through the handle's graphic node. Stereotypes show as text on packages,
 * classes, interfaces, components and dependencies and as icons on attributes. Ports and actors
 * appear as images, interfaces structured, and dependencies are routed directly. It then saves and
 * opens the editor, placing no element on the diagram. The public constructor wraps an existing
 * IStaticDiagram.
 */
package com.garvato.modelio.soamldesigner.profile.View;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.soamldesigner.profile.uml.StaticDiagram;

public class ServiceArchitectureDiagram extends StaticDiagram {

    protected ServiceArchitectureDiagram(String name, IModelElement owner) {
        super(name, owner, "ServiceArchitectureDiagram");
        // getElement already refers to the diagram made by the superclass constructor, which Java
        // runs before any of these steps.
        IDiagramHandle handler = Modelio.getInstance().getDiagramService().getDiagramHandle(getElement());
        IDiagramDG dg = handler.getDiagramNode();
        
        dg.setProperty("PACKAGE_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("CLASS_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("CLASS_ATT_SHOWSTEREOTYPE", "ICON");
        dg.setProperty("INTERFACE_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("INTERFACE_ATT_SHOWSTEREOTYPE", "ICON");
        dg.setProperty("COMPONENT_SHOWSTEREOTYPES", "TEXT");

	    dg.setProperty("PORT_REPMODE", "IMAGE");
	    
	    dg.setProperty("ACTOR_REPRES_MODE", "IMAGE");

	    dg.setProperty("DEPENDENCY_SHOWSTEREOTYPES", "TEXT");
        dg.setProperty("DEPENDENCY_CONNECTIONROUTER", "DIRECT");
        
        dg.setProperty("INTERFACE_REPRES_MODE", "STRUCTURED");
        
        handler.save();
        Modelio.getInstance().getEditionService().openEditor(getElement());
    }

 
public ServiceArchitectureDiagram(IStaticDiagram p_element) {
 super(p_element);
}
}
