/*
 * WTP's factory builds EMF model objects, but each create method here returns a new plain WSDL4J
 * object under the model interface, so nothing made here has EMF containment, notifications or a
 * resource. Only WSDL4J's own behaviour applies to these objects.
 */
package org.eclipse.wst.wsdl.internal.impl;

import com.ibm.wsdl.DefinitionImpl;
import com.ibm.wsdl.extensions.PopulatedExtensionRegistry;

import java.util.List;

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
 * Stand-in for the Eclipse WTP WSDL model factory implementation
 * (org.eclipse.wst.wsdl.internal.impl.WSDLFactoryImpl, not served by Maven Central). Each model
 * object is the WSDL4J implementation under the model type, so a definition built here is written
 * by the WSDL4J writer. A new definition carries the populated extension registry (SOAP, HTTP,
 * MIME, schema), so SOAP and HTTP binding elements can be made from it and written.
 */
public class WSDLFactoryImpl implements WSDLFactory {

    @Override
    public Definition createDefinition() {
        DefinitionModel definition = new DefinitionModel();
        definition.setExtensionRegistry(new PopulatedExtensionRegistry());
        return definition;
    }

    @Override
    public Message createMessage() {
        return new MessageModel();
    }

    @Override
    public Part createPart() {
        return new PartModel();
    }

    @Override
    public PortType createPortType() {
        return new PortTypeModel();
    }

    @Override
    public Operation createOperation() {
        return new OperationModel();
    }

    @Override
    public Input createInput() {
        return new InputModel();
    }

    @Override
    public Output createOutput() {
        return new OutputModel();
    }

    @Override
    public Fault createFault() {
        return new FaultModel();
    }

    @Override
    public Binding createBinding() {
        return new BindingModel();
    }

    @Override
    public Service createService() {
        return new ServiceModel();
    }

    static class DefinitionModel extends DefinitionImpl implements Definition {
        private static final long serialVersionUID = 1L;
    }

    static class MessageModel extends com.ibm.wsdl.MessageImpl implements Message {
        private static final long serialVersionUID = 1L;
    }

    static class PartModel extends com.ibm.wsdl.PartImpl implements Part {
        private static final long serialVersionUID = 1L;
    }

    static class PortTypeModel extends com.ibm.wsdl.PortTypeImpl implements PortType {
        private static final long serialVersionUID = 1L;

        @Override
        @SuppressWarnings("unchecked")
        public List<Operation> getOperations() {
            return super.getOperations();
        }
    }

    static class OperationModel extends com.ibm.wsdl.OperationImpl implements Operation {
        private static final long serialVersionUID = 1L;
    }

    static class InputModel extends com.ibm.wsdl.InputImpl implements Input {
        private static final long serialVersionUID = 1L;
    }

    static class OutputModel extends com.ibm.wsdl.OutputImpl implements Output {
        private static final long serialVersionUID = 1L;
    }

    static class FaultModel extends com.ibm.wsdl.FaultImpl implements Fault {
        private static final long serialVersionUID = 1L;
    }

    static class BindingModel extends com.ibm.wsdl.BindingImpl implements Binding {
        private static final long serialVersionUID = 1L;
    }

    static class ServiceModel extends com.ibm.wsdl.ServiceImpl implements Service {
        private static final long serialVersionUID = 1L;
    }
}
