/*
 * Builds the create-element context menu of the MDA explorer from the explorer-create-menus.xml
 * resource of the org.modelio.core bundle, with labels, tooltips and icon names taken from the
 * explorer-create-menus resource bundle. The constructor calls loadXML, which parses the file and
 * hands the root element to loadMenusAndCommands. That method first turns each command child into
 * an AbstractCreateAction keyed by its id. It then walks each popup-menu child and recursively
 * turns item, menu and separator nodes into CommandModel, MenuModel and SeparatorModel entries.
 * The entry lists are stored per metaclass in itemsMetaclassMap and read back through getItems,
 * while getAction looks up the actions filled during the same load.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.core.app.StandardImageService;
import com.garvato.modelio.explorer.popup.model.AbstractCreateAction;
import com.garvato.modelio.explorer.popup.model.MissingCreateAction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Model of the MDA explorer context menu.
 * <p>
 * This class parse the explorer-create-menus.xml file to generate the explorer context menu structure.
 */
public class MdaContextMenuModel {

    /** The items metaclass map. */
    protected Map<String, List<ItemModel>> itemsMetaclassMap = new HashMap<String, List<ItemModel>>();

    /** The properties bundle. */
    private ResourceBundle propertiesBundle = ResourceBundle.getBundle("explorer-create-menus");

    /** The actions. */
    private Map<String, AbstractCreateAction> actions = new HashMap<String, AbstractCreateAction>();

    /**
     * Instantiates a new mda context menu model.
     */
    public MdaContextMenuModel() {
        // Loading happens once, here; ParserConfiguration, SAX and I/O errors are caught inside
        // loadXML and only printed, so a parse failure leaves both maps empty instead of failing
        // construction.
        loadXML();
    }

    /**
     * Load XML.
     */
    public void loadXML() {
        Bundle bundle = Platform.getBundle("org.modelio.core");

        IPath explorerContextualMenu = new Path("/res/explorer-create-menus.xml");
        URL url = FileLocator.find(bundle, explorerContextualMenu, null);

        try {
            // Used to build the Document obj;
            DocumentBuilder db;
            // obtains the default xml parser.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            // Namespace awareness changes how the parser reports node names; the loaders below
            // compare getNodeName against plain names such as command, item and menu.
            dbf.setNamespaceAware(true);
            // Must disable the include feature
            dbf.setXIncludeAware(false);

            dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", false);
            // Do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            db = dbf.newDocumentBuilder();
            // The stream comes straight from the bundle resource URL and is closed in the finally
            // block below.
            InputStream xmlStream = url.openStream();
            try {
                Document xmlDoc = db.parse(xmlStream);
                Element rootElement = xmlDoc.getDocumentElement();

                // The stream is closed after the whole tree has been turned into actions and
                // menus, or when that processing fails.
                loadMenusAndCommands(rootElement);
            } finally {
                xmlStream.close();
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
     * Load menus and commands.
     * 
     * @param element the element
     */
    private void loadMenusAndCommands(Element element) {
        NodeList mdacNodes = element.getChildNodes();
        // The actions map is replaced rather than cleared, so a second loadXML drops earlier
        // actions; itemsMetaclassMap is not reset, so a metaclass the file no longer declares
        // keeps its old entries.
        actions = new HashMap<String, AbstractCreateAction>();
        int commandNb = mdacNodes.getLength();
        // Only direct children of the root are read here, and text nodes such as whitespace never
        // match the name checks.
        for (int i = 0; i < commandNb; i++) {
            Node node = mdacNodes.item(i);

            if (node.getNodeName().equals("command")) {
                AbstractCreateAction action = loadAction(node);
                if (action != null) {
                    actions.put(action.getId(), action);
                }
            }
        }

        // This second pass runs only after every command is in the map, so an item's commandId
        // lookup succeeds even when the command element comes after its popup-menu in the file.
        for (int i = 0; i < commandNb; i++) {
            Node node = mdacNodes.item(i);

            if (node.getNodeName().equals("popup-menu")) {
                loadPopupMenu(node, actions);
            }
        }
    }

    /**
     * Load action.
     * 
     * @param commandNode the command node
     * @return the abstract create action
     */
    private AbstractCreateAction loadAction(Node commandNode) {

        // Attributes are null only for non-element nodes; for an element, each missing attribute
        // just leaves its variable null.
        NamedNodeMap commandAttributes = commandNode.getAttributes();
        String id = null;
        String targetClass = null;
        String role = null;
        String stereotype = null;
        String handler = null;

        if (commandAttributes != null) {
            Node idNode = commandAttributes.getNamedItem("id");
            Node targetClassNode = commandAttributes.getNamedItem("target");
            // The role given to the action comes from the dep attribute.
            Node roleNode = commandAttributes.getNamedItem("dep");
            Node StereotypeNode = commandAttributes.getNamedItem("stereotype");
            Node handlerNode = commandAttributes.getNamedItem("handler");

            if (idNode != null) {
                id = idNode.getTextContent();
            }
            if (targetClassNode != null) {
                targetClass = targetClassNode.getTextContent();
            }
            if (roleNode != null) {
                role = roleNode.getTextContent();
            }
            if (StereotypeNode != null) {
                stereotype = StereotypeNode.getTextContent();
            }
            if (handlerNode != null) {
                handler = handlerNode.getTextContent();
            }

            // Search in properties for label, tooltip and bitmap
            String labelId = id + ".label";
            // Keys are the id plus a suffix; for example, id newClass gives newClass.label,
            // newClass.tooltip and newClass.bitmap.
            String tooltipId = id + ".tooltip";
            String bitmapId = id + ".bitmap";

            String label;
            // A missing key falls back to the key itself, so an untranslated command shows
            // newClass.label as its text instead of failing.
            try {
                label = propertiesBundle.getString(labelId);
            } catch (MissingResourceException e) {
                label = labelId;
            }

            String tooltip;
            try {
                tooltip = propertiesBundle.getString(tooltipId);
            } catch (MissingResourceException e) {
                tooltip = tooltipId;
            }

            String symbolicName;
            try {
                symbolicName = propertiesBundle.getString(bitmapId);
            } catch (MissingResourceException e) {
                symbolicName = bitmapId;
            }
            // Because a missing bitmap falls back to the key rather than to an empty string, the
            // image service is still asked for newClass.bitmap; only a property explicitly set to
            // an empty value skips the lookup.
            ImageDescriptor image = null;
            if (!symbolicName.equals("")) {
                image = StandardImageService.getImageDescriptor(symbolicName);

            }

            // createHandler throws NullPointerException when the handler attribute is absent, and
            // loadXML does not catch it, so such a command ends the whole load.
            AbstractCreateAction action = createHandler(handler);
            action.setTargetClass(targetClass);
            action.setRole(role);
            action.setStereotype(stereotype);
            action.setId(id);
            action.setText(label);
            action.setToolTipText(tooltip);
            // When the image service yields null, no image descriptor is set on the action.
            if (image != null) {
                action.setImageDescriptor(image);
            }
            return action;
        }
        return null;
    }

    /**
     * Load popup menu.
     * 
     * @param menusNode the menu node
     * @param actionsMap the actions map
     */
    private void loadPopupMenu(Node menusNode, Map<String, AbstractCreateAction> actionsMap) {

        final String METACLASS = "metaclass";

        NamedNodeMap attributes = menusNode.getAttributes();
        // A popup-menu without a metaclass attribute is stored under the empty-string key.
        String metaclassName = "";
        if (attributes != null) {
            Node metaclassNode = attributes.getNamedItem(METACLASS);
            if (metaclassNode != null) {
                metaclassName = metaclassNode.getTextContent();
            }
        }
        List<ItemModel> entriesList = new ArrayList<ItemModel>();
        // The list is registered before it is filled, and put replaces any earlier list, so of two
        // popup-menu elements for the same metaclass only the later one's entries remain.
        itemsMetaclassMap.put(metaclassName, entriesList);

        NodeList menusNodes = menusNode.getChildNodes();
        int menusNodesNb = menusNodes.getLength();
        // Children are read in document order, which becomes the menu order; any other node name,
        // including whitespace text nodes, is ignored.
        for (int i = 0; i < menusNodesNb; i++) {
            Node node = menusNodes.item(i);

            if (node.getNodeName().equals("item")) {
                loadItem(node, entriesList, actionsMap);
            } else if (node.getNodeName().equals("menu")) {
                loadMenu(node, entriesList, actionsMap);
            } else if (node.getNodeName().equals("separator")) {

                loadSeparator(node, entriesList);
            }
        }

    }

    /**
     * Load item.
     * 
     * @param itemNode the item node
     * @param entries the entries
     * @param actionsMap the actions
     */
    private void loadItem(Node itemNode, List<ItemModel> entries, Map<String, AbstractCreateAction> actionsMap) {
        // An item whose commandId matches no command still gets a CommandModel, built around the
        // null that the map lookup returns.
        ItemModel item = getItem(itemNode, actionsMap);
        if (item != null) {
            entries.add(item);
        }
    }

    /**
     * Load menu.
     * 
     * @param menuNode the menu node
     * @param entries the entries
     * @param actionsMap the actions map
     */
    private void loadMenu(Node menuNode, List<ItemModel> entries, Map<String, AbstractCreateAction> actionsMap) {
        // A menu without an id yields no MenuModel, and its whole subtree, nested items included,
        // is skipped.
        MenuModel menu = getMenu(menuNode);
        if (menu != null) {
            entries.add(menu);
            // From here on, children go into the MenuModel itself through the MenuModel overloads
            // of loadItem, loadMenu and loadSeparator.
            NodeList subMenusNodes = menuNode.getChildNodes();

            for (int i = 0; i < subMenusNodes.getLength(); i++) {
                Node node = subMenusNodes.item(i);

                if (node.getNodeName().equals("item")) {
                    loadItem(node, menu, actionsMap);
                } else if (node.getNodeName().equals("menu")) {
                    loadMenu(node, menu, actionsMap);
                } else if (node.getNodeName().equals("separator")) {

                    loadSeparator(node, menu);
                }
            }
        }

    }

    /**
     * Gets the menu model described by a menu node.
     * 
     * @param menuNode the menu node
     * @return the menu model, or null if the node has no id
     */
    private MenuModel getMenu(Node menuNode) {
        final String ID = "id";
        NamedNodeMap menuAttributes = menuNode.getAttributes();
        String id = "";
        if (menuAttributes != null) {
            Node idNode = menuAttributes.getNamedItem(ID);
            if (idNode != null) {
                id = idNode.getTextContent();
            }
        }
        if (id != null && !id.equals("")) {
            String labelId = id + ".label";
            String bitmapId = id + ".bitmap";

            String label;
            try {
                label = propertiesBundle.getString(labelId);
            } catch (MissingResourceException e) {
                label = labelId;
            }

            // Unlike commands, a missing bitmap key falls back to an empty string here, so a menu
            // without an icon skips image loading.
            String bitmap;
            try {
                bitmap = propertiesBundle.getString(bitmapId);
            } catch (MissingResourceException e) {
                bitmap = "";
            }

            ImageDescriptor image = null;
            // The property value is treated as a path inside the org.modelio.core bundle and
            // loaded by URL, whereas command bitmaps go through StandardImageService by symbolic
            // name.
            if (!bitmap.equals("")) {
                Bundle imageBundle = Platform.getBundle("org.modelio.core");
                IPath bitmapPath = new Path(bitmap);
                URL bitmapUrl = FileLocator.find(imageBundle, bitmapPath, null);
                image = ImageDescriptor.createFromURL(bitmapUrl);
            }

            MenuModel subMenu = new MenuModel(label, id, image);
            return subMenu;
        }
        return null;
    }

    /**
     * Load item.
     * 
     * @param itemNode the item node
     * @param menu the menu
     * @param actionsMap the actions
     */
    private void loadItem(Node itemNode, MenuModel menu, Map<String, AbstractCreateAction> actionsMap) {
        CommandModel command = getItem(itemNode, actionsMap);
        if (command != null) {
            menu.add(command);
        }
    }

    /**
     * Load menu.
     * 
     * @param menuNode the menu node
     * @param menu the menu
     * @param actionsMap the actions
     */
    private void loadMenu(Node menuNode, MenuModel menu, Map<String, AbstractCreateAction> actionsMap) {
        MenuModel subMenu = getMenu(menuNode);

        if (subMenu != null) {

            menu.add(subMenu);

            NodeList subMenusNodes = menuNode.getChildNodes();

            // At this depth items, sub-menus and separators are read in document order.
            for (int i = 0; i < subMenusNodes.getLength(); i++) {
                Node node = subMenusNodes.item(i);

                if (node.getNodeName().equals("item")) {
                    loadItem(node, subMenu, actionsMap);
                } else if (node.getNodeName().equals("menu")) {
                    loadMenu(node, subMenu, actionsMap);
                } else if (node.getNodeName().equals("separator")) {
                    loadSeparator(node, subMenu);
                }
            }
        }
    }

    /**
     * loadSeparator.
     * 
     * @param separatorNode the separator node
     * @param entries the entries
     */
    private void loadSeparator(Node separatorNode, List<ItemModel> entries) {
        SeparatorModel separator = createSeparator(separatorNode);
        entries.add(separator);
    }

    /**
     * loadSeparator.
     * 
     * @param separatorNode the separator node
     * @param menu the menu
     */
    private void loadSeparator(Node separatorNode, MenuModel menu) {
        SeparatorModel separator = createSeparator(separatorNode);
        menu.add(separator);
    }

    /**
     * getItem.
     * 
     * @param itemNode the item node
     * @param actionsMap the actions
     * @return the item model
     */
    private CommandModel getItem(Node itemNode, Map<String, AbstractCreateAction> actionsMap) {
        NamedNodeMap itemAttributes = itemNode.getAttributes();
        String commandId = "";

        if (itemAttributes != null) {
            Node commandIdNode = itemAttributes.getNamedItem("commandId");
            if (commandIdNode != null) {
                commandId = commandIdNode.getTextContent();
            }
        }
        CommandModel item = new CommandModel(actionsMap.get(commandId));
        return item;
    }

    /**
     * Creates the separator.
     * 
     * @param separatorNode the separator node
     * @return the separator model
     */
    private SeparatorModel createSeparator(Node separatorNode) {
        NamedNodeMap itemAttributes = separatorNode.getAttributes();
        // A separator without an id gets an empty id; separators are always added and never
        // filtered.
        String id = "";
        if (itemAttributes != null) {
            Node commandIdNode = itemAttributes.getNamedItem("id");
            if (commandIdNode != null) {
                id = commandIdNode.getTextContent();
            }
        }
        SeparatorModel model = new SeparatorModel(id);
        return model;
    }

    /**
     * Creates the handler.
     * 
     * @param handlerName the handler class
     * @return the abstract create action
     */
    private AbstractCreateAction createHandler(String handlerName) {
        // The handler class is resolved through this class's own class loader, so it must be
        // visible from it.
        ClassLoader loader = this.getClass().getClassLoader();
        Class<?> handlerClass = null;
        AbstractCreateAction handler = null;
        Object o;

        if (handlerName == null) {
            throw new NullPointerException();
        }
        try {
            // newInstance needs an accessible no-argument constructor; a missing class or a failed
            // instantiation yields a MissingCreateAction instead of an exception, so the command
            // still gets a menu entry.
            handlerClass = loader.loadClass(handlerName);
            o = (AbstractCreateAction) handlerClass.newInstance();
        } catch (ClassNotFoundException e1) {
            o = new MissingCreateAction();
        } catch (InstantiationException e) {
            o = new MissingCreateAction();
        } catch (IllegalAccessException e) {
            o = new MissingCreateAction();
        } catch (IllegalArgumentException e) {
            o = new MissingCreateAction();
        } catch (SecurityException e) {
            o = new MissingCreateAction();
        }
        handler = (AbstractCreateAction) o;

        return handler;
    }

    /**
     * Gets the items.
     * 
     * @param metaclass the metaclass
     * @return the items
     */
    public List<ItemModel> getItems(String metaclass) {

        // The stored list itself is returned, so changes made by a caller alter the model; an
        // unknown metaclass gets a new empty list that is not stored.
        List<ItemModel> theActions = itemsMetaclassMap.get(metaclass);
        if (theActions != null) {
            return theActions;
        }
        return new ArrayList<ItemModel>();
    }

    /**
     * Returns null for an id that no command declared.
     */
    public IAction getAction(String commandId) {
        return actions.get(commandId);
    }

    /**
     * Exposes the live map, not a copy.
     */
    public Map<String, List<ItemModel>> getItemsMetaclassMap() {
        return itemsMetaclassMap;
    }

    public ResourceBundle getPropertiesBundle() {
        return propertiesBundle;
    }

    public Map<String, AbstractCreateAction> getActions() {
        return actions;
    }
}
