/*
 * Callbacks that EMFModelNaviagtor invokes while walking a WSDL4J definition. Each method receives
 * the element reached together with the parent it was reached from. The navigator always calls the
 * parent's method before those of its children. The interface returns nothing and holds no state,
 * so implementations decide what each visit does.
 */
package com.garvato.modelio.wsdldesigner.reverse;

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

	void navigateOnWsdl( Definition ecore_wsdl );

	void navigateOnMessage( Definition ecore_wsdl, Message message );

	void navigateOnPart( Message message, Part part );

	void navigateOnBinding( Definition ecore_wsdl, Binding binding );

	void navigateOnPortType( Definition ecore_wsdl, PortType portType );

	void navigateOnService( Definition ecore_wsdl, Service service );

	void navigateOnPort( Service service, Port port );

	void navigateOnOperation( PortType portType, Operation operation );

	void navigateOnFault( Operation operation, Fault fault );

	void navigateOnOutput( Operation operation, Output output );

	void navigateOnInput( Operation operation, Input input );
}
