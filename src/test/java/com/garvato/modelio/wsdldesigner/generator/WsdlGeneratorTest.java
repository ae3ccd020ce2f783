/*
 * Builds a small stock-quote WSDL model with the module's creation commands, then sets its names
 * and links in a transaction. It runs the same steps the generation command runs and reads the
 * written file back with WSDL4J. The checks cover messages, port type, SOAP binding, service,
 * imports and how parts are typed. Each test gets a fresh project in its own temporary folder,
 * opened before the test and closed after it. The XSD Types component is made first, so parts can
 * be typed by xs:string.
 */
package com.garvato.modelio.wsdldesigner.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.wsdldesigner.WsdlProject;
import com.garvato.modelio.wsdldesigner.extention.ExtentionManager;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlAttMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlInputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOutputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPort;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlService;

import com.ibm.wsdl.factory.WSDLFactoryImpl;

import java.io.File;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A small WSDL model made with the module's creation commands, generated to a .wsdl file as the
 * generation command does it, then read back with WSDL4J.
 */
public class WsdlGeneratorTest {

    /**
     * Target namespace of the stock model; every local QName the checks build uses it.
     */
    private static final String NS = "http://example.org/stock";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A new project for each test, made by open() and closed by close().
     */
    private WsdlProject project;

    @Before
    public void open() throws Exception {
        this.project = new WsdlProject(this.tmp.newFolder("project"));
    }

    @After
    public void close() throws Exception {
        this.project.close();
    }

    /**
     * Runs the WSDL creation command on the root package, then names the model in a transaction of
     * its own. The loop keeps the last wsdl-stereotyped element it meets, so the new model must
     * come after any older one. If none is found, model stays null and setName throws a
     * NullPointerException.
     */
    private wsdl createWsdl(String name, String namespace, String reference) {
        this.project.create("WSDL", this.project.root());
        // the new wsdl is the last one of the package
        wsdl model = null;
        for (IModelTree tree : this.project.root().getOwnedElement()) {
            if (tree.isStereotyped("wsdl")) {
                model = new wsdl((IClass) tree);
            }
        }
        ITransaction t = WsdlProject.api().createTransaction("names");
        model.setName(name);
        model.setTargetNameSpace(namespace);
        // The reference is written as the prefix of the target namespace; the first test checks
        // that tns maps to NS.
        model.setReference(reference);
        WsdlProject.api().commit(t);
        return model;
    }

    /**
     * Last element of a non-empty list; an empty list throws IndexOutOfBoundsException.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** Stock: GetQuote(symbol: xs:string) -> Quote(price: xs:string) on a SOAP document binding. */
    private wsdl stockModel(IDataType string) {
        wsdl model = createWsdl("Stock", NS, "tns");
        // Two messages are made before either is named. By their order in the folder, the first
        // becomes the request and the second the response.
        this.project.create("Message", model.getwsdlMessages().getElement());
        this.project.create("Message", model.getwsdlMessages().getElement());
        this.project.create("PortType", model.getwsdlPortTypes().getElement());
        // The port type is fetched between the commands because the Operation command needs its
        // element as owner.
        wsdlPortType portType = last(model.getwsdlPortTypes().getwsdlPortType());
        this.project.create("Operation", portType.getElement());
        this.project.create("Service", model.getwsdlServices().getElement());

        ITransaction t = WsdlProject.api().createTransaction("stock");
        ProfilwsdlFactory factory = new ProfilwsdlFactory();
        wsdlMessage request = model.getwsdlMessages().getwsdlMessage().get(0);
        request.setName("GetQuote");
        wsdlMessage response = model.getwsdlMessages().getwsdlMessage().get(1);
        response.setName("Quote");
        // Parts, operation input and output, and the port are made through the profile factory and
        // attached by their setters, not by creation commands.
        wsdlAttMessage symbol = factory.createwsdlAttMessage();
        symbol.setwsdlMessage(request);
        symbol.setName("symbol");
        symbol.setattribut_Type(string);
        wsdlAttMessage price = factory.createwsdlAttMessage();
        price.setwsdlMessage(response);
        price.setName("price");
        price.setattribut_Type(string);

        portType.setName("StockPortType");
        // The binding name, protocol, style and use are stored on the port type. The first test
        // reads them back as a SOAP binding named StockBinding, with style document and body use
        // literal.
        portType.setbinding("StockBinding");
        portType.setprotocol("SOAP");
        portType.setbinding_subtype("document");
        portType.setbinding_operation("literal");
        wsdlOperation operation = last(portType.getwsdlOperation());
        operation.setName("getQuote");
        wsdlInputOperation input = factory.createwsdlInputOperation();
        input.setName("in");
        input.setwsdlOperation(operation);
        input.setMessage(request);
        wsdlOutputOperation output = factory.createwsdlOutputOperation();
        output.setName("out");
        output.setwsdlOperation(operation);
        output.setMessage(response);

        wsdlService service = last(model.getwsdlServices().getwsdlService());
        service.setName("StockService");
        wsdlPort port = factory.createwsdlPort();
        port.setwsdlService(service);
        port.setName("StockPort");
        // The port is linked to the port type in the model. In the file its binding is
        // StockBinding, as the first test checks.
        port.setPortType(portType);
        port.setBindingAdress("http://example.org/stock/endpoint");
        WsdlProject.api().commit(t);
        return model;
    }

    /** The steps of the generation command once its dialog gave the file. */
    private static Definition generate(wsdl model, File file) throws Exception {
        WsdlGenerator generator = new WsdlGenerator(model);
        generator.createEmfWsdl();
        generator.write(file);
        generator.setXsdType(file);
        ExtentionManager extention = new ExtentionManager(model, file);
        extention.generate_extentions();
        extention.debugEMFXSD();

        WSDLReader reader = new WSDLFactoryImpl().newWSDLReader();
        reader.setFeature("javax.wsdl.importDocuments", false);
        return reader.readWSDL(file.getAbsolutePath());
    }

    @Test
    public void generatedFileParsesBack() throws Exception {
        wsdl model = stockModel(this.project.xsdTypes());
        File file = new File(this.tmp.getRoot(), "Stock.wsdl");

        Definition read = generate(model, file);

        assertEquals(NS, read.getTargetNamespace());
        // The reference tns must come out as the prefix declared for the target namespace.
        assertEquals(NS, read.getNamespace("tns"));
        Message request = read.getMessage(new QName(NS, "GetQuote"));
        assertNotNull(request);
        Part symbol = request.getPart("symbol");
        // The part is typed by a type, not by an element: its type QName is string in the XML
        // Schema namespace.
        assertEquals(new QName("http://www.w3.org/2001/XMLSchema", "string"), symbol.getTypeName());
        assertNotNull(read.getMessage(new QName(NS, "Quote")));

        // With null input and output names, WSDL4J picks the operation by its name alone.
        Operation operation = read.getPortType(new QName(NS, "StockPortType")).getOperation("getQuote", null, null);
        assertEquals(new QName(NS, "GetQuote"), operation.getInput().getMessage().getQName());
        assertEquals(new QName(NS, "Quote"), operation.getOutput().getMessage().getQName());

        Binding binding = read.getBinding(new QName(NS, "StockBinding"));
        assertEquals(new QName(NS, "StockPortType"), binding.getPortType().getQName());
        // The binding's first extensibility element must be the SOAP binding, and its style is the
        // one set on the port type.
        assertEquals("document", ((SOAPBinding) binding.getExtensibilityElements().get(0)).getStyle());
        BindingOperation bop = binding.getBindingOperation("getQuote", null, null);
        assertEquals("literal", ((SOAPBody) bop.getBindingInput().getExtensibilityElements().get(0)).getUse());

        Port port = read.getService(new QName(NS, "StockService")).getPort("StockPort");
        // The port's binding is the one generated from the port type.
        assertEquals(binding.getQName(), port.getBinding().getQName());
        assertEquals("http://example.org/stock/endpoint", ((SOAPAddress) port.getExtensibilityElements().get(0)).getLocationURI());
    }

    /**
     * An imported WSDL is written as wsdl:import of its namespace and location, its prefix declared,
     * and a message taken from it is referred to in its namespace.
     */
    @Test
    public void importedWsdlIsImportedAndReferred() throws Exception {
        IDataType string = this.project.xsdTypes();
        wsdl model = stockModel(string);
        wsdl common = createWsdl("Common", "http://example.org/common", "cmn");
        this.project.create("Message", common.getwsdlMessages().getElement());

        ITransaction t = WsdlProject.api().createTransaction("import");
        // This location is what the generator writes into the wsdl:import element.
        common.setschemaLocation("Common.wsdl");
        wsdlMessage fault = common.getwsdlMessages().getwsdlMessage().get(0);
        fault.setName("Failure");
        WSDLImportManager manager = new WSDLImportManager(model.getElement());
        // Before the import, Common is offered as a WSDL that can be imported. After the commit it
        // is listed as imported and no longer offered.
        assertTrue(manager.getWSDLFromModel().contains(common.getElement()));
        manager.importWSDL(common.getElement());
        // the message of the imported WSDL becomes the output of the operation
        wsdlOperation operation = model.getwsdlPortTypes().getwsdlPortType().get(0).getwsdlOperation().get(0);
        // The output now uses a message owned by the other WSDL, so the file must name it in that
        // WSDL's namespace.
        operation.getwsdlOutputOperation().get(0).setMessage(fault);
        WsdlProject.api().commit(t);
        assertEquals(1, manager.getImportedWSDL().size());
        assertTrue(!manager.getWSDLFromModel().contains(common.getElement()));

        Definition read = generate(model, new File(this.tmp.getRoot(), "Stock.wsdl"));

        // getImports maps each namespace to a list of imports; this takes the first one for the
        // common namespace.
        Import imported = (Import) ((List<?>) read.getImports().get("http://example.org/common")).get(0);
        assertEquals("Common.wsdl", imported.getLocationURI());
        assertEquals("http://example.org/common", read.getNamespace("cmn"));
        Operation read_operation = read.getPortType(new QName(NS, "StockPortType")).getOperation("getQuote", null, null);
        assertEquals(new QName("http://example.org/common", "Failure"), read_operation.getOutput().getMessage().getQName());
    }

    /** A part typed by a type, then by an element, is written with the element alone. */
    @Test
    public void aPartRetypedByAnElementRefersToItAlone() throws Exception {
        IDataType string = this.project.xsdTypes();
        wsdl model = stockModel(string);
        ITransaction t = WsdlProject.api().createTransaction("retype");
        // An attribute owned by the Primitive class and typed by xs:string; the part is retyped by
        // it instead of by the data type.
        IAttribute quote = WsdlProject.api().getModel().createAttribute("quote", string, (IClass) string.getOwner());
        model.getwsdlMessages().getwsdlMessage().get(1).getwsdlAttMessage().get(0).setattribut_Type(quote);
        WsdlProject.api().commit(t);

        Definition read = generate(model, new File(this.tmp.getRoot(), "Stock.wsdl"));

        Part price = read.getMessage(new QName(NS, "Quote")).getPart("price");
        // Once retyped, the part carries no type QName, only an element name whose local part is
        // the attribute's name.
        assertNull(price.getTypeName());
        assertEquals("quote", price.getElementName().getLocalPart());
    }
}
