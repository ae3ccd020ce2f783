package com.garvato.modelio.updm.example;

import com.garvato.modelio.updm.api.IUPDMPeerModule;
import com.garvato.modelio.updm.handlers.propertypage.UPDMPropertyFieldData;
import com.garvato.modelio.updm.impl.UPDMModule;
import com.garvato.modelio.updm.utils.ISO8601Date;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleContext;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the UPDM module as its host does, over the in-memory model of the org.modelio stand-in: the
 * module is created with a module context and started, then the properties of a UPDM element of a
 * small model are edited the way the DoDAF/MODAF property pages edit them through the module (a
 * date set as the calendar dialog writes it, a formatted text, a date cleared). What each step
 * changed is printed.
 * <p>
 * The module's folder is written to the folder given as first argument (default: a new temporary
 * folder).
 */
public class UPDMExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("updm-example");
        Files.createDirectories(dir);

        // The host's part: a project model, its session and services, the module's element, its
        // profile and context.
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        UPDMModule module;
        Class migration;
        PropertyTableDefinition projectProperties;
        try (ITransaction t = session.createTransaction("Project")) {
            ModuleComponent component = store.create(ModuleComponent.class);
            component.setName(IUPDMPeerModule.MODULE_NAME);
            component.setVersion("1.0.00");
            projectProperties = createProfile(store, component);
            MemModuleContext context = new MemModuleContext(session, services, component, install(dir), dir);
            module = new UPDMModule(context);
            services.addModule(module);

            // A small model: a package holding one project of the enterprise.
            Package enterprise = store.create(Package.class);
            enterprise.setName("Enterprise");
            migration = session.getModel().createClass("Migration", enterprise, IUPDMPeerModule.MODULE_NAME, "ActualProject");
            t.commit();
        }
        module.init();
        module.getLifeCycleHandler().start();
        for (IPeerModule peer : services.getModuleService().getAllPeerModules()) {
            if (peer instanceof IUPDMPeerModule) {
                System.out.println("Started; peer module " + peer.getName() + " " + peer.getVersion());
            }
        }
        session.addModelListener((s, event) -> {
            for (MObject o : event.getCreationEvents()) {
                System.out.println("  created " + o.getMClass().getName() + " " + o.getName());
            }
            for (MObject o : event.getUpdateEvents()) {
                System.out.println("  updated " + o.getMClass().getName() + " " + o.getName());
            }
        });

        System.out.println("Properties of " + migration.getName() + " before any edit:");
        print(migration, projectProperties);

        GregorianCalendar start = new GregorianCalendar();
        start.clear();
        start.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
        start.set(2025, 2, 3, 9, 0, 0);
        String startText = ISO8601Date.CalendarToFormat(start);
        System.out.println("Set startDate to " + startText + " (as the calendar dialog writes it), changes:");
        new UPDMPropertyFieldData(migration, property(projectProperties, "startDate")).setValue(startText);

        System.out.println("Set goal (formatted text), changes:");
        new UPDMPropertyFieldData(migration, property(projectProperties, "goal")).setValue("Move the data centre\nto the new site.");

        System.out.println("Clear endDate, changes:");
        new UPDMPropertyFieldData(migration, property(projectProperties, "endDate")).setValue("");

        System.out.println("Properties of " + migration.getName() + " now:");
        print(migration, projectProperties);
        for (PropertyTable table : migration.getProperties()) {
            System.out.println("  table " + table.getName() + " of " + ((TypedPropertyTable) table).getType().getName() + ": "
                    + table.getContent().replace("\n", " | "));
        }
        module.getLifeCycleHandler().stop();
    }

    /**
     * The part of the UPDM profile this example uses, as the host loads it with the module:
     * UPDMElement and its sub-stereotype ActualProject, whose property table defines two dates and
     * a formatted text. Returns the property table definition of ActualProject.
     */
    private static PropertyTableDefinition createProfile(ModelStore store, ModuleComponent component) {
        Profile profile = store.create(Profile.class);
        profile.setName("UPDM");
        profile.setOwnerModule(component);
        Stereotype element = store.create(Stereotype.class);
        element.setName("UPDMElement");
        element.setBaseClassName("ModelElement");
        element.setIsAbstract(true);
        element.setOwner(profile);
        Stereotype project = store.create(Stereotype.class);
        project.setName("ActualProject");
        project.setBaseClassName("Class");
        project.setParent(element);
        project.setOwner(profile);

        // PropertyType is abstract in the stand-in's metamodel: an enumerated type without literals
        // stands for each plain type, which the module tells by its name.
        PropertyType date = store.create(EnumeratedPropertyType.class);
        date.setName("ISO8601DateTime");
        date.setBaseType(PropertyBaseType.STRING);
        PropertyType text = store.create(EnumeratedPropertyType.class);
        text.setName("FormatedText");
        text.setBaseType(PropertyBaseType.TEXT);
        PropertyTableDefinition table = store.create(PropertyTableDefinition.class);
        table.setName("ActualProject");
        project.setDefinedTable(table);
        define(store, table, "startDate", date, "");
        define(store, table, "endDate", date, "2030-12-31T00:00:00Z");
        define(store, table, "goal", text, "");
        return table;
    }

    private static void define(ModelStore store, PropertyTableDefinition table, String name, PropertyType type, String defaultValue) {
        PropertyDefinition pdef = store.create(PropertyDefinition.class);
        pdef.setName(name);
        pdef.setType(type);
        pdef.setDefaultValue(defaultValue);
        pdef.setOwner(table);
    }

    private static PropertyDefinition property(PropertyTableDefinition table, String name) {
        for (PropertyDefinition pdef : table.getOwned()) {
            if (pdef.getName().equals(name)) {
                return pdef;
            }
        }
        throw new IllegalStateException("no property " + name);
    }

    /**
     * Prints each property as the property page shows it, through the module's field data.
     */
    private static void print(Class element, PropertyTableDefinition table) {
        for (PropertyDefinition pdef : table.getOwned()) {
            UPDMPropertyFieldData data = new UPDMPropertyFieldData(element, pdef);
            System.out.println("  " + data.getName() + " = '" + data.getValue().toString().replace("\n", "\\n") + "'");
        }
    }

    /**
     * Lays out the module's folder as the host does when it installs the module: its resources
     * (res/icon) taken from the module's class path.
     */
    private static Path install(Path dir) throws Exception {
        Path folder = dir.resolve("UPDM");
        for (String icon : new String[] { "module", "gui/remove_16", "gui/calendar_16" }) {
            Path target = folder.resolve("res/icon/" + icon + ".png");
            Files.createDirectories(target.getParent());
            try (InputStream in = UPDMModule.class.getResourceAsStream("/com/garvato/modelio/updm/res/icon/" + icon + ".png")) {
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return folder;
    }
}
