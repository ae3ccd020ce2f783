/*
 * open() builds a small schema in one committed transaction. An XSD folder holds a root carrying
 * the target namespace and a complex type beside that root. The complex type has a string element,
 * and the root has a composition to the type that stands for a global element. Each test calls
 * XSDExportCommand.export with that root, an output folder and an annotation flag, then reads the
 * .xsd written back with EMFSerialiser.importEcoreXsd or as plain text. Tests that change the
 * model do so in their own transaction before exporting.
 */
package com.garvato.modelio.xsddesigner.commande.xsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.xsddesigner.XSDProject;
import com.garvato.modelio.xsddesigner.strategy.common.EMFSerialiser;
import com.garvato.modelio.xsddesigner.strategy.common.XSDFactory;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDTypeDefinition;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XSD generation of the XSDDesigner module, deployed and started through the module
 * infrastructure: a small schema modelled under an XSD folder is written as an .xsd file that
 * parses back.
 */
public class XSDExportCommandTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private XSDProject project;

    /**
     * The XSDRoot class that every export starts from; its name gives the output file name.
     */
    private IClass root;

    /**
     * Kept so tests can read its identifier, rename it and remove its attribute.
     */
    private IClass orderType;

    @Before
    public void open() throws Exception {
        // Each test deploys and starts the module again in a fresh project.
        this.project = new XSDProject(this.tmp.newFolder("project"));
        // An XSD folder holding the schema "order": a global element "order" of the complex
        // type OrderType, which holds an element "id" of type string.
        ITransaction t = this.project.session.createTransaction("model");
        // The model is reached through Modelio.getInstance(), which serves the session XSDProject
        // made current.
        IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
        IClass folder = model.createClass("Orders", model.getRoot());
        // Without this stereotype the module would not treat the class as an XSD folder.
        ModelUtils.setStereotype(IClass.class, "XSDFolder", folder);
        this.root = model.createClass("order", folder);
        ModelUtils.setStereotype(IClass.class, "XSDRoot", this.root);
        // This tagged value becomes the target namespace of the written schema, as the first test
        // asserts.
        ModelUtils.addValue("xsd.namespace", "http://example.org/order", this.root);
        XSDFactory factory = new XSDFactory();
        // The complex type is owned by the folder, beside the root rather than inside it.
        this.orderType = factory.createXSDComplexType(folder, "OrderType");
        // Typed by the UML string type, which the generation writes as the XML Schema built-in
        // string, as asserted at the end of the first test.
        factory.createXSDElement(this.orderType, "id", model.getUmlTypes().getSTRING());
        // The composition from the root to OrderType is what becomes the global element "order".
        factory.createXSDComplexElement(this.root, "order", this.orderType);
        this.project.session.commit(t);
    }

    @After
    public void close() {
        this.project.close();
    }

    @Test
    public void writesTheSchemaOfTheModel() throws Exception {
        File out = this.tmp.newFolder("out");
        // The last argument false asks for no annotations.
        new XSDExportCommand().export(this.root, out.getPath(), false);

        // The file is named after the root: "order" gives order.xsd.
        File file = new File(out, "order.xsd");
        assertTrue(file.isFile());
        XSDSchema schema = EMFSerialiser.importEcoreXsd(file);
        assertEquals("http://example.org/order", schema.getTargetNamespace());
        XSDElementDeclaration order = schema.resolveElementDeclaration("order");
        // resolveElementDeclaration returns a declaration even for a name it cannot find; a
        // container shows the declaration really sits in the schema.
        assertNotNull(order.getContainer());
        XSDComplexTypeDefinition type = (XSDComplexTypeDefinition) order.getTypeDefinition();
        assertEquals("OrderType", type.getName());
        // The complex type's content is a particle whose own content is the model group, and that
        // group's particles hold the element declarations.
        XSDModelGroup sequence = (XSDModelGroup) ((XSDParticle) type.getContent()).getContent();
        XSDElementDeclaration id = (XSDElementDeclaration) sequence.getParticles().get(0).getContent();
        assertEquals("id", id.getName());
        assertEquals("string", id.getTypeDefinition().getName());
        assertEquals("http://www.w3.org/2001/XMLSchema", id.getTypeDefinition().getTargetNamespace());
        // Without annotations the model identifiers stay out of the file, but the schema with
        // them is kept in the root's note.
        assertTrue(!new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("com.garvato.xsddesigner.id"));
        // The kept schema text names the complex type, so it is the schema just generated.
        assertTrue(ModelUtils.getNoteContent("XSD", this.root).contains(type.getName()));
    }

    /**
     * With annotations the file keeps the model identifiers; a second generation starts from the
     * schema kept in the root's note and drops what left the model.
     */
    @Test
    public void regeneratesFromTheSchemaKeptInTheNote() throws Exception {
        File out = this.tmp.newFolder("out");
        // true asks for annotations, which carry the model identifiers checked next.
        new XSDExportCommand().export(this.root, out.getPath(), true);
        File file = new File(out, "order.xsd");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains(this.root.getIdentifier()));
        assertTrue(text.contains(this.orderType.getIdentifier()));

        ITransaction t = this.project.session.createTransaction("rename and remove");
        this.orderType.setName("PurchaseType");
        // Removes the type's first attribute, here its only one, the element "id".
        Modelio.getInstance().getModelingSession().getModel().deleteElement(ModelUtils.getAttribut(this.orderType).get(0));
        this.project.session.commit(t);
        // The second export writes into the same folder, so order.xsd is replaced, and it runs
        // without annotations.
        new XSDExportCommand().export(this.root, out.getPath(), false);

        XSDSchema schema = EMFSerialiser.importEcoreXsd(file);
        // Only one type is left: the renamed type took the place of OrderType rather than being
        // added beside it.
        assertEquals(1, schema.getTypeDefinitions().size());
        XSDComplexTypeDefinition type = (XSDComplexTypeDefinition) schema.resolveElementDeclaration("order").getTypeDefinition();
        assertEquals("PurchaseType", type.getName());
        // With "id" gone the type has no content, so no empty sequence is kept.
        assertEquals(null, type.getContent());
    }

    /** The anonymous simple type of an attribute is written inside it, not as a named type. */
    @Test
    public void anAnonymousSimpleTypeOfAnAttributeStaysAnonymous() throws Exception {
        ITransaction t = this.project.session.createTransaction("anonymous");
        XSDFactory factory = new XSDFactory();
        // The anonymous simple type is owned by the folder, the owner of OrderType.
        IDataType code = factory.createXSDAnonymousSimpleType(this.orderType.getOwner(), "CodeType");
        factory.createXSDComplexAttribute(this.orderType, "code", code);
        this.project.session.commit(t);

        File out = this.tmp.newFolder("out");
        new XSDExportCommand().export(this.root, out.getPath(), false);

        // Generation leaves the model as it was: the type still carries its stereotype after the
        // export.
        assertTrue(code.isStereotyped("XSDAnonymousSimpleType"));
        // No top-level type of the read-back schema may be named CodeType.
        for (XSDTypeDefinition type : EMFSerialiser.importEcoreXsd(new File(out, "order.xsd")).getTypeDefinitions()) {
            assertFalse("CodeType".equals(type.getName()));
        }
    }

    /** An appinfo of the user's own, on a part with no model identifier, is kept by a generation. */
    @Test
    public void anAppinfoOfTheUserIsKept() throws Exception {
        // The appinfo sits inside the sequence, on a part of the schema that has no model
        // identifier.
        File file = this.tmp.newFile("shop.xsd");
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"http://example.org/shop\">\n"
                + "  <xsd:complexType name=\"ItemType\"><xsd:sequence>"
                + "<xsd:annotation><xsd:appinfo source=\"urn:user\">keep</xsd:appinfo></xsd:annotation>"
                + "<xsd:element name=\"label\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType>\n"
                + "</xsd:schema>\n").getBytes(StandardCharsets.UTF_8));
        IPackage owner = Modelio.getInstance().getModelingSession().getModel().getRoot();
        // The file is reversed into the model root first, so the export below starts from a schema
        // that came from this file.
        new XSDImportCommand().importFile(file, owner);
        IClass shop = null;
        // The root is one level down, inside the folder the reverse made, and is named after the
        // file, "shop".
        for (IModelTree folder : owner.getOwnedElement()) {
            for (IModelTree tree : folder.getOwnedElement()) {
                if (tree.getName().equals("shop") && tree.isStereotyped("XSDRoot")) {
                    shop = (IClass) tree;
                }
            }
        }

        File out = this.tmp.newFolder("out");
        new XSDExportCommand().export(shop, out.getPath(), false);

        // The appinfo's source attribute value survives the round trip through the model.
        assertTrue(new String(Files.readAllBytes(new File(out, "shop.xsd").toPath()), StandardCharsets.UTF_8).contains("urn:user"));
    }
}
