/*
 * Builds a WSDL model from a parsed javax.wsdl Definition, with one callback for each visited
 * element. Each callback creates a profile element through the factory and records it in
 * element_map, keyed by its source object. Later callbacks find their owner by looking up the
 * source parent: the definition owns messages, port types and services, port types own operations,
 * operations own inputs, outputs and faults, messages own parts, and services own ports. Part
 * types come from xsdtype_map, which is filled when the definition is visited. Messages and port
 * types that are not in element_map are looked up by namespace and local name in the imported WSDL
 * models.
 */
package com.garvato.modelio.wsdldesigner.reverse;

import com.ibm.wsdl.BindingOperationImpl;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.imports.XSDImporterManager;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.IWSDL;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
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
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.BindingFault;
import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.http.HTTPAddress;
import javax.wsdl.extensions.http.HTTPBinding;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;

public class WSDLReversComportement implements IEMFModelNavigatorComportement {

	/**
	 * Path given to the constructor, stored as the schema location of the built model.
	 */
	private String localisation;
	
	public wsdl getObjingWSDL() {
		return objing_wsdl;
	}

	/**
	 * Root model element, null until navigateOnWsdl runs; the owner lookups and the type-map load
	 * all depend on it.
	 */
	private wsdl objing_wsdl;
	private ProfilwsdlFactory factory;
	/**
	 * Previously imported WSDL and XSD models; the caller's vectors are stored as given, so items
	 * the caller adds later are seen here.
	 */
	private Vector<IWSDL> imported_wsdl;
	private Vector<IClass> imported_xsd;

	/**
	 * Keyed by "namespace:localName"; for a complex element the value is its start association
	 * end, not the association.
	 */
	private HashMap<String, IModelElement> xsdtype_map;
	/**
	 * Maps each source javax.wsdl object (definition, message, port type, operation, part, port,
	 * service) to the model element built from it; lookups depend on the source objects' equals
	 * and hashCode.
	 */
	private HashMap<Object, IModelElement> element_map;
	
	/**
	 * Must run before the other callbacks: it creates objing_wsdl, whose derived and primitive
	 * types loadxsttypes reads, and it registers the definition as the owner for messages, port
	 * types and services.
	 */
	@Override
	public void navigateOnWsdl(Definition archetype) {
		objing_wsdl = factory.createwsdl();
		loadxsttypes(imported_xsd);
		
		objing_wsdl.setName(archetype.getTargetNamespace());
		// The prefix bound to the target namespace becomes the reference; when there is no prefix,
		// or it is empty, "ns" is used.
		String ns = archetype.getPrefix(archetype.getTargetNamespace());
		if (ns != null && !ns.equals(""))
			objing_wsdl.setReference(ns);
		else
			objing_wsdl.setReference("ns");
		objing_wsdl.setschemaLocation(localisation);
		objing_wsdl.setTargetNameSpace(archetype.getTargetNamespace());
		try
		{
			WSDLImportManager wsdl_manager = new WSDLImportManager(objing_wsdl.getElement()); 
			XSDImporterManager xsd_manager = new XSDImporterManager(objing_wsdl.getElement());
			// Each import is caught separately, so one failing WSDL or XSD does not stop the
			// others; the outer catch covers building the managers.
			for (IWSDL imp_wsdl:imported_wsdl)
			{
				try
				{
					wsdl_manager.importWSDL(imp_wsdl.getElement());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			//import other xsd
			for (IClass imp_xsd:imported_xsd)
			{
				try
				{
					// A schema whose xsd.namespace tagged value equals this definition's target
					// namespace is not imported again; when the target namespace is null, every
					// schema is imported.
					if (archetype.getTargetNamespace() == null || !archetype.getTargetNamespace().equals(ModelUtils.getTaggedValue("xsd.namespace", imp_xsd)))
						xsd_manager.importXSD(imp_xsd);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Registered last, yet still reached when any import above failed, because those
		// exceptions are caught.
		element_map.put(archetype, objing_wsdl.getElement());
	}

	/**
	 * Decorates the port type already built from element.getPortType(); when that port type is not
	 * in element_map, the binding is ignored. Only the first extensibility element sets the
	 * protocol: SOAP stores the style and the body use from getSOAPBindingOperationType, and HTTP
	 * stores the verb.
	 */
	@Override
	public void navigateOnBinding(Definition ecore_wsdl, Binding element) {
		PortType ecore_pt = element.getPortType();
		IClass objing_pt = (IClass)element_map.get(ecore_pt);
		if (objing_pt !=null)
		{
			wsdlPortType objing_ptm = new wsdlPortType(objing_pt);
			objing_ptm.setbinding(element.getQName().getLocalPart());
			if (element.getExtensibilityElements().size() > 0)
			{
				if (element.getExtensibilityElements().get(0) instanceof SOAPBinding)
				{
					SOAPBinding soap = (SOAPBinding)element.getExtensibilityElements().get(0);
					objing_ptm.setprotocol("SOAP");
					if (soap.getStyle() != null)
						objing_ptm.setbinding_subtype(soap.getStyle());
					objing_ptm.setbinding_operation(getSOAPBindingOperationType(element.getBindingOperations()));
				}
				else if (element.getExtensibilityElements().get(0) instanceof HTTPBinding)
				{
					HTTPBinding http = (HTTPBinding)element.getExtensibilityElements().get(0);
					objing_ptm.setprotocol("HTTP");
					if (http.getVerb() != null)
						objing_ptm.setbinding_subtype(http.getVerb());
				}
			}
		}
	}

	@Override
	public void navigateOnFault(Operation operation, Fault archetype) {
		wsdlFaultOperation objing_fault = factory.createwsdlFaultOperation();
		String e_name = archetype.getName();
		if (e_name != null)
			objing_fault.setName(e_name);
		
		//resolve the message
		Message ecore_message = archetype.getMessage();
		// The message is looked up in element_map first, then by QName in the imported WSDLs; when
		// neither finds it, the fault keeps no message.
		IClass objing_message = (IClass)element_map.get(ecore_message);
		if (objing_message == null)
		{
			String namespace = ecore_message.getQName().getNamespaceURI();
			String name = ecore_message.getQName().getLocalPart();
			objing_message = findMessageByName(namespace, name);
		}
		if (objing_message != null)
		{
			wsdlMessage wsdl_message = new wsdlMessage(objing_message);
			objing_fault.setMessage(wsdl_message);
		}
			
		// Faults and inputs are attached to their operation with setComposed. The operation must
		// have been visited first, or the lookup yields null.
		IOperation owner = (IOperation)element_map.get(operation);
		objing_fault.getElement().setComposed(owner);
	}

	@Override
	public void navigateOnInput(Operation operation, Input archetype) {
		wsdlInputOperation objing_input = factory.createwsdlInputOperation();
		String e_name = archetype.getName();
		if (e_name != null)
			objing_input.setName(e_name);
		
		//resolve the message
		Message ecore_message = archetype.getMessage();
		IClass objing_message = (IClass)element_map.get(ecore_message);
		if (objing_message == null)
		{
			String namespace = ecore_message.getQName().getNamespaceURI();
			String name = ecore_message.getQName().getLocalPart();
			objing_message = findMessageByName(namespace, name);
		}
		if (objing_message != null)
		{
			wsdlMessage wsdl_message = new wsdlMessage(objing_message);
			objing_input.setMessage(wsdl_message);
		}
			
		IOperation owner = (IOperation)element_map.get(operation);
		objing_input.getElement().setComposed(owner);
	}

	/**
	 * The message is added to the root model's message list through a wsdl wrapper around the
	 * IClass registered for the definition.
	 */
	@Override
	public void navigateOnMessage(Definition ecore_wsdl, Message archetype) {
		wsdlMessage objing_message = factory.createwsdlMessage();
		objing_message.setName(archetype.getQName().getLocalPart());
		// Registered before parts are visited, since navigateOnPart finds its owner through this
		// entry.
		element_map.put(archetype, objing_message.getElement());
		
		IClass owner = (IClass)element_map.get(ecore_wsdl);
		wsdl owner_wsdl = new wsdl(owner);
		owner_wsdl.getwsdlMessages().addwsdlMessage(objing_message);
	}

	@Override
	public void navigateOnOperation(PortType portType, Operation archetype) {
		wsdlOperation objing_operation = factory.createwsdlOperation();
		objing_operation.setName(archetype.getName());
		// Registered so that the input, output and fault callbacks can attach to this operation;
		// the port type must already be mapped to serve as its owner.
		element_map.put(archetype, objing_operation.getElement());
		
		IClassifier owner = (IClassifier)element_map.get(portType);
		objing_operation.getElement().setOwner(owner);
	}

	@Override
	public void navigateOnOutput(Operation operation, Output output) {
		wsdlOutputOperation objing_output = factory.createwsdlOutputOperation();
		String e_name = output.getName();
		if (e_name != null)
			objing_output.setName(e_name);
		
		//resolve the message
		Message ecore_message = output.getMessage();
		IClass objing_message = (IClass)element_map.get(ecore_message);
		if (objing_message == null)
		{
			String namespace = ecore_message.getQName().getNamespaceURI();
			String name = ecore_message.getQName().getLocalPart();
			objing_message = findMessageByName(namespace, name);
		}
		if (objing_message != null)
		{
			wsdlMessage wsdl_message = new wsdlMessage(objing_message);
			objing_output.setMessage(wsdl_message);
		}
		IOperation owner = (IOperation)element_map.get(operation);
		// The output is linked through setReturned, unlike inputs and faults, which use
		// setComposed.
		objing_output.getElement().setReturned(owner);
	}

	@Override
	public void navigateOnPart(Message message, Part part) {
		wsdlAttMessage objing_part = factory.createwsdlAttMessage();
		objing_part.setName(part.getName());
		// Both start empty, so a part with neither a type nor an element is looked up with the
		// target namespace and an empty name.
		String namespace ="";
		String name = "";
		// The type attribute takes precedence over the element attribute when both are present.
		if (part.getTypeName() != null)
		{
			namespace = part.getTypeName().getNamespaceURI();
			name = part.getTypeName().getLocalPart();
		}
		else if (part.getElementName() != null)
		{
			namespace = part.getElementName().getNamespaceURI();
			name = part.getElementName().getLocalPart();
		}
		IModelElement type = findTypeByName(namespace, name);
		System.out.println(type);
		// When the type is not resolved, the attribute is left untyped and processing continues.
		if (type != null)
			objing_part.setattribut_Type(type);
		IClassifier owner = (IClassifier)element_map.get(message);
		objing_part.getElement().setInternalOwner(owner);
		element_map.put(part, objing_part.getElement());
	}

	@Override
	public void navigateOnPort(Service service, Port port) {
		Binding ecore_binding = port.getBinding();
		PortType ecore_port_type = ecore_binding.getPortType();
		// When the binding has no port type, no model port is created and nothing is registered.
		if (ecore_port_type != null)
		{
			//create port in model
			wsdlPort objing_port = factory.createwsdlPort();
			objing_port.setName(port.getName());
			
			//find port type
			IClass type = (IClass)element_map.get(ecore_port_type);
			if (type == null)
			{
				String namespace = ecore_port_type.getQName().getNamespaceURI();
				String name = ecore_port_type.getQName().getLocalPart();
				type = findPortTypeByName(namespace, name);
			}
			if (type != null)
			{
				wsdlPortType objing_porttype = new wsdlPortType(type);
				objing_port.setPortType(objing_porttype);
			}
			//add binding definition of the port
			setPortBindingDefinition(port, objing_port);
			
			element_map.put(port, objing_port.getElement());
			IClassifier owner = (IClassifier)element_map.get(service);
			objing_port.getElement().setOwner(owner);
		}
	}

	@Override
	public void navigateOnPortType(Definition ecore_wsdl, PortType porttype) {
		wsdlPortType objing_porttype = factory.createwsdlPortType();
		objing_porttype.setName(porttype.getQName().getLocalPart());
		element_map.put(porttype, objing_porttype.getElement());
		
		IClass owner = (IClass)element_map.get(ecore_wsdl);
		wsdl owner_wsdl = new wsdl(owner);
		owner_wsdl.getwsdlPortTypes().addwsdlPortType(objing_porttype);
	}

	@Override
	public void navigateOnService(Definition ecore_wsdl, Service service) {
		wsdlService objing_service = factory.createwsdlService();
		objing_service.setName(service.getQName().getLocalPart());
		element_map.put(service, objing_service.getElement());
		
		IClass owner = (IClass)element_map.get(ecore_wsdl);
		wsdl owner_wsdl = new wsdl(owner);
		owner_wsdl.getwsdlServices().addwsdlService(objing_service);
	}
	
	/**
	 * Example: namespace "" and name "Order", with target namespace "urn:shop", give the key
	 * "urn:shop:Order"; a non-empty namespace is used as it is. Returns null when no key matches.
	 */
	private IModelElement findTypeByName(String namespace, String name)
	{
		if (namespace.equals(""))
		{
			String key = objing_wsdl.getTargetNameSpace()+":"+name;
			return xsdtype_map.get(key);
		}
		String key = namespace+":"+name;
		return xsdtype_map.get(key);
	}
	
	/**
	 * The search stops at the first imported WSDL whose target namespace matches, and returns what
	 * getPortType gives for it; exceptions are printed and lead to null.
	 */
	private IClass findPortTypeByName(String namespace, String name)
	{
		try
		{
			for (IWSDL wsdl_imp:imported_wsdl)
			{
				if (wsdl_imp.getTargetNameSpace().equals(namespace))
					return wsdl_imp.getPortType(name);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same namespace-first search as findPortTypeByName, returning the named message of the first
	 * matching imported WSDL.
	 */
	private IClass findMessageByName(String namespace, String name)
	{
		try
		{
			for (IWSDL wsdl_imp:imported_wsdl)
			{
				if (wsdl_imp.getTargetNameSpace().equals(namespace))
					return wsdl_imp.getMessage(name);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Only the first extensibility element of the port is read. A SOAP or HTTP address sets the
	 * binding address and, when a port type is linked, overwrites its protocol; any other element
	 * leaves the port unchanged.
	 */
	private void setPortBindingDefinition(Port exemple, wsdlPort objing_port) {
		
		if (exemple.getExtensibilityElements().size() > 0)
		{
			if (exemple.getExtensibilityElements().get(0) instanceof SOAPAddress)
			{
				SOAPAddress soap = (SOAPAddress)exemple.getExtensibilityElements().get(0);
				objing_port.setBindingAdress(soap.getLocationURI());
				if (objing_port.getPortType() != null)
					objing_port.getPortType().setprotocol("SOAP");
			}
			else if (exemple.getExtensibilityElements().get(0) instanceof HTTPAddress)
			{
				HTTPAddress http = (HTTPAddress)exemple.getExtensibilityElements().get(0);
				objing_port.setBindingAdress(http.getLocationURI());
				if (objing_port.getPortType() != null)
					objing_port.getPortType().setprotocol("HTTP");
			}
		}	
	}

	/**
	 * Both maps start empty and are only ever added to, so entries from one navigation remain for
	 * any later one.
	 */
	public WSDLReversComportement(Vector<IWSDL> imported_wsdl, Vector<IClass> imported_xsd, String localisation)
	{
		this.imported_wsdl = imported_wsdl;
		this.imported_xsd = imported_xsd;
		this.localisation = localisation;
		factory = new ProfilwsdlFactory();
		element_map = new HashMap<Object, IModelElement>(); 
		xsdtype_map = new HashMap<String, IModelElement>();
	}
	
	/**
	 * Keys are namespace + ":" + name, where the namespace is each schema's xsd.namespace tagged
	 * value. A type stereotyped XSDComplexElement is cast to an association and keyed by the name
	 * of its end stereotyped XSDComplexElementStart. When a key repeats, the last entry stored
	 * wins.
	 */
	private void loadxsttypes(Vector<IClass> imported_xsd)
	{
		for (IClass xsd:imported_xsd)
		{
			IXSDDesignerPeerMdac xsd_mdac = Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class);
			Vector<IModelElement> xsd_types = xsd_mdac.getXSDType(xsd);
			String namespace = ModelUtils.getTaggedValue("xsd.namespace", xsd);
			for (IModelElement type:xsd_types)
			{
				String key = null;
				if (type.isStereotyped("XSDComplexElement"))
				{
					IAssociation assoc = (IAssociation)type;
					for (IAssociationEnd end:assoc.getConnection())
					{
						if (end.isStereotyped("XSDComplexElementStart"))
						{
							key = namespace+":"+end.getName();
							xsdtype_map.put(key, end);
						}
					}
				}
				else
				{
					key = namespace+":"+type.getName();
					xsdtype_map.put(key, type);
				}
			}
		}
			
		// Built-in derived and primitive types are keyed under the XML Schema namespace with any
		// "xs:" prefix removed, so "xs:string" is stored under that namespace plus ":string",
		// which matches parts typed with the standard schema namespace.
		for (IModelTree simple_type:objing_wsdl.getDerivedTypes().getOwnedElement())
		{
			String key = "http://www.w3.org/2001/XMLSchema"+":"+simple_type.getName().replace("xs:", "");
			xsdtype_map.put(key, simple_type);
		}
		for (IModelTree simple_type:objing_wsdl.getPrimitiveTypes().getOwnedElement())
		{
			String key = "http://www.w3.org/2001/XMLSchema"+":"+simple_type.getName().replace("xs:", "");
			xsdtype_map.put(key, simple_type);
		}
	
	}

	/**
	 * Scans the operations in list order and, within each, the input, then the output, then the
	 * faults; returns the first non-null SOAP body use. Returns "" when the list is empty or no
	 * such use is found. Each entry is cast to BindingOperationImpl, so the list must contain that
	 * implementation.
	 */
	private String getSOAPBindingOperationType(List<Object> binding_operations) {
		if (binding_operations.size()>0)
		{
			for (int i = 0; i<binding_operations.size(); i++)
			{
				BindingOperationImpl operation = (BindingOperationImpl)binding_operations.get(i);
				if (operation.getBindingInput() != null)
				{
					String res = getSOAPBodyOperationUse(operation.getBindingInput().getExtensibilityElements());
					if (res != null)
						return res;
				}
				
				if (operation.getBindingOutput() != null)
				{
					String res =getSOAPBodyOperationUse(operation.getBindingOutput().getExtensibilityElements());
					if (res != null)
						return res;
				}
				
				for (Object fault_obj:operation.getBindingFaults().values())
				{
					BindingFault fault = (BindingFault)fault_obj;
					String res = getSOAPBodyOperationUse(fault.getExtensibilityElements());
					if (res != null)
						return res;
				}
				
				
			}
			return "";
		}
		else
			return "";
	}

	/**
	 * Only the first SOAPBody counts, and its use is returned even when null. Null, whether
	 * returned here or at the end, makes the caller move on to the next element list.
	 */
	private String getSOAPBodyOperationUse(List<ExtensibilityElement> extencibles_elements) {
		
		for (ExtensibilityElement ext:extencibles_elements)
		{
			if (ext instanceof SOAPBody)
			{
				SOAPBody body = (SOAPBody)ext;
				return body.getUse();
			}
		}
		
		return null;
	}

}
