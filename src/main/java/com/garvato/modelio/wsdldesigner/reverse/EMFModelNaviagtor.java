/*
 * Walks a WSDL4J Definition depth-first and reports each element to the callback object given at
 * construction, always parent before children. It starts with the definition, then its messages
 * with their parts, then port types with their operations and each operation's faults, input and
 * output. After that come services with their ports, and last the bindings. Messages, port types
 * and bindings are visited only when their QName namespace equals the definition's target
 * namespace, while services are visited regardless. The navigator holds no state besides the
 * callback.
 */
package com.garvato.modelio.wsdldesigner.reverse;

import java.util.Collection;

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

	private IEMFModelNavigatorComportement comportement;

	public EMFModelNaviagtor( IEMFModelNavigatorComportement comportement ) {
		this.comportement = comportement;
	}

	/**
	 * The casts are unchecked because WSDL4J hands back raw maps and collections. The order within
	 * each group is whatever those maps yield.
	 */
	@SuppressWarnings ("unchecked")
	public void navigate( Definition ecore_wsdl ) {
		comportement.navigateOnWsdl( ecore_wsdl );
		for (Message message : (Collection<Message>) ecore_wsdl.getMessages().values()) {
			// If the definition has no target namespace, equals(null) is false, so no message,
			// port type or binding is visited at all.
			if (message.getQName().getNamespaceURI().equals( ecore_wsdl.getTargetNamespace() ))
				navigate( ecore_wsdl, message );
		}
		for (PortType porttype : (Collection<PortType>) ecore_wsdl.getPortTypes().values()) {
			if (porttype.getQName().getNamespaceURI().equals( ecore_wsdl.getTargetNamespace() ))
				navigate( ecore_wsdl, porttype );
		}
		for (Service service : (Collection<Service>) ecore_wsdl.getServices().values())
			navigate( ecore_wsdl, service );

		for (Binding binding : (Collection<Binding>) ecore_wsdl.getBindings().values()) {
			if (binding.getQName().getNamespaceURI().equals( ecore_wsdl.getTargetNamespace() ))
				navigate( ecore_wsdl, binding );
		}
	}

	@SuppressWarnings ("unchecked")
	private void navigate( Definition ecore_wsdl, Message message ) {
		comportement.navigateOnMessage( ecore_wsdl, message );
		for (Part part : (Collection<Part>) message.getParts().values())
			navigate( message, part );

	}

	private void navigate( Message message, Part part ) {
		comportement.navigateOnPart( message, part );
	}

	private void navigate( Definition ecore_wsdl, Binding binding ) {
		comportement.navigateOnBinding( ecore_wsdl, binding );
	}

	@SuppressWarnings ("unchecked")
	private void navigate( Definition ecore_wsdl, PortType porttype ) {
		comportement.navigateOnPortType( ecore_wsdl, porttype );
		for (Operation operation : (Collection<Operation>) porttype.getOperations())
			navigate( porttype, operation );
	}

	@SuppressWarnings ("unchecked")
	private void navigate( PortType porttype, Operation operation ) {
		comportement.navigateOnOperation( porttype, operation );

		for (Fault fault : (Collection<Fault>) operation.getFaults().values())
			navigate( operation, fault );
		// Input and output are optional on an operation, so a null one gets no callback. Faults
		// are reported before both.
		Input input = operation.getInput();
		if (input != null)
			navigate( operation, input );
		Output output = operation.getOutput();
		if (output != null)
			navigate( operation, output );
	}

	private void navigate( Operation operation, Output output ) {
		comportement.navigateOnOutput( operation, output );
	}

	private void navigate( Operation operation, Input input ) {
		comportement.navigateOnInput( operation, input );
	}

	private void navigate( Operation operation, Fault fault ) {
		comportement.navigateOnFault( operation, fault );
	}

	@SuppressWarnings ("unchecked")
	private void navigate( Definition ecore_wsdl, Service service ) {
		comportement.navigateOnService( ecore_wsdl, service );
		for (Port port : (Collection<Port>) service.getPorts().values())
			navigate( service, port );
	}

	private void navigate( Service service, Port port ) {
		comportement.navigateOnPort( service, port );
	}
}
