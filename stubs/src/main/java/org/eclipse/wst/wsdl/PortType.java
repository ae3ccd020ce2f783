package org.eclipse.wst.wsdl;

import java.util.List;

/**
 * Stand-in for the Eclipse WTP WSDL model type org.eclipse.wst.wsdl.PortType (not served by Maven
 * Central): the WSDL4J interface it extends does the work; instances come from WSDLFactory.
 */
public interface PortType extends javax.wsdl.PortType {

    /** The operations of the port type, typed: every operation added is made by WSDLFactory. */
    @Override
    List<Operation> getOperations();
}
