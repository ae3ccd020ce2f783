/*
 * Writes small WSDL files into the temporary folder and reverses them into the model the way the
 * reverse command does. The resulting wsdl model is then checked. Each test gets a new project,
 * with the XSD Types component made first so xsd:string parts resolve to its data type. The import
 * tests cover both link modes: with links, a missing imported file stops the reverse with a
 * MissingFileException. Without links, a placeholder for the imported WSDL is made, and
 * GostUpdater later fills it from the real file.
 */
package com.garvato.modelio.wsdldesigner.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.wsdldesigner.WsdlProject;
import com.garvato.modelio.wsdldesigner.imports.EmfImportManager;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.IWSDL;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentions;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPort;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A small WSDL file reversed into a package as the reverse command does it (import manager
 * cleaned and initialised, engine from the factory, one transaction), and the rules of its
 * imports: a missing imported file aborts a reverse with links, a reverse without links makes a
 * placeholder for the imported WSDL.
 */
public class WSDLReversEngineTest {

    /**
     * Target namespace, bound to the tns prefix, of every file written here.
     */
    private static final String NS = "http://example.org/stock";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private WsdlProject project;

    /**
     * The xs:string data type made in open(); reversed parts must point at this same object.
     */
    private IDataType string;

    @Before
    public void open() throws Exception {
        this.project = new WsdlProject(this.tmp.newFolder("project"));
        this.string = this.project.xsdTypes();
    }

    @After
    public void close() throws Exception {
        this.project.close();
    }

    /**
     * Writes a WSDL with two messages, a port type, an rpc SOAP binding, a service, and a
     * top-level element of a foreign namespace. The imports text goes right after the definitions
     * start tag, so it can add wsdl:import elements and extra port types. The cmn prefix is
     * declared for the common namespace whether or not the imports text uses it.
     */
    private File file(String name, String imports) throws Exception {
        String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<wsdl:definitions xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"\n"
                + "    xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"" + NS + "\" xmlns:cmn=\"http://example.org/common\"\n"
                + "    targetNamespace=\"" + NS + "\">\n"
                + imports
                + "  <wsdl:message name=\"GetQuote\"><wsdl:part name=\"symbol\" type=\"xsd:string\"/></wsdl:message>\n"
                + "  <wsdl:message name=\"Quote\"><wsdl:part name=\"price\" type=\"xsd:string\"/></wsdl:message>\n"
                + "  <wsdl:portType name=\"StockPortType\">\n"
                + "    <wsdl:operation name=\"getQuote\"><wsdl:input message=\"tns:GetQuote\"/><wsdl:output message=\"tns:Quote\"/></wsdl:operation>\n"
                + "  </wsdl:portType>\n"
                + "  <wsdl:binding name=\"StockBinding\" type=\"tns:StockPortType\">\n"
                + "    <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>\n"
                + "    <wsdl:operation name=\"getQuote\">\n"
                + "      <wsdl:input><soap:body use=\"literal\"/></wsdl:input><wsdl:output><soap:body use=\"literal\"/></wsdl:output>\n"
                + "    </wsdl:operation>\n"
                + "  </wsdl:binding>\n"
                + "  <wsdl:service name=\"StockService\">\n"
                + "    <wsdl:port name=\"StockPort\" binding=\"tns:StockBinding\"><soap:address location=\"http://example.org/stock/endpoint\"/></wsdl:port>\n"
                + "  </wsdl:service>\n"
                + "  <doc:note xmlns:doc=\"http://example.org/doc\" kind=\"info\"><doc:line/></doc:note>\n"
                + "</wsdl:definitions>\n";
        File f = new File(this.tmp.getRoot(), name);
        // Encoded as UTF-8 to match the XML declaration.
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** The reverse command's steps once its dialog gave the file. */
    private IWSDL reverse(File file, boolean links, IPackage owner) {
        ITransaction t = WsdlProject.api().createTransaction("WSDLReversCommande");
        try {
            EmfImportManager.instance().clean();
            EmfImportManager.instance().initialise();
            IWSDL res = WSDLReversEngineFactory.getWSDLReversEngine(file, links).reversWsdl(owner);
            WsdlProject.api().commit(t);
            return res;
        } catch (RuntimeException e) {
            WsdlProject.api().rollback(t);
            throw e;
        }
    }

    @Test
    public void reversesAWsdlFile() throws Exception {
        IPackage root = this.project.root();

        wsdl model = (wsdl) reverse(file("Stock.wsdl", ""), true, root);

        // The model lands in the given package. With no name attribute in the file, its name Stock
        // matches the file name Stock.wsdl.
        assertSame(root, model.getElement().getOwner());
        assertEquals("Stock", model.getName());
        assertEquals(NS, model.getTargetNameSpace());
        // The reference is the prefix the file declares for its target namespace.
        assertEquals("tns", model.getReference());
        wsdlMessage request = new wsdlMessage(model.getMessage("GetQuote"));
        assertEquals("symbol", request.getwsdlAttMessage().get(0).getName());
        // Same object: xsd:string resolves to the data type in the XSD Types component.
        assertSame(this.string, request.getwsdlAttMessage().get(0).getattribut_Type());
        wsdlPortType portType = new wsdlPortType(model.getPortType("StockPortType"));
        // The SOAP binding's name, style and use are kept on the port type, with protocol SOAP.
        assertEquals("StockBinding", portType.getbinding());
        assertEquals("SOAP", portType.getprotocol());
        assertEquals("rpc", portType.getbinding_subtype());
        assertEquals("literal", portType.getbinding_operation());
        wsdlOperation operation = portType.getwsdlOperation().get(0);
        assertEquals("getQuote", operation.getName());
        // The operation has a single input but a list of outputs.
        assertEquals("GetQuote", operation.getwsdlInputOperation().getMessage().getName());
        assertEquals("Quote", operation.getwsdlOutputOperation().get(0).getMessage().getName());
        wsdlPort port = model.getwsdlServices().getwsdlService().get(0).getwsdlPort().get(0);
        assertEquals("StockPort", port.getName());
        assertEquals("http://example.org/stock/endpoint", port.getBindingAdress());
        assertEquals(portType.getElement(), port.getPortType().getElement());
        // the top-level element of another namespace is an extension element, binding details are not
        wsdlExtentions extentions = model.getwsdlExtentions();
        assertEquals(1, extentions.getwsdlExtentionNamespace().size());
        assertEquals("http://example.org/doc", extentions.getwsdlExtentionNamespace().get(0).getName());
        // The note becomes an instance whose child element is a part and whose kind attribute is a
        // slot.
        IBindableInstance note = extentions.getExtention("note").get(0).getElement();
        assertEquals("line", note.getPart().get(0).getName());
        assertEquals("info", note.getSlot().get(0).getValue());
    }

    @Test
    public void missingImportedFileAbortsAReverseWithLinks() throws Exception {
        // Common.wsdl is never written, so a reverse with links can't find it. The exception
        // carries the import's namespace and location.
        File file = file("Stock.wsdl", "  <wsdl:import namespace=\"http://example.org/common\" location=\"Common.wsdl\"/>\n");
        try {
            reverse(file, true, this.project.root());
            fail("reverse of a missing import");
        } catch (MissingFileException e) {
            assertEquals("http://example.org/common", e.namespace);
            assertTrue(e.localisation.endsWith("Common.wsdl"));
        }
    }

    @Test
    public void importWithoutLinksBecomesAPlaceholder() throws Exception {
        File file = file("Stock.wsdl", "  <wsdl:import namespace=\"http://example.org/common\" location=\"Common.wsdl\"/>\n");

        // Without links the import isn't read. A wsdlGost placeholder keeps the namespace, the
        // prefix cmn the file declares for it, and the location.
        wsdl model = (wsdl) reverse(file, false, this.project.root());

        WSDLImportManager manager = new WSDLImportManager(model.getElement());
        assertEquals(1, manager.getImportedWSDL().size());
        // The imported class is wrapped as a placeholder to read its properties.
        IWSDL gost = new com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlGost(manager.getImportedWSDL().get(0));
        assertTrue(gost.getElement().isStereotyped("wsdlGost"));
        assertEquals("http://example.org/common", gost.getTargetNameSpace());
        assertEquals("cmn", gost.getReference());
        assertEquals("Common.wsdl", gost.getSchemaLocation());
        assertNotNull(gost.getElement().getOwner());
    }

    @Test
    public void gostUpdateRetypesEveryInputOfAnImportedMessage() throws Exception {
        // Two operations of a second port type both use cmn:Order from the imported namespace.
        File file = file("Stock.wsdl", "  <wsdl:import namespace=\"http://example.org/common\" location=\"Common.wsdl\"/>\n"
                + "  <wsdl:portType name=\"OrderPortType\">\n"
                + "    <wsdl:operation name=\"buy\"><wsdl:input message=\"cmn:Order\"/></wsdl:operation>\n"
                + "    <wsdl:operation name=\"sell\"><wsdl:input message=\"cmn:Order\"/></wsdl:operation>\n"
                + "  </wsdl:portType>\n");
        // Reversed without links, so the missing Common.wsdl doesn't stop it.
        wsdl model = (wsdl) reverse(file, false, this.project.root());
        IClass gost = new WSDLImportManager(model.getElement()).getImportedWSDL().get(0);
        File common = new File(this.tmp.getRoot(), "Common.wsdl");
        // Common.wsdl is written only now, after the reverse, and holds the Order message.
        Files.write(common.toPath(), ("<wsdl:definitions xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\n"
                + "    targetNamespace=\"http://example.org/common\">\n"
                + "  <wsdl:message name=\"Order\"><wsdl:part name=\"symbol\" type=\"xsd:string\"/></wsdl:message>\n"
                + "</wsdl:definitions>\n").getBytes(StandardCharsets.UTF_8));

        // the reverse gost command's steps once its dialog gave the file
        ITransaction t = WsdlProject.api().createTransaction("WSDLReversGostCommande");
        // Same reset of the shared import manager as in reverse(); here nothing rolls the
        // transaction back.
        EmfImportManager.instance().clean();
        EmfImportManager.instance().initialise();
        // The update reads Common.wsdl into the placeholder class and returns the result as an
        // IWSDL.
        IWSDL updated = new GostUpdater(common, false).reversGostWsdl(gost);
        WsdlProject.api().commit(t);

        for (wsdlOperation operation : new wsdlPortType(model.getPortType("OrderPortType")).getwsdlOperation()) {
            // Every operation, not just the first, must have its input typed by the Order message
            // the update made.
            assertSame(updated.getMessage("Order"), operation.getwsdlInputOperation().getElement().getType());
        }
    }
}
