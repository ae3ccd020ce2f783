package org.eclipse.wst.wsdl;

/**
 * Stand-in for the Eclipse WTP WSDL model type org.eclipse.wst.wsdl.Definition (not served by Maven
 * Central): the WSDL4J interface it extends does the work; instances come from WSDLFactory.
 */
public interface Definition extends javax.wsdl.Definition {
}
