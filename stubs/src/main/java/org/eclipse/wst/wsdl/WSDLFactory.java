package org.eclipse.wst.wsdl;

import org.eclipse.wst.wsdl.internal.impl.WSDLFactoryImpl;

/**
 * Stand-in for the Eclipse WTP WSDL model factory org.eclipse.wst.wsdl.WSDLFactory (not served by
 * Maven Central): makes the WSDL model objects, backed by the WSDL4J implementations.
 */
public interface WSDLFactory {

    WSDLFactory eINSTANCE = new WSDLFactoryImpl();

    Definition createDefinition();

    Message createMessage();

    Part createPart();

    PortType createPortType();

    Operation createOperation();

    Input createInput();

    Output createOutput();

    Fault createFault();

    Binding createBinding();

    Service createService();
}
