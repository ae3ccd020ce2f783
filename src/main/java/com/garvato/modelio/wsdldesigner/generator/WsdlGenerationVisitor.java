/*
 * Builds an Eclipse WST WSDL model from the profiled Modelio WSDL elements during a walk that each
 * override continues by calling its superclass method. The shared state is element_map, which
 * links each visited Modelio element to the EMF object made for it, so a child visit finds its
 * parent Definition, PortType, Operation, Service or Message there. Each override creates and
 * registers its node before calling super, so any node reached from that call can look it up. Once
 * its operations exist, a port type's entry is replaced by its Binding, which port visits then
 * reuse.
 */
package com.garvato.modelio.wsdldesigner.generator;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.wsdldesigner.imports.NameSpaceRepository;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlAttMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlFaultOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlInputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessages;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOutputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPort;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortTypes;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlService;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlServices;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.WsdlNavigationVisitor;

import java.util.HashMap;

import org.eclipse.wst.wsdl.Binding;
import org.eclipse.wst.wsdl.Definition;
import org.eclipse.wst.wsdl.Fault;
import org.eclipse.wst.wsdl.Input;
import org.eclipse.wst.wsdl.Message;
import org.eclipse.wst.wsdl.Operation;
import org.eclipse.wst.wsdl.Output;
import org.eclipse.wst.wsdl.Part;
import org.eclipse.wst.wsdl.PortType;
import org.eclipse.wst.wsdl.Service;

/**
 * Visitor that builds the WSDL EMF model from the Modelio WSDL model
 * elements.
 * 
 * When using the visitor, a map of model element<->EMF element is maintained
 * in order to ease the creation of the model, i.e by obtaining both parent and
 * or referred nodes
 * */
public class WsdlGenerationVisitor extends WsdlNavigationVisitor
{

    /**
     * this object is used, shared between all the level of visitors, to ensure
     * consistency of namespace between objing_wsdl and ecore_wsdl nodes also
     * referenced in ecore_wsdl.
     * 
     * */
    private NameSpaceRepository namespace_repository;

    /**
     * An instance responsible for creating the WSDL EMF elements
     * */
    private EmfElementFactory factory;

    /**
     * The map of <ObjectNode->Ecore Node> storing the node association for
     * the visitor.
     * */
    private HashMap<IModelElement, Object> element_map = new HashMap<IModelElement, Object>();

    /**
     * The same repository goes to the factory, so the factory and this visitor read the same
     * imported content and namespaces.
     */
    public WsdlGenerationVisitor (NameSpaceRepository repository)
    {
        this.namespace_repository = repository;
        this.factory = new EmfElementFactory(repository);
    }

    @Override
    public Definition visitwsdl (wsdl wsdl)
    {
        Definition ecore_wsdl = factory.createWsdl(wsdl);
        // Each XSD entry either becomes a full import or only adds a namespace to the definition,
        // keyed by its reference.
        for (NameSpaceRepository.ImportedContent content : namespace_repository.getXSDImportedContent())
        {
            if (content.isImport()) // This is a complete schema import
                factory.createImport(ecore_wsdl, content);
            else
                // this is a simple namespace declaration
                ecore_wsdl.addNamespace(content.getReference(), content.getTargetNameSpace());
        }
        for (NameSpaceRepository.ImportedContent content : namespace_repository.getWSDLImportedContent())
        {
            factory.createImport(ecore_wsdl, content); // wsdl imports are always imports
        }

        if (wsdl.getXsdTypes() != null)
        { // the wsdl has an XSD types root
            factory.createType(ecore_wsdl);
        }
        // The Definition is registered before super so that message, port type and service visits,
        // which look up their owning Definition here, can find it.
        element_map.put(wsdl.getElement(), ecore_wsdl);

        super.visitwsdl(wsdl);
        return ecore_wsdl;
    }

    /**
     * Attaches a Part to the Message registered for the owning wsdlMessage; if that message has no
     * entry yet, the lookup gives null and null is passed to the factory as owner.
     */
    @Override
    public Object visitwsdlAttMessage (wsdlAttMessage AttMsg)
    {
        // Finding the ecore message...
        Message owner = (Message) element_map.get(AttMsg.getwsdlMessage().getElement());

        // ... to which the part needs to be connected to
        Part ecore_part = factory.createPart(AttMsg, owner);
        element_map.put(AttMsg.getElement(), ecore_part);
        super.visitwsdlAttMessage(AttMsg);
        return ecore_part;
    }

    @Override
    public Object visitwsdlFaultOperation (wsdlFaultOperation objing_fault)
    {
        // Looking...
        Operation ecore_operation = (Operation) element_map.get(objing_fault.getwsdlOperation().getElement());
        // The referenced message may have no entry if it was never visited, so the next step
        // builds one with the overload that takes no owning Definition.
        Message ecore_message = (Message) element_map.get(objing_fault.getMessage().getElement());

        if (ecore_message == null) // if not found... create it
            ecore_message = factory.createMessage(objing_fault.getMessage(), namespace_repository);

        // ...then getting the mapping
        Fault ecore_fault = factory.createFault(objing_fault, ecore_message,
                ecore_operation);
        element_map.put(objing_fault.getElement(), ecore_fault);

        super.visitwsdlFaultOperation(objing_fault);
        return ecore_fault;
    }

    @Override
    public Object visitwsdlInputOperation (wsdlInputOperation objing_input)
    {
        // Same pattern as for faults: the Operation comes from the owning wsdlOperation, and the
        // message is created if it has no entry.
        Operation ecore_operation = (Operation) element_map.get(objing_input.getwsdlOperation().getElement());
        Message ecore_message = (Message) element_map.get(objing_input.getMessage().getElement());

        if (ecore_message == null) // if not found... create it
            ecore_message = factory.createMessage(objing_input.getMessage(), namespace_repository);

        Input ecore_input = factory.createInput(objing_input, ecore_message, ecore_operation);
        element_map.put(objing_input.getElement(), ecore_input);

        super.visitwsdlInputOperation(objing_input);
        return null;
    }

    @Override
    public Object visitwsdlMessage (wsdlMessage message)
    {
        // The owner is found two levels up, message to wsdlMessages to wsdl, whose Definition
        // visitwsdl registered.
        Definition owner = (Definition) element_map.get(message.getwsdlMessages().getwsdl().getElement());
        Message ecore_message = factory.createMessage(message, owner, namespace_repository);

        // Registering lets the attribute parts and the input, output and fault visits reuse this
        // Message rather than build another.
        element_map.put(message.getElement(), ecore_message);

        super.visitwsdlMessage(message);
        return ecore_message;
    }

    /**
     * Creates nothing itself; it only continues the walk to the contained messages.
     */
    @Override
    public Object visitwsdlMessages (wsdlMessages Msgs)
    {
        super.visitwsdlMessages(Msgs);
        return null;
    }

    @Override
    public Object visitwsdlOperation (wsdlOperation objing_operation)
    {

        // At this point the port type entry is still its PortType, because visitwsdlPortType swaps
        // in the Binding only after its super call returns.
        PortType ecore_porttype = (PortType) element_map.get(objing_operation.getwsdlPortType().getElement());
        Operation ecore_operation = factory.createOperation(objing_operation, ecore_porttype);

        element_map.put(objing_operation.getElement(), ecore_operation);

        super.visitwsdlOperation(objing_operation);
        return ecore_operation;
    }

    @Override
    public Object visitwsdlOutputOperation (wsdlOutputOperation objing_output)
    {
        Operation ecore_operation = (Operation) element_map.get(objing_output.getwsdlOperation().getElement());
        Message ecore_message = (Message) element_map.get(objing_output.getMessage().getElement());

        if (ecore_message == null) // if not found... create it
            ecore_message = factory.createMessage(objing_output.getMessage(), namespace_repository);

        Output ecore_output = factory.createOutput(objing_output, ecore_message, ecore_operation);
        element_map.put(objing_output.getElement(), ecore_output);

        super.visitwsdlOutputOperation(objing_output);
        return ecore_output;
    }

    @Override
    public Object visitwsdlPort (wsdlPort objing_port)
    {
        wsdlService objing_service = objing_port.getwsdlService();
        // The Service registered by visitwsdlService becomes the port's parent.
        Service ecore_service = (Service) element_map.get(objing_service.getElement());

        wsdl objing_wsdl = objing_service.getwsdlServices().getwsdl();
        Definition ecore_wsdl = (Definition) element_map.get(objing_wsdl.getElement());

        // This is only a Binding if the port type was visited first and had a binding name;
        // otherwise the map holds its PortType or nothing for it.
        Object mapped = element_map.get(objing_port.getPortType().getElement());
        // The instanceof test is needed because the entry may be a PortType (empty binding name)
        // or null (port type not visited), and a direct cast to Binding would fail on a PortType.
        // For example, with getbinding() returning "" the entry stays a PortType, so a binding is
        // built here from the wsdlPortType and the repository.
        Binding ecore_binding = (mapped instanceof Binding) ? (Binding) mapped : null;
        if (ecore_binding == null)
            ecore_binding = factory.createBinding(objing_port.getPortType(), namespace_repository);

        // The port is added using the chosen binding, under both the Definition and the Service.
        factory.createPort(objing_port, ecore_binding, ecore_wsdl, ecore_service);
        super.visitwsdlPort(objing_port);
        return objing_port;
    }

    @Override
    public Object visitwsdlPortType (wsdlPortType PrtTyp)
    {
        wsdl objing_wsdl = PrtTyp.getwsdlPortTypes().getwsdl();
        // The owning Definition is found through wsdlPortTypes, as registered by visitwsdl.
        Definition ecore_wsdl = (Definition) element_map.get(objing_wsdl.getElement());

        PortType ecore_pt = factory.createPortType(PrtTyp, ecore_wsdl);

        // Registered as a PortType first so that operation visits made during super can attach to
        // it.
        element_map.put(PrtTyp.getElement(), ecore_pt);

        // super runs before the binding is built, so the operations that visitwsdlOperation adds
        // to ecore_pt exist when the binding operations are derived from them.
        super.visitwsdlPortType(PrtTyp);

        // getbinding() must not be null here; an empty name means no Binding is made and the map
        // keeps the PortType.
        if (!PrtTyp.getbinding().equals("")) // this means there is a binding
        // for this port type

        {
            Binding ecore_binding = factory.createBinding(PrtTyp, ecore_pt, ecore_wsdl, namespace_repository);

            for (Operation ecore_operation : ecore_pt.getOperations())
            {

                // One binding operation is made per EMF operation, so a port type with three
                // operations gets three.
                factory.createBindingOperation(PrtTyp, objing_wsdl, ecore_operation, ecore_wsdl, ecore_binding);
            }
            // This overwrites the PortType entry, so later lookups of this port type, such as in
            // visitwsdlPort, get the Binding.
            element_map.put(PrtTyp.getElement(), ecore_binding);
            // Both branches return the Modelio wsdl rather than an EMF object.
            return objing_wsdl;
        }
        else
        {
            return objing_wsdl;
        }
    }

    @Override
    public Object visitwsdlPortTypes (wsdlPortTypes PrtTyps)
    {
        // Creates nothing itself; it only continues the walk to the contained port types.
        super.visitwsdlPortTypes(PrtTyps);
        return null;
    }

    @Override
    public Object visitwsdlService (wsdlService serv)
    {
        wsdl objing_wsdl = serv.getwsdlServices().getwsdl();
        Definition ecore_wsdl = (Definition) element_map.get(objing_wsdl.getElement());
        // Registered so that port visits can find this Service as their parent.
        Service ecore_service = factory.createService(serv, ecore_wsdl);
        element_map.put(serv.getElement(), ecore_service);
        super.visitwsdlService(serv);
        return null;
    }

    @Override
    public Object visitwsdlServices (wsdlServices servs)
    {
        // Creates nothing itself; it only continues the walk to the contained services.
        super.visitwsdlServices(servs);
        return null;
    }
}
