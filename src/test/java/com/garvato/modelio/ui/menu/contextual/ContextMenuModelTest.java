/*
 * Checks that ContextMenuModel turns an XML popup description into item models chosen by metaclass
 * and optional stereotype, with labels looked up in a resource bundle. Each test passes its XML to
 * read, which writes it to a temporary file and builds the model from that file's URL, then
 * queries getItems. The second test checks that each call returns a list of its own.
 */
package com.garvato.modelio.ui.menu.contextual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.ListResourceBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The creation popup's model, read from its XML description.
 */
public class ContextMenuModelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the XML to a file with a fixed name; TemporaryFolder.newFile throws if that file
     * already exists, so each test can call this only once.
     */
    private ContextMenuModel read(String xml) throws Exception {
        File file = this.tmp.newFile("popups.xml");
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return new ContextMenuModel(file.toURI().toURL(), new ListResourceBundle() {
            @Override
            protected Object[][] getContents() {
                // Labels are looked up under the item id plus ".label". Port has no entry here, so
                // its label falls back to the key.
                return new Object[][] { { "Attribute.label", "Attribute" }, { "structure.label", "Structure" } };
            }
        });
    }

    @Test
    public void popupIsChosenByMetaclassAndStereotype() throws Exception {
        ContextMenuModel model = read("<popups>"
                + "<popup-menu metaclass='Class'>"
                + "  <item id='Attribute' commandId='create'><parameter name='metaclass' value='Attribute'/>"
                + "    <parameter name='dependency' value='Part'/></item>"
                + "  <separator id='more'/>"
                + "  <menu id='structure'><item id='Port' commandId='createPort'/></menu>"
                + "</popup-menu>"
                + "<popup-menu metaclass='Class' stereotype='Entity'><item id='Key' commandId='createKey'/></popup-menu>"
                + "</popups>");

        // With no stereotype, only the popup without a stereotype attribute matches; its three
        // children come back in document order.
        List<ItemModel> items = model.getItems("Class", null);
        assertEquals(3, items.size());
        CommandModel attribute = (CommandModel) items.get(0);
        // The command's id comes from commandId, while its label is looked up under the item's id
        // attribute.
        assertEquals("create", attribute.getId());
        assertEquals("Attribute", attribute.getLabel());
        // The parameter children become a map from name to value.
        assertEquals("Attribute", attribute.getParameters().get("metaclass"));
        assertEquals("Part", attribute.getParameters().get("dependency"));
        assertEquals("more", ((SeparatorModel) items.get(1)).getId());
        MenuModel menu = (MenuModel) items.get(2);
        assertEquals("Structure", menu.getLabel());
        // A text missing from the bundle shows its key.
        assertEquals("Port.label", menu.getItems().get(0).getLabel());

        // With "Entity", only the stereotyped popup's single item comes back, not merged with the
        // plain Class popup.
        List<ItemModel> stereotyped = model.getItems("Class", "Entity");
        assertEquals(1, stereotyped.size());
        assertEquals("createKey", stereotyped.get(0).getId());
        // A metaclass with no popup gives an empty list rather than null.
        assertTrue(model.getItems("Package", null).isEmpty());
    }

    @Test
    public void callersGetTheirOwnList() throws Exception {
        ContextMenuModel model = read("<popups><popup-menu metaclass='Class'><item id='A' commandId='a'/></popup-menu></popups>");
        // The explorer adds separators and stereotype entries to the list it gets.
        model.getItems("Class", null).add(new SeparatorModel("x"));
        // Adding to the first list must leave what later calls return unchanged.
        assertEquals(1, model.getItems("Class", null).size());
    }
}
