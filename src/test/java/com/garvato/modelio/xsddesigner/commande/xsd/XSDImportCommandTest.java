/*
 * Each test writes one or more .xsd files into its temporary folder and reverses the main one with
 * XSDImportCommand.importFile into the model root package. The call returns the target namespaces
 * it reversed, in the order they were reversed. The test then walks the model with child() and the
 * ModelUtils helpers. One test generates the schema back with XSDExportCommand and reads it again.
 * Every test runs on a freshly started module from open(), closed again by close().
 */
package com.garvato.modelio.xsddesigner.commande.xsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.xsddesigner.XSDProject;
import com.garvato.modelio.xsddesigner.managers.MissingXSDFileException;
import com.garvato.modelio.xsddesigner.strategy.common.EMFSerialiser;
import com.garvato.modelio.xsddesigner.strategy.common.OrrientedAssociation;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XSD reverse of the XSDDesigner module, deployed and started through the module
 * infrastructure: a small .xsd file becomes a schema of stereotyped classes under the package.
 */
public class XSDImportCommandTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private XSDProject project;

    @Before
    public void open() throws Exception {
        this.project = new XSDProject(this.tmp.newFolder("project"));
    }

    @After
    public void close() {
        this.project.close();
    }

    /**
     * Returns the first owned element whose name equals the given one exactly, or null when none
     * does; only direct children are searched.
     */
    private static IModelTree child(IModelTree parent, String name) {
        for (IModelTree t : parent.getOwnedElement()) {
            if (t.getName().equals(name)) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void reversesTheFileIntoThePackage() throws Exception {
        File file = this.tmp.newFile("shop.xsd");
        // One complex type holding one element and one attribute, plus a global element typed by
        // it through the file's own prefix.
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:shop=\"http://example.org/shop\" targetNamespace=\"http://example.org/shop\">\n"
                + "  <xsd:complexType name=\"ItemType\">\n"
                + "    <xsd:sequence><xsd:element name=\"label\" type=\"xsd:string\"/></xsd:sequence>\n"
                + "    <xsd:attribute name=\"code\" type=\"xsd:int\"/>\n"
                + "  </xsd:complexType>\n"
                + "  <xsd:element name=\"item\" type=\"shop:ItemType\"/>\n"
                + "</xsd:schema>\n").getBytes(StandardCharsets.UTF_8));
        IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
        IPackage owner = model.getRoot();

        // The returned vector lists the target namespaces of the schemas reversed by this call.
        Vector<String> namespaces = new XSDImportCommand().importFile(file, owner);

        // A file with no import reverses only its own namespace.
        assertEquals(Arrays.asList("http://example.org/shop"), namespaces);
        // The schema lies in an XSD folder named after its namespace, its root named after the file.
        IClass folder = (IClass) child(owner, "http://example.org/shop");
        assertTrue(folder.isStereotyped("XSDFolder"));
        // The root takes the file name without its extension: shop.xsd gives "shop".
        IClass root = (IClass) child(folder, "shop");
        assertTrue(root.isStereotyped("XSDRoot"));
        // The namespace is held in the same tagged value that generation reads back.
        assertEquals("http://example.org/shop", ModelUtils.getTaggedValue("xsd.namespace", root));
        // The schema text is kept in the root's "XSD" note, which a later generation starts from.
        assertNotNull(ModelUtils.getNoteContent("XSD", root));

        // The complex type, beside the root, with its element typed by string and its attribute
        // typed by the XSD type int of the XSD types model component.
        IClass itemType = (IClass) child(folder, "ItemType");
        assertTrue(itemType.isStereotyped("XSDComplexType"));
        IAttribute label = null;
        IAttribute code = null;
        // Each attribute is picked by its name; the attribute order is not relied on.
        for (IAttribute a : ModelUtils.getAttribut(itemType)) {
            if (a.getName().equals("label")) {
                label = a;
            } else if (a.getName().equals("code")) {
                code = a;
            }
        }
        assertTrue(label.isStereotyped("XSDElement"));
        // The XSD string maps to the UML string type itself, whereas int, checked next, becomes an
        // XSD type class.
        assertEquals(model.getUmlTypes().getSTRING(), label.getType());
        assertTrue(code.isStereotyped("XSDAttribute"));
        // The int type keeps its "xs:" prefix in its name.
        assertEquals("xs:int", code.getType().getName());
        assertTrue(code.getType().isStereotyped("XSDDefaultType"));

        // The global element is a composition from the root to its type.
        Vector<OrrientedAssociation> fromRoot = ModelUtils.getAsscoiation(root);
        // Only one association leaves the root: the global element "item".
        assertEquals(1, fromRoot.size());
        IAssociation item = fromRoot.get(0).association;
        assertTrue(item.isStereotyped("XSDComplexElement"));
        assertEquals("item", item.getName());
        // getRelatedClass gives the class at the other end of the oriented association, here
        // ItemType.
        assertEquals(itemType, ModelUtils.getRelatedClass(fromRoot.get(0)));
        // Going up from the complex type leads to the root of the same schema.
        IModelElement typeRoot = ModelUtils.getRoot(itemType);
        assertEquals(root, typeRoot);
    }

    /**
     * An include whose file cannot be found stops the reverse with its location, and nothing of
     * the file is left in the model.
     */
    @Test
    public void missingIncludeStopsTheReverse() throws Exception {
        // The include names a file that the folder does not hold.
        File file = this.tmp.newFile("shop.xsd");
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"http://example.org/shop\">\n"
                + "  <xsd:include schemaLocation=\"missing.xsd\"/>\n"
                + "  <xsd:element name=\"item\" type=\"xsd:string\"/>\n"
                + "</xsd:schema>\n").getBytes(StandardCharsets.UTF_8));
        IPackage owner = Modelio.getInstance().getModelingSession().getModel().getRoot();
        try {
            new XSDImportCommand().importFile(file, owner);
            // Reaching this line means importFile returned normally, so the test fails.
            fail();
        } catch (MissingXSDFileException e) {
            // The exception's target_namespace field carries the include's schemaLocation value.
            assertEquals("missing.xsd", e.target_namespace);
        }
        assertNull(child(owner, "shop"));
    }

    /**
     * A schema imported by the file is reversed first, in a folder of its own, and the file's root
     * imports its root.
     */
    @Test
    public void followsTheImportsOfTheFile() throws Exception {
        File types = this.tmp.newFile("types.xsd");
        Files.write(types.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"http://example.org/types\">\n"
                + "  <xsd:complexType name=\"Money\"><xsd:sequence><xsd:element name=\"amount\" type=\"xsd:float\"/></xsd:sequence></xsd:complexType>\n"
                + "</xsd:schema>\n").getBytes(StandardCharsets.UTF_8));
        // The import's relative schemaLocation is resolved beside shop.xsd, in the same temporary
        // folder as types.xsd.
        File file = this.tmp.newFile("shop.xsd");
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:t=\"http://example.org/types\" targetNamespace=\"http://example.org/shop\">\n"
                + "  <xsd:import namespace=\"http://example.org/types\" schemaLocation=\"types.xsd\"/>\n"
                + "  <xsd:element name=\"price\" type=\"t:Money\"/>\n"
                + "</xsd:schema>\n").getBytes(StandardCharsets.UTF_8));
        IPackage owner = Modelio.getInstance().getModelingSession().getModel().getRoot();

        Vector<String> namespaces = new XSDImportCommand().importFile(file, owner);

        // The imported namespace comes first, because the imported schema is reversed before the
        // file that imports it.
        assertEquals(Arrays.asList("http://example.org/types", "http://example.org/shop"), namespaces);
        IClass typesRoot = (IClass) child(child(owner, "http://example.org/types"), "types");
        IClass shopRoot = (IClass) child(child(owner, "http://example.org/shop"), "shop");
        // The shop root's import links, each mapped to the class at its other end, name the types
        // root alone.
        assertEquals(Arrays.asList(typesRoot), new Vector<IClass>(ModelUtils.getImportLink(shopRoot).stream()
                .map(ModelUtils::getRelatedClass).collect(java.util.stream.Collectors.toList())));
        // the element of the file is typed by the type of the imported schema
        IClass money = (IClass) child(child(owner, "http://example.org/types"), "Money");
        // The first association of the shop root is the element "price"; it ends on Money in the
        // types folder.
        assertEquals(money, ModelUtils.getRelatedClass(ModelUtils.getAsscoiation(shopRoot).get(0)));

        // generated back, the file imports the schema generated beside it
        File out = this.tmp.newFolder("out");
        // Only the shop root is exported; the check below looks for the imported schema in the
        // same output folder.
        new XSDExportCommand().export(shopRoot, out.getPath(), false);
        XSDSchema shop = EMFSerialiser.importEcoreXsd(new File(out, "shop.xsd"));
        XSDElementDeclaration price = shop.resolveElementDeclaration("price");
        assertEquals("Money", price.getTypeDefinition().getName());
        assertEquals("http://example.org/types", price.getTypeDefinition().getTargetNamespace());
        // The type's schema resolves to a types.xsd in the output folder, not to the file the
        // reverse read.
        assertTrue(price.getTypeDefinition().getSchema().getSchemaLocation().endsWith("/out/types.xsd"));
    }

    /** A schema that two imported schemas both import is reversed once, in one folder. */
    @Test
    public void aSchemaImportedTwiceIsReversedOnce() throws Exception {
        // One import line reused by a.xsd and b.xsd, so both import the common schema.
        String common = "<xsd:import namespace=\"http://example.org/common\" schemaLocation=\"common.xsd\"/>\n";
        write("common.xsd", "http://example.org/common", "");
        write("a.xsd", "http://example.org/a", common);
        write("b.xsd", "http://example.org/b", common);
        // shop imports a and b, and each of them imports common: common is reached twice.
        File shop = write("shop.xsd", "http://example.org/shop",
                "<xsd:import namespace=\"http://example.org/a\" schemaLocation=\"a.xsd\"/>\n"
                + "<xsd:import namespace=\"http://example.org/b\" schemaLocation=\"b.xsd\"/>\n");
        IPackage owner = Modelio.getInstance().getModelingSession().getModel().getRoot();

        Vector<String> namespaces = new XSDImportCommand().importFile(shop, owner);

        // Four namespaces, shop, a, b and common, with common counted once; the list is the
        // failure message.
        assertEquals(namespaces.toString(), 4, namespaces.size());
        // Counts the owner's direct children named after the common namespace; exactly one folder
        // may be there.
        int folders = 0;
        for (IModelTree t : owner.getOwnedElement()) {
            if (t.getName().equals("http://example.org/common")) {
                folders++;
            }
        }
        assertEquals(1, folders);
    }

    /**
     * Writes a schema with the given target namespace and puts content just before the closing
     * tag; all such files share one folder, so relative schemaLocation values find each other.
     */
    private File write(String name, String namespace, String content) throws Exception {
        File file = this.tmp.newFile(name);
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"" + namespace + "\">\n"
                + content + "</xsd:schema>\n").getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
