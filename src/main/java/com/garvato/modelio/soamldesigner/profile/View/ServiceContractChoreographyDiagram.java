/*
 * Configures a sequence diagram stereotyped "Service_Contract_Choreography_View". The protected
 * constructor sets the stereotype, then uses the Modelio diagram service to set display properties
 * on the diagram's graphic node, saves the handle and opens an editor. It takes no name or owner,
 * so unlike the static diagram views it does not decide where the diagram is placed. The public
 * constructor wraps an existing ISequenceDiagram.
 */
package com.garvato.modelio.soamldesigner.profile.View;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.soamldesigner.profile.uml.SequenceDiagram;

public class ServiceContractChoreographyDiagram extends SequenceDiagram {

    protected ServiceContractChoreographyDiagram() {
        setStereotype("Service_Contract_Choreography_View");
        // The display settings match those of the static architecture views, including image mode
        // for actors and direct dependency routing.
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

    
    public ServiceContractChoreographyDiagram(String realtype) {
    }
    
    public ServiceContractChoreographyDiagram(ISequenceDiagram p_element) {
    super(p_element);
}

}
