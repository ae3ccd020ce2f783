package com.garvato.modelio.updm.example;

import com.garvato.modelio.updm.api.IUPDMPeerModule;
import com.garvato.modelio.updm.handlers.propertypage.UPDMPropertyFieldData;
import com.garvato.modelio.updm.impl.UPDMModule;
import com.garvato.modelio.updm.utils.ISO8601Date;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the UPDM module as its host does, over the in-memory model of the org.modelio stand-in: the
 * module is deployed from its folder (its descriptor's profile created in the model) and started, then the properties of a UPDM element of a
 * small model are edited the way the DoDAF/MODAF property pages edit them through the module (a
 * date set as the calendar dialog writes it, a formatted text, a date cleared). What each step
 * changed is printed.
 * <p>
 * Arguments: the project's folder (default: a new temporary folder), the module's folder (default:
 * src/main/later-module/UPDM).
 */
public class UPDMExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("updm-example");
        Path folder = Paths.get(args.length > 1 ? args[1] : "src/main/later-module/UPDM");
        Files.createDirectories(dir);

        // The host's part: a project model, its session and services, and the module deployed from
        // its folder (its element, profile and parameters created in the model).
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        UPDMModule module = (UPDMModule) new MemModuleDeployer(session, services, dir).deploy(folder);
        Stereotype actualProject = session.getMetamodelExtensions().getStereotype(IUPDMPeerModule.MODULE_NAME, "ActualProject", null);
        PropertyTableDefinition projectProperties = actualProject.getDefinedTable();
        Instance migration;
        try (ITransaction t = session.createTransaction("Model")) {
            // A small model: a package holding one project of the enterprise.
            Package enterprise = store.create(Package.class);
            enterprise.setName("Enterprise");
            migration = store.create(Instance.class);
            migration.setName("Migration");
            migration.setOwner(enterprise);
            migration.addStereotype(IUPDMPeerModule.MODULE_NAME, "ActualProject");
            t.commit();
        }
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
    private static void print(Instance element, PropertyTableDefinition table) {
        for (PropertyDefinition pdef : table.getOwned()) {
            UPDMPropertyFieldData data = new UPDMPropertyFieldData(element, pdef);
            System.out.println("  " + data.getName() + " = '" + data.getValue().toString().replace("\n", "\\n") + "'");
        }
    }
}
