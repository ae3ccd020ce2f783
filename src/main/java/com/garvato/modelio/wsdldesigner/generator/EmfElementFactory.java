/*
 * Turns the profile model elements handed in by the generation visitor into org.eclipse.wst.wsdl
 * EMF objects, one method per WSDL construct, each made through the shared WSDLFactory or the
 * definition and attached to the parent passed in. createWsdl has to run first, since every other
 * method needs the Definition it returns, and parents come before children: operations need a port
 * type, inputs, outputs and faults need an operation and a message, and binding operations read
 * the input, output and faults already set on the operation. Namespaces come from the repository
 * kept at construction, except in the methods that take their own repository argument. SOAP and
 * HTTP extension elements are built through the definition's extension registry.
 */
package com.garvato.modelio.wsdldesigner.generator;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.wsdldesigner.imports.NameSpaceRepository;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlAttMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlFaultOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlInputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOutputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPort;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlService;


import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Import;
import javax.wsdl.Port;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.http.HTTPAddress;
import javax.wsdl.extensions.http.HTTPBinding;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPFault;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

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
import org.eclipse.wst.wsdl.WSDLFactory;

/**
 * Creates the WSDL EMF elements for the generation visitor, each attached to its parent (the
 * definition, a message, a port type, an operation, a binding or a service). Names are written in
 * the target namespace of the generated WSDL; references to elements of another WSDL or schema
 * take the namespace the repository gives for them, declared with its prefix on the definition.
 * Bindings get the SOAP or HTTP details of their port type (protocol, style or verb, body use).
 */
public class EmfElementFactory
{
    /**
     * Namespace URIs of WSDL 1.1 and of its SOAP and HTTP binding extensions; SOAP_TRANSPORT is
     * the transport value written on soap:binding for SOAP over HTTP.
     */
    private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/wsdl/soap/";
    private static final String HTTP_NS = "http://schemas.xmlsoap.org/wsdl/http/";
    private static final String SOAP_TRANSPORT = "http://schemas.xmlsoap.org/soap/http";

    private NameSpaceRepository repository;
    /**
     * Objects made by the factory stand alone until they are added to a parent.
     */
    private WSDLFactory factory = WSDLFactory.eINSTANCE;

    /**
     * The repository kept here serves createWsdl, createPart, createPortType and createService;
     * createMessage and createBinding use the repository passed to them instead.
     */
    public EmfElementFactory (NameSpaceRepository repository)
    {
        this.repository = repository;
    }

    public Definition createWsdl (wsdl objing_wsdl)
    {
        Definition ecore_wsdl = factory.createDefinition();
        String tns = repository.getTargetNameSpace();
        ecore_wsdl.setQName(new QName(tns, objing_wsdl.getName()));
        ecore_wsdl.setTargetNamespace(tns);
        ecore_wsdl.addNamespace("wsdl", WSDL_NS);
        ecore_wsdl.addNamespace("xsd", XMLConstants.W3C_XML_SCHEMA_NS_URI);
        // The model wsdl's reference becomes the prefix bound to the target namespace, so names in
        // that namespace are written with it.
        ecore_wsdl.addNamespace(objing_wsdl.getReference(), tns);
        return ecore_wsdl;
    }

    /**
     * A wsdl:import of the imported content, whose prefix is declared on the definition.
     */
    public void createImport (Definition ecore_wsdl, NameSpaceRepository.ImportedContent content)
    {
        Import ecore_import = ecore_wsdl.createImport();
        ecore_import.setNamespaceURI(content.getTargetNameSpace());
        // The location is optional: when it is null or empty, the import carries only its
        // namespace.
        if (content.getLocation() != null && !content.getLocation().equals(""))
            ecore_import.setLocationURI(content.getLocation());
        ecore_wsdl.addImport(ecore_import);
        // The prefix is declared only for a non-empty reference; without one, no prefix is
        // declared here for that namespace.
        if (content.getReference() != null && !content.getReference().equals(""))
            ecore_wsdl.addNamespace(content.getReference(), content.getTargetNameSpace());
    }

    /**
     * An empty types section: the schema of the XSD types root is merged in after writing.
     */
    public void createType (Definition ecore_wsdl)
    {
        // The types element is made by the definition and set on it; nothing is put inside it
        // here.
        Types types = ecore_wsdl.createTypes();
        ecore_wsdl.setTypes(types);
    }

    /**
     * A message of the generated WSDL.
     */
    public Message createMessage (wsdlMessage objing_message, Definition owner, NameSpaceRepository repository)
    {
        Message ecore_message = factory.createMessage();
        ecore_message.setQName(new QName(repository.getTargetNameSpace(), objing_message.getName()));
        ecore_message.setUndefined(false);
        owner.addMessage(ecore_message);
        return ecore_message;
    }

    /**
     * A reference to a message not made yet: in the namespace of the WSDL holding it, and not
     * added to the definition.
     */
    public Message createMessage (wsdlMessage objing_message, NameSpaceRepository repository)
    {
        Message ecore_message = factory.createMessage();
        // The namespace is the repository's lookup for the model element behind the message, not
        // the target namespace, so the reference points into the WSDL holding that message.
        ecore_message.setQName(new QName(repository.getNameSpace(objing_message.getElement()), objing_message.getName()));
        ecore_message.setUndefined(true);
        return ecore_message;
    }

    /**
     * A part typed by its attribute type: a type (a namespace element: simple, complex or data
     * type) is written as type, anything else (a schema element) as element. The name is taken
     * without its prefix ("xs:string" gives "string").
     */
    public Part createPart (wsdlAttMessage objing_part, Message owner)
    {
        Part ecore_part = factory.createPart();
        ecore_part.setName(objing_part.getName());
        IModelElement type = objing_part.getattribut_Type();
        // With no attribute type, the part gets neither a type name nor an element name.
        if (type != null)
        {
            String name = type.getName();
            // indexOf gives -1 when there is no colon, so substring(0) keeps the whole name:
            // "string" stays "string".
            QName qname = new QName(repository.getNameSpace(type), name.substring(name.indexOf(':') + 1));
            if (type instanceof INameSpace)
                ecore_part.setTypeName(qname);
            else
                ecore_part.setElementName(qname);
        }
        owner.addPart(ecore_part);
        return ecore_part;
    }

    public PortType createPortType (wsdlPortType objing_porttype, Definition ecore_wsdl)
    {
        PortType ecore_pt = factory.createPortType();
        ecore_pt.setQName(new QName(repository.getTargetNameSpace(), objing_porttype.getName()));
        ecore_pt.setUndefined(false);
        ecore_wsdl.addPortType(ecore_pt);
        return ecore_pt;
    }

    /**
     * An operation carries a plain name rather than a QName; its port type scopes it.
     */
    public Operation createOperation (wsdlOperation objing_operation, PortType ecore_porttype)
    {
        Operation ecore_operation = factory.createOperation();
        ecore_operation.setName(objing_operation.getName());
        ecore_operation.setUndefined(false);
        ecore_porttype.addOperation(ecore_operation);
        return ecore_operation;
    }

    public Input createInput (wsdlInputOperation objing_input, Message ecore_message, Operation ecore_operation)
    {
        Input ecore_input = factory.createInput();
        // An empty name leaves the input unnamed, and createBindingOperation later copies that
        // same name onto the binding input; the name must not be null.
        if (!objing_input.getName().equals(""))
            ecore_input.setName(objing_input.getName());
        ecore_input.setMessage(ecore_message);
        ecore_operation.setInput(ecore_input);
        return ecore_input;
    }

    public Output createOutput (wsdlOutputOperation objing_output, Message ecore_message, Operation ecore_operation)
    {
        Output ecore_output = factory.createOutput();
        // Same rule as for the input: an empty name leaves the output unnamed.
        if (!objing_output.getName().equals(""))
            ecore_output.setName(objing_output.getName());
        ecore_output.setMessage(ecore_message);
        ecore_operation.setOutput(ecore_output);
        return ecore_output;
    }

    public Fault createFault (wsdlFaultOperation objing_fault, Message ecore_message, Operation ecore_operation)
    {
        Fault ecore_fault = factory.createFault();
        // Unlike inputs and outputs, a fault is always named; createBindingOperation reuses this
        // name for the binding fault and the soap:fault.
        ecore_fault.setName(objing_fault.getName());
        ecore_fault.setMessage(ecore_message);
        ecore_operation.addFault(ecore_fault);
        return ecore_fault;
    }

    /**
     * The binding of a port type of the generated WSDL, named after its binding tag, with the
     * SOAP (style) or HTTP (verb) binding element of its protocol.
     */
    public Binding createBinding (wsdlPortType objing_porttype, PortType ecore_porttype, Definition ecore_wsdl,
            NameSpaceRepository repository)
    {
        Binding ecore_binding = factory.createBinding();
        ecore_binding.setQName(new QName(repository.getTargetNameSpace(), objing_porttype.getbinding()));
        ecore_binding.setPortType(ecore_porttype);
        ecore_binding.setUndefined(false);
        // One tag holds both the SOAP style and the HTTP verb; when it is empty, the defaults are
        // "document" for SOAP and "POST" for HTTP.
        String subtype = objing_porttype.getbinding_subtype();
        // The protocol is compared ignoring case, and a protocol that is neither SOAP nor HTTP
        // gives a binding with no extension element.
        if (isSOAP(objing_porttype))
        {
            // The soap prefix is declared both here and in createPort, so it is present whichever
            // of the two runs.
            ecore_wsdl.addNamespace("soap", SOAP_NS);
            // The registry builds the extension object for a soap:binding under a binding, and the
            // cast depends on what it returns for that pair.
            SOAPBinding soap = (SOAPBinding) createExtension(ecore_wsdl, javax.wsdl.Binding.class, new QName(SOAP_NS, "binding"));
            soap.setStyle(subtype.equals("") ? "document" : subtype);
            soap.setTransportURI(SOAP_TRANSPORT);
            ecore_binding.addExtensibilityElement(soap);
        }
        else if (isHTTP(objing_porttype))
        {
            ecore_wsdl.addNamespace("http", HTTP_NS);
            HTTPBinding http = (HTTPBinding) createExtension(ecore_wsdl, javax.wsdl.Binding.class, new QName(HTTP_NS, "binding"));
            http.setVerb(subtype.equals("") ? "POST" : subtype);
            ecore_binding.addExtensibilityElement(http);
        }
        ecore_wsdl.addBinding(ecore_binding);
        return ecore_binding;
    }

    /**
     * A reference to the binding of a port type of another WSDL, in that WSDL's namespace.
     */
    public Binding createBinding (wsdlPortType objing_porttype, NameSpaceRepository repository)
    {
        Binding ecore_binding = factory.createBinding();
        // The namespace comes from the repository's lookup for the port type's element, so a
        // port's binding attribute can point into another WSDL.
        ecore_binding.setQName(new QName(repository.getNameSpace(objing_porttype.getElement()), objing_porttype.getbinding()));
        ecore_binding.setUndefined(true);
        return ecore_binding;
    }

    /**
     * The binding operation of an operation: with SOAP, a soap:operation and a soap:body (or
     * soap:fault) of the port type's use on each message.
     */
    public void createBindingOperation (wsdlPortType objing_porttype, wsdl objing_wsdl, Operation ecore_operation,
            Definition ecore_wsdl, Binding ecore_binding)
    {
        boolean soap = isSOAP(objing_porttype);
        // The use defaults to "literal" when the binding_operation tag is empty, and it applies to
        // every soap:body and soap:fault of this operation.
        String use = objing_porttype.getbinding_operation().equals("") ? "literal" : objing_porttype.getbinding_operation();
        BindingOperation ecore_bop = ecore_wsdl.createBindingOperation();
        ecore_bop.setName(ecore_operation.getName());
        ecore_bop.setOperation(ecore_operation);
        // Only SOAP adds extension elements; under HTTP or any other protocol, the binding
        // operation and its messages carry names only.
        if (soap)
        {
            SOAPOperation soap_operation = (SOAPOperation) createExtension(ecore_wsdl, BindingOperation.class, new QName(SOAP_NS, "operation"));
            soap_operation.setSoapActionURI(objing_wsdl.getTargetNameSpace() + "/" + ecore_operation.getName());
            ecore_bop.addExtensibilityElement(soap_operation);
        }
        // Input and output are optional: when one is missing on the operation, it gets no binding
        // counterpart, so a one-way operation gets only a binding input.
        if (ecore_operation.getInput() != null)
        {
            BindingInput input = ecore_wsdl.createBindingInput();
            input.setName(ecore_operation.getInput().getName());
            if (soap)
                input.addExtensibilityElement(createBody(ecore_wsdl, BindingInput.class, use));
            ecore_bop.setBindingInput(input);
        }
        if (ecore_operation.getOutput() != null)
        {
            BindingOutput output = ecore_wsdl.createBindingOutput();
            output.setName(ecore_operation.getOutput().getName());
            if (soap)
                output.addExtensibilityElement(createBody(ecore_wsdl, BindingOutput.class, use));
            ecore_bop.setBindingOutput(output);
        }
        // The faults come as a map; each value becomes a binding fault and, under SOAP, a
        // soap:fault with the same name and use.
        for (Object obj : ecore_operation.getFaults().values())
        {
            javax.wsdl.Fault fault = (javax.wsdl.Fault) obj;
            BindingFault binding_fault = ecore_wsdl.createBindingFault();
            binding_fault.setName(fault.getName());
            if (soap)
            {
                SOAPFault soap_fault = (SOAPFault) createExtension(ecore_wsdl, BindingFault.class, new QName(SOAP_NS, "fault"));
                soap_fault.setName(fault.getName());
                soap_fault.setUse(use);
                binding_fault.addExtensibilityElement(soap_fault);
            }
            ecore_bop.addBindingFault(binding_fault);
        }
        ecore_binding.addBindingOperation(ecore_bop);
    }

    /**
     * A port of the service on the binding, with the address of its port type's protocol.
     */
    public Port createPort (wsdlPort objing_port, Binding ecore_binding, Definition ecore_wsdl, Service ecore_service)
    {
        Port ecore_port = ecore_wsdl.createPort();
        ecore_port.setName(objing_port.getName());
        ecore_port.setBinding(ecore_binding);
        wsdlPortType objing_porttype = objing_port.getPortType();
        // A port with no port type, or whose protocol is neither SOAP nor HTTP, gets no address
        // element.
        if (objing_porttype != null && isSOAP(objing_porttype))
        {
            ecore_wsdl.addNamespace("soap", SOAP_NS);
            SOAPAddress address = (SOAPAddress) createExtension(ecore_wsdl, Port.class, new QName(SOAP_NS, "address"));
            // The location written in the address is the port's binding address tag, taken as it
            // stands.
            address.setLocationURI(objing_port.getBindingAdress());
            ecore_port.addExtensibilityElement(address);
        }
        else if (objing_porttype != null && isHTTP(objing_porttype))
        {
            ecore_wsdl.addNamespace("http", HTTP_NS);
            HTTPAddress address = (HTTPAddress) createExtension(ecore_wsdl, Port.class, new QName(HTTP_NS, "address"));
            address.setLocationURI(objing_port.getBindingAdress());
            ecore_port.addExtensibilityElement(address);
        }
        ecore_service.addPort(ecore_port);
        return ecore_port;
    }

    public Service createService (wsdlService objing_service, Definition ecore_wsdl)
    {
        Service ecore_service = factory.createService();
        ecore_service.setQName(new QName(repository.getTargetNameSpace(), objing_service.getName()));
        ecore_wsdl.addService(ecore_service);
        return ecore_service;
    }

    private static boolean isSOAP (wsdlPortType objing_porttype)
    {
        // The protocol must not be null; case is ignored, so "soap" and "Soap" both match.
        return objing_porttype.getprotocol().equalsIgnoreCase("SOAP");
    }

    private static boolean isHTTP (wsdlPortType objing_porttype)
    {
        return objing_porttype.getprotocol().equalsIgnoreCase("HTTP");
    }

    private static SOAPBody createBody (Definition ecore_wsdl, Class<?> parent, String use)
    {
        // Shared by binding inputs and outputs; the parent class tells the registry which element
        // the body sits under.
        SOAPBody body = (SOAPBody) createExtension(ecore_wsdl, parent, new QName(SOAP_NS, "body"));
        body.setUse(use);
        return body;
    }

    private static ExtensibilityElement createExtension (Definition ecore_wsdl, Class<?> parent, QName type)
    {
        ExtensionRegistry registry = ecore_wsdl.getExtensionRegistry();
        try
        {
            return registry.createExtension(parent, type);
        }
        catch (WSDLException e)
        {
            // A registry failure is rethrown unchecked with the WSDLException as its cause, so
            // callers declare nothing and generation stops at that element.
            throw new IllegalStateException(e);
        }
    }
}
