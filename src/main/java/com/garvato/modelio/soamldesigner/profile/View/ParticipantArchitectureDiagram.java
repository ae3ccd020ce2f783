/*
 * Creates a static diagram of kind "ParticipantDiagram" under an owner element and applies the
 * same display settings as the other views, plus image mode for actors. If the owner carries the
 * "Participant" stereotype, it is placed on the diagram. The handle is then saved and the diagram
 * opened in an editor, while the public constructor only wraps an existing IStaticDiagram.
 */
package com.garvato.modelio.soamldesigner.profile.View;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.soamldesigner.profile.uml.StaticDiagram;

public class ParticipantArchitectureDiagram extends StaticDiagram {

    protected ParticipantArchitectureDiagram(String name, IModelElement owner) {
        super(name, owner, "ParticipantDiagram");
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
    	/* display the Participant graph node */
        if(owner.isStereotyped("Participant"))
        	handler.unmask(owner,0,0);
        handler.save();
        Modelio.getInstance().getEditionService().openEditor(getElement());
    }

    
    public ParticipantArchitectureDiagram(IStaticDiagram p_element) {
    super(p_element);
}
}
