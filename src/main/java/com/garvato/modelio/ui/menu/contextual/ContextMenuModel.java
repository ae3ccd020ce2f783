package com.garvato.modelio.ui.menu.contextual;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Model of a contextual creation menu, read from an XML description.
 * <p>
 * The root holds {@code <popup-menu metaclass="M" [stereotype="S"]>} elements, one per metaclass (and
 * stereotype) of the selected element. A popup-menu holds, in display order:
 * <ul>
 * <li>{@code <item id="I" commandId="C">} with {@code <parameter name="N" value="V"/>} children: a command
 * entry. Its label, tooltip and icon are the keys "I.label", "I.tooltip" and "I.bitmap" (a symbolic image
 * name) of the properties bundle.</li>
 * <li>{@code <menu id="I">}: a sub-menu holding items, menus and separators. Its label is "I.label" and its
 * icon "I.bitmap", a path in the description's bundle.</li>
 * <li>{@code <separator id="I"/>}.</li>
 * </ul>
 * A missing label or tooltip shows its key.
 */
public class ContextMenuModel {

    /**
     * Entries by popup key: the metaclass name, followed by "#" and the stereotype name for the
     * entries of a stereotype.
     */
    private final Map<String, List<ItemModel>> popups = new HashMap<>();

    private final URL descriptionUrl;

    private final ResourceBundle propertiesBundle;

    /**
     * Reads the description at once. Parser and I/O failures are only printed: the model then
     * stays empty, and getItems returns empty lists.
     *
     * @param descriptionUrl the XML menu description.
     * @param propertiesBundle the labels, tooltips and icons of the entries.
     */
    public ContextMenuModel(URL descriptionUrl, ResourceBundle propertiesBundle) {
        this.descriptionUrl = descriptionUrl;
        this.propertiesBundle = propertiesBundle;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setXIncludeAware(false);
            // Do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            try (InputStream xmlStream = descriptionUrl.openStream()) {
                Document xmlDoc = db.parse(xmlStream);
                loadPopupMenus(xmlDoc.getDocumentElement());
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the entries for an element of the given metaclass.
     *
     * @param metaclass the metaclass name of the selected element.
     * @param stereotype a stereotype name of the selected element, or null for the entries of the
     *        bare metaclass.
     * @return a new list, which the caller may change; empty when nothing is described.
     */
    public List<ItemModel> getItems(String metaclass, String stereotype) {
        List<ItemModel> items = this.popups.get(getKey(metaclass, stereotype));
        if (items == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items);
    }

    private static String getKey(String metaclass, String stereotype) {
        if (stereotype == null) {
            return metaclass;
        }
        return metaclass + "#" + stereotype;
    }

    private void loadPopupMenus(Element root) {
        for (Element popup : getChildElements(root)) {
            if (popup.getNodeName().equals("popup-menu")) {
                String stereotype = popup.hasAttribute("stereotype") ? popup.getAttribute("stereotype") : null;
                String key = getKey(popup.getAttribute("metaclass"), stereotype);
                // Several popup-menus for one metaclass add up, in document order.
                List<ItemModel> entries = this.popups.get(key);
                if (entries == null) {
                    entries = new ArrayList<>();
                    this.popups.put(key, entries);
                }
                loadEntries(popup, entries);
            }
        }
    }

    private void loadEntries(Element parent, List<ItemModel> entries) {
        for (Element node : getChildElements(parent)) {
            switch (node.getNodeName()) {
            case "item":
                entries.add(loadItem(node));
                break;
            case "menu":
                MenuModel menu = loadMenu(node);
                loadEntries(node, menu.getItems());
                entries.add(menu);
                break;
            case "separator":
                entries.add(new SeparatorModel(node.getAttribute("id")));
                break;
            default:
                break;
            }
        }
    }

    private CommandModel loadItem(Element itemNode) {
        String id = itemNode.getAttribute("id");
        Map<String, String> parameters = new LinkedHashMap<>();
        for (Element parameter : getChildElements(itemNode)) {
            if (parameter.getNodeName().equals("parameter")) {
                parameters.put(parameter.getAttribute("name"), parameter.getAttribute("value"));
            }
        }
        return new CommandModel(itemNode.getAttribute("commandId"), getString(id + ".label", id + ".label"),
                getString(id + ".tooltip", id + ".tooltip"), getString(id + ".bitmap", ""), parameters);
    }

    private MenuModel loadMenu(Element menuNode) {
        String id = menuNode.getAttribute("id");
        String bitmap = getString(id + ".bitmap", "");
        URL imageUrl = null;
        if (!bitmap.isEmpty()) {
            try {
                // The path is relative to the root of the bundle holding the description.
                imageUrl = new URL(this.descriptionUrl, "/" + bitmap);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return new MenuModel(id, getString(id + ".label", id + ".label"), imageUrl);
    }

    private String getString(String key, String defaultValue) {
        try {
            return this.propertiesBundle.getString(key);
        } catch (MissingResourceException e) {
            return defaultValue;
        }
    }

    private static List<Element> getChildElements(Element parent) {
        // getChildNodes also returns whitespace and comment nodes; only elements are kept.
        List<Element> children = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                children.add((Element) node);
            }
        }
        return children;
    }
}
