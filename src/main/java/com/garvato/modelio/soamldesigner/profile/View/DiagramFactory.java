/*
 * Builds each SoaML diagram view for code outside this package, where the shown creating
 * constructors are protected. Most creators pass a name and an owner element to a constructor that
 * creates, configures, saves and opens the diagram. The choreography creator takes no arguments
 * and leaves everything to its constructor.
 */
package com.garvato.modelio.soamldesigner.profile.View;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

public class DiagramFactory {
    

    public ServiceArchitectureDiagram createServiceArchitectureDiagram(String name, IModelElement owner) {
        return new ServiceArchitectureDiagram(name, owner);
    }

    public ParticipantArchitectureDiagram createParticipantArchitectureDiagram(String name, IModelElement owner) {
        return new ParticipantArchitectureDiagram(name, owner);
    }

    public ServiceContractDiagram createServiceContractDiagram(String name, IModelElement owner) {
        return new ServiceContractDiagram(name, owner);
    }

    public ServiceContractChoreographyDiagram createServiceContractChoreographyDiagram() {
        return new ServiceContractChoreographyDiagram();
    }
    
    /**
     * Despite the method name, this builds a CapabilityDiagram.
     */
    public CapabilityDiagram createServiceCapabilityDiagram(String name,IModelElement owner) {
    	return new CapabilityDiagram(name,owner);
    }
    public MessageDiagram createMessageDiagram(String name, IModelElement owner) {
        return new MessageDiagram(name, owner);
    }
    public ServiceInterfaceDiagram createServiceInterfaceDiagram(String string, IModelElement ownerElem) {
        return new ServiceInterfaceDiagram(string, ownerElem);
    }

 }
