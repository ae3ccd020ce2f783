/*
 * Walks a javax.wsdl Definition depth-first and reports each element it reaches to the
 * IEMFModelNavigatorComportement given at construction, which does all the per-element work. The
 * public navigate first reports the definition itself. It then goes through the messages with
 * their parts, the port types with their operations and each operation's faults, input and output,
 * and the services with their ports. Bindings come last and get no deeper walk. Each callback
 * fires on a parent before any of its children.
 */
package com.garvato.modelio.wsdldesigner.layer.visiteurs;

import javax.wsdl.Binding;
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

public class EMFModelNaviagtor {

	/**
	 * The only state: every callback goes to this object, fixed at construction, so the walk
	 * itself builds nothing.
	 */
	private IEMFModelNavigatorComportement comportement;

	public EMFModelNaviagtor(IEMFModelNavigatorComportement comportement) {
		this.comportement = comportement;
	}

	public void navigate(Definition ecore_wsdl) {
		this.comportement.navigateOnWsdl(ecore_wsdl);
		for (Object objMessage : ecore_wsdl.getMessages().values()) {
			Message message=(Message)objMessage;
			// Skips messages whose qualified name is in another namespace. If the definition has
			// no target namespace, equals(null) is false, so no message is reported; the same test
			// applies to port types and bindings below.
			if (message.getQName().getNamespaceURI().equals(ecore_wsdl.getTargetNamespace())) {
				navigate(ecore_wsdl, message);
			}
		}
		for (Object objPorttype : ecore_wsdl.getPortTypes().values()) {
			PortType porttype=(PortType)objPorttype;
			if (porttype.getQName().getNamespaceURI().equals(ecore_wsdl.getTargetNamespace())) {
				navigate(ecore_wsdl, porttype);
			}
		}
		// Services have no namespace test, so every service in the map is reported along with its
		// ports.
		for (Object objService : ecore_wsdl.getServices().values()) {
			Service service=(Service)objService;
			navigate(ecore_wsdl, service);
		}
		for (Object objBinding : ecore_wsdl.getBindings().values()) {
			Binding binding=(Binding)objBinding;
			if (binding.getQName().getNamespaceURI().equals(ecore_wsdl.getTargetNamespace())) {
				navigate(ecore_wsdl, binding);
			}
		}
	}

	private void navigate(Definition ecore_wsdl, Message message) {
		this.comportement.navigateOnMessage(ecore_wsdl, message);
		for (Object objPart : message.getParts().values()) {
			Part part=(Part)objPart;
			navigate(message, part);
		}
		
	}

	private void navigate(Message message, Part part) {
		this.comportement.navigateOnPart(message, part);
	}

	/**
	 * Only the binding itself is reported; its operations are not walked here.
	 */
	private void navigate(Definition ecore_wsdl, Binding binding) {
		this.comportement.navigateOnBinding(ecore_wsdl, binding);

	}

	private void navigate(Definition ecore_wsdl, PortType porttype) {
		this.comportement.navigateOnPortType(ecore_wsdl, porttype);
		for (Object objOperation : porttype.getOperations()) {
			Operation operation=(Operation)objOperation;
			navigate(porttype,operation);
		}
	}

	private void navigate(PortType porttype, Operation operation) {
		
		// The operation is reported before its children, then its faults, then its input, then its
		// output.
		this.comportement.navigateOnOperation(porttype,operation);
		for (Object objFault : operation.getFaults().values()) {
			Fault fault=(Fault)objFault;
			navigate(operation,fault);
		}
		Input input=operation.getInput();
		// Input and output are optional: an operation with no output, for example, simply skips
		// the last call.
		if (input!=null) navigate(operation,input);
		
		Output output=operation.getOutput();
		if (output!=null) navigate(operation,output);
	}

	private void navigate(Operation operation, Output output) {
		this.comportement.navigateOnOutput(operation,output);
	}

	private void navigate(Operation operation, Input input) {
		this.comportement.navigateOnInput(operation,input);
	}

	private void navigate(Operation operation, Fault fault) {
		this.comportement.navigateOnFault(operation,fault);
	}

	private void navigate(Definition ecore_wsdl, Service service) {
		this.comportement.navigateOnService(ecore_wsdl, service);
		for (Object objPort : service.getPorts().values()) {
			Port port=(Port)objPort;
			navigate(service, port);
		}
		

		
	}

	private void navigate(Service service, Port port) {
		this.comportement.navigateOnPort(service,port);
	}
	
	
	
	

}
