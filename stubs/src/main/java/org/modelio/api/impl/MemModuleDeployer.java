/*
 * Reads module.xml and, if present, module.properties from the folder, then creates the module's
 * element and profiles in one session transaction. Its commit reports them to the session's
 * handlers and listeners before the module object exists. Translations and parameter defaults are
 * put in the context next. The module class is built through its constructor taking an
 * IModuleContext, added to the services so the module and image services see it, and initialized
 * before its gui entries are read in file order. Within a profile, stereotype parents are resolved
 * only after all of that profile's stereotypes exist, so a parent may be declared later in the
 * file. A failure while the profiles are being created rolls the transaction back on close, but an
 * unknown class, metaclass, stereotype or palette tool found later leaves the committed elements
 * in place.
 */
package org.modelio.api.impl;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilderFactory;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.ToolEntry;
import org.modelio.api.diagram.ContributorCategory;
import org.modelio.api.modelio.diagram.tools.ModuleTool;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.commands.ActionLocation;
import org.modelio.api.module.commands.DefaultModuleAction;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.contributor.AbstractWizardContributor;
import org.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyEnumerationLitteral;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the host platform's module deployment (not in this repo): installs a module from its
 * folder, which holds its descriptor {@code module.xml} (the plain form of the old-API modules'
 * descriptors; an entry with a "uid" attribute is created with that identifier), its translations
 * {@code module.properties} and its resources. Deploying creates the
 * module's element, its profiles (stereotypes, tag types, note types, property tables) and parameter
 * defaults in the session's model, creates the module from its class and initializes it, then
 * registers its commands (as contextual actions of the module), its diagram tools, diagram wizard
 * contributors, customized diagrams and property pages. Starting the module is left to the caller.
 */
public class MemModuleDeployer {
    private final MemModelingSession session;

    private final MemModelioServices services;

    private final Path projectPath;

    private final List<Object> propertyPages = new ArrayList<>();

    private final Map<String, Object> customizers = new HashMap<>();

    private final Map<String, PaletteRoot> palettes = new HashMap<>();

    /**
     * @param projectPath the folder of the project the modules are deployed in
     */
    public MemModuleDeployer(MemModelingSession session, MemModelioServices services, Path projectPath) {
        this.session = session;
        this.services = services;
        this.projectPath = projectPath;
    }

    /**
     * Deploys the module of the folder and initializes it.
     * @param folder the module's folder, holding its module.xml
     * @return the module, not started
     */
    public IModule deploy(Path folder) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(folder.resolve("module.xml").toFile()).getDocumentElement();
        ModelStore store = this.session.getStore();
        Properties labels = new Properties();
        if (Files.exists(folder.resolve("module.properties"))) {
            try (InputStream in = Files.newInputStream(folder.resolve("module.properties"))) {
                labels.load(in);
            }
        }
        MemModuleContext context;
        try (ITransaction t = this.session.createTransaction("Deploy " + root.getAttribute("name"))) {
            ModuleComponent component = store.create(ModuleComponent.class);
            component.setName(root.getAttribute("name"));
            component.setVersion(root.getAttribute("version"));
            context = new MemModuleContext(this.session, this.services, component, folder, this.projectPath);
            for (Element profile : children(root, "profile")) {
                createProfile(store, component, profile);
            }
            t.commit();
        }
        for (String key : labels.stringPropertyNames()) {
            context.getLabels().put(key, labels.getProperty(key));
        }
        for (Element parameter : children(root, "parameter")) {
            context.getConfiguration().setParameterValue(parameter.getAttribute("name"), parameter.getAttribute("value"));
        }
        IModule module = (IModule) Class.forName(root.getAttribute("class")).getConstructor(IModuleContext.class).newInstance(context);
        this.services.addModule(module);
        module.init();
        for (Element gui : children(root, "gui")) {
            registerGui(module, gui);
        }
        return module;
    }

    /**
     * The property pages of the deployed modules, created from their class.
     */
    public List<Object> getPropertyPages() {
        return this.propertyPages;
    }

    /**
     * The customizer of the diagrams of that stereotype, created from its class, or null.
     */
    public Object getCustomizer(String diagramStereotype) {
        return this.customizers.get(diagramStereotype);
    }

    /**
     * The palette of the diagrams of that stereotype, made of the registered tools its descriptor
     * names, or null.
     */
    public PaletteRoot getPalette(String diagramStereotype) {
        return this.palettes.get(diagramStereotype);
    }

    /**
     * The module's contextual action of that name (a command of its descriptor), or null.
     */
    public static DefaultModuleAction getAction(IModule module, String name) {
        for (Object action : module.getRegisteredActions(ActionLocation.contextualpopup)) {
            if (action instanceof DefaultModuleAction && ((DefaultModuleAction) action).getName().equals(name)) {
                return (DefaultModuleAction) action;
            }
        }
        return null;
    }

    private void createProfile(ModelStore store, ModuleComponent component, Element profileElt) {
        Profile profile = store.create(Profile.class);
        profile.setName(profileElt.getAttribute("name"));
        profile.setOwnerModule(component);
        Map<String, EnumeratedPropertyType> types = new HashMap<>();
        for (Element typeElt : children(profileElt, "propertyType")) {
            EnumeratedPropertyType type = store.create(EnumeratedPropertyType.class);
            type.setName(typeElt.getAttribute("name"));
            type.setBaseType(PropertyBaseType.valueOf(typeElt.getAttribute("base")));
            for (Element literalElt : children(typeElt, "literal")) {
                PropertyEnumerationLitteral literal = store.create(PropertyEnumerationLitteral.class);
                literal.setName(literalElt.getAttribute("name"));
                literal.setOwner(type);
            }
            types.put(type.getName(), type);
        }
        Map<Stereotype, String> parents = new LinkedHashMap<>();
        for (Element stElt : children(profileElt, "stereotype")) {
            Stereotype st = create(store, Stereotype.class, stElt);
            st.setName(stElt.getAttribute("name"));
            st.setBaseClassName(stElt.getAttribute("metaclass"));
            st.setIsAbstract(Boolean.parseBoolean(stElt.getAttribute("isAbstract")));
            st.setOwner(profile);
            for (Element icons : children(stElt, "icons")) {
                st.setIcon(icons.getAttribute("explorer").isEmpty() ? icons.getAttribute("icon") : icons.getAttribute("explorer"));
            }
            createExtensions(store, stElt, st, null);
            List<Element> properties = children(stElt, "property");
            if (!properties.isEmpty()) {
                PropertyTableDefinition table = store.create(PropertyTableDefinition.class);
                table.setName(st.getName());
                st.setDefinedTable(table);
                for (Element propertyElt : properties) {
                    PropertyDefinition pdef = create(store, PropertyDefinition.class, propertyElt);
                    pdef.setName(propertyElt.getAttribute("name"));
                    pdef.setType(types.get(propertyElt.getAttribute("type")));
                    pdef.setDefaultValue(propertyElt.getAttribute("default"));
                    pdef.setOwner(table);
                }
            }
            if (!stElt.getAttribute("parent").isEmpty()) {
                parents.put(st, stElt.getAttribute("parent"));
            }
        }
        for (Element anonymous : children(profileElt, "anonymousStereotype")) {
            MetaclassReference ref = store.create(MetaclassReference.class);
            ref.setReferencedClassName(anonymous.getAttribute("metaclass"));
            ref.setOwnerProfile(profile);
            createExtensions(store, anonymous, null, ref);
        }
        // A parent is named "Module#Name", or by its bare name when it is of this module.
        for (Map.Entry<Stereotype, String> e : parents.entrySet()) {
            e.getKey().setParent(findStereotype(component.getName(), e.getValue(), null));
        }
    }

    private static void createExtensions(ModelStore store, Element owner, Stereotype st, MetaclassReference ref) {
        for (Element tagElt : children(owner, "taggedvalues")) {
            TagType tag = create(store, TagType.class, tagElt);
            tag.setName(tagElt.getAttribute("name"));
            tag.setParamNumber(tagElt.getAttribute("paramnb"));
            if (st != null) {
                tag.setOwnerStereotype(st);
            } else {
                tag.setOwnerReference(ref);
            }
        }
        for (Element noteElt : children(owner, "notetype")) {
            NoteType note = create(store, NoteType.class, noteElt);
            note.setName(noteElt.getAttribute("name"));
            if (st != null) {
                note.setOwnerStereotype(st);
            } else {
                note.setOwnerReference(ref);
            }
        }
    }

    /**
     * Creates the element of a descriptor entry, with the identifier of its "uid" attribute when it
     * has one (the module's code finds such elements by their identifier).
     */
    private static <T extends MObject> T create(ModelStore store, java.lang.Class<T> metaclass, Element elt) {
        return elt.getAttribute("uid").isEmpty() ? store.create(metaclass) : metaclass.cast(store.create(store.getMetamodel().getMClass(metaclass), elt.getAttribute("uid")));
    }

    private void registerGui(IModule module, Element gui) throws Exception {
        MemModelioServices.MemDiagramService diagrams = (MemModelioServices.MemDiagramService) this.services.getDiagramService();
        for (Element elt : children(gui, null)) {
            String clazz = elt.getAttribute("class");
            switch (elt.getTagName()) {
            case "command":
                DefaultModuleCommandHandler handler = (DefaultModuleCommandHandler) Class.forName(clazz).getConstructor().newInstance();
                handler.initialize(scopes(module, elt, "scope"), parameters(elt));
                module.registerAction(ActionLocation.contextualpopup, new DefaultModuleAction(module, elt.getAttribute("id"), label(module, elt.getAttribute("label")),
                        label(module, elt.getAttribute("tooltip")), elt.getAttribute("image"), null, null, true, true, handler));
                break;
            case "tool":
                ModuleTool tool = (ModuleTool) Class.forName(clazz).getConstructor().newInstance();
                tool.configure(module, parameters(elt), scopes(module, elt, "source"), scopes(module, elt, "target"));
                diagrams.registerTool(elt.getAttribute("id"), new ModuleToolEntry(label(module, elt.getAttribute("label")), tool));
                break;
            case "diagramType":
                AbstractWizardContributor contributor = (AbstractWizardContributor) Class.forName(clazz).getConstructor().newInstance();
                contributor.configure(module, parameters(elt), scopes(module, elt, "scope"));
                String category = elt.getAttribute("category").isEmpty() ? module.getName() : elt.getAttribute("category");
                diagrams.registerDiagramContributor(new ContributorCategory(category, label(module, category), null), (IDiagramWizardContributor) contributor);
                break;
            case "propertyPage":
                this.propertyPages.add(Class.forName(clazz).getConstructor(IModule.class, String.class, String.class, String.class)
                        .newInstance(module, elt.getAttribute("name"), label(module, elt.getAttribute("label")), elt.getAttribute("image")));
                break;
            case "customizedDiagram":
                String stereotype = elt.getAttribute("stereotype");
                if (!clazz.isEmpty()) {
                    this.customizers.put(stereotype, Class.forName(clazz).getConstructor().newInstance());
                }
                PaletteRoot root = new PaletteRoot();
                for (Element paletteElt : children(elt, "palette")) {
                    PaletteDrawer drawer = new PaletteDrawer(label(module, paletteElt.getAttribute("name")));
                    for (Element toolRef : children(paletteElt, null)) {
                        PaletteEntry entry = diagrams.getRegisteredTool(toolRef.getAttribute("name"));
                        if (entry == null) {
                            throw new IllegalStateException(module.getName() + ": no diagram tool '" + toolRef.getAttribute("name") + "' for the palette of " + stereotype);
                        }
                        drawer.add(entry);
                    }
                    root.add(drawer);
                }
                this.palettes.put(stereotype, root);
                break;
            default:
                break;
            }
        }
    }

    /**
     * The scopes of the children of that name: a metaclass (with its sub-metaclasses) and a
     * stereotype ("Module#Name", or a bare name of this module) with its sub-stereotypes.
     */
    private List<ElementScope> scopes(IModule module, Element owner, String tag) {
        List<ElementScope> ret = new ArrayList<>();
        for (Element scope : children(owner, tag)) {
            MClass metaclass = scope.getAttribute("metaclass").isEmpty() ? null : this.session.getStore().getMetamodel().getMClass(scope.getAttribute("metaclass"));
            if (!scope.getAttribute("metaclass").isEmpty() && metaclass == null) {
                throw new IllegalArgumentException(module.getName() + ": unknown metaclass " + scope.getAttribute("metaclass"));
            }
            Stereotype stereotype = null;
            if (!scope.getAttribute("stereotype").isEmpty()) {
                stereotype = findStereotype(module.getName(), scope.getAttribute("stereotype"), metaclass);
            }
            ret.add(new ElementScope(metaclass, true, stereotype, true));
        }
        return ret;
    }

    private Stereotype findStereotype(String moduleName, String spec, MClass metaclass) {
        int sep = spec.indexOf('#');
        Stereotype found = this.session.getMetamodelExtensions().getStereotype(sep < 0 ? moduleName : spec.substring(0, sep), spec.substring(sep + 1), metaclass);
        if (found == null) {
            throw new IllegalArgumentException(moduleName + ": unknown stereotype " + spec);
        }
        return found;
    }

    private static Map<String, String> parameters(Element owner) {
        Map<String, String> ret = new LinkedHashMap<>();
        for (Element p : children(owner, "parameter")) {
            ret.put(p.getAttribute("name"), p.getAttribute("value"));
        }
        return ret;
    }

    /**
     * A "%key" label is the module's translation of the key (the key itself when it has none).
     */
    private static String label(IModule module, String label) {
        if (label.startsWith("%")) {
            String translated = module.getLabel(label.substring(1));
            return translated != null ? translated : label.substring(1);
        }
        return label;
    }

    /**
     * The child elements of that tag (any when null), in their order.
     */
    static List<Element> children(Element parent, String tag) {
        List<Element> ret = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || tag.equals(n.getNodeName()))) {
                ret.add((Element) n);
            }
        }
        return ret;
    }

    /**
     * The palette entry of a module's diagram tool.
     */
    public static class ModuleToolEntry extends ToolEntry {
        private final ModuleTool tool;

        ModuleToolEntry(String label, ModuleTool tool) {
            super(label, null);
            this.tool = tool;
        }

        public ModuleTool getTool() {
            return this.tool;
        }
    }
}
