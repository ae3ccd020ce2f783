/*
 * Callback set driven by the navigator in this package: one method per kind of javax.wsdl element,
 * each given the element together with its parent (the definition for top-level elements such as
 * messages, port types, services and bindings). The navigator calls a parent's method before those
 * of its children.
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

public interface IEMFModelNavigatorComportement {

	/**
	 * Called once per walk, before any other method.
	 */
	void navigateOnWsdl(Definition ecore_wsdl);

	void navigateOnMessage(Definition ecore_wsdl, Message message);

	void navigateOnPart(Message message, Part part);

	void navigateOnBinding(Definition ecore_wsdl, Binding binding);

	void navigateOnPortType(Definition ecore_wsdl, PortType porttype);

	void navigateOnService(Definition ecore_wsdl, Service service);

	void navigateOnPort(Service service, Port port);

	void navigateOnOperation(PortType porttype, Operation operation);

	void navigateOnFault(Operation operation, Fault fault);

	void navigateOnOutput(Operation operation, Output output);

	void navigateOnInput(Operation operation, Input input);
	
}
