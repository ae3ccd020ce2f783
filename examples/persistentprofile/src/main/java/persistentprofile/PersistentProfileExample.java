package persistentprofile;

import com.garvato.modelio.persistentprofile.commande.PersistentDiagramCustomization;
import com.garvato.modelio.persistentprofile.impl.PersistentProfileModule;
import com.garvato.modelio.persistentprofile.utils.TracabilityManager;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.ToolEntry;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleContext;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;

/**
 * The PersistentProfile module on the org.modelio module API, as its host starts it: the module's
 * main class created with a module context over an in-memory model, then its palette built for a
 * PersistentDiagram and its trace links drawn between an entity and a table of a small model.
 * Run: java -cp <classes of the build> persistentprofile.PersistentProfileExample [module resources folder]
 */
public class PersistentProfileExample {

    private static Stereotype stereotype(ModelStore store, String module, String name, String baseClass) {
        ModuleComponent mc = store.create(ModuleComponent.class);
        mc.setName(module);
        mc.setVersion("1.0.00");
        Profile profile = store.create(Profile.class);
        profile.setName(module);
        profile.setOwnerModule(mc);
        Stereotype st = store.create(Stereotype.class);
        st.setName(name);
        st.setBaseClassName(baseClass);
        st.setOwner(profile);
        return st;
    }

    public static void main(String[] args) throws Exception {
        Path resources = Paths.get(args.length > 0 ? args[0] : "035_modelio/src/main/module/PersistentProfile");
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);

        // the profiles the module code names: PersistentProfile's Tracability (with its Type tag) and the
        // base trace dependency of the modeler
        Stereotype tracability = stereotype(store, "PersistentProfile", "Tracability", "Dependency");
        TagType type = store.create(TagType.class);
        type.setName("Tracability.Type");
        type.setOwnerStereotype(tracability);
        stereotype(store, "ModelerModule", "trace", "Dependency");
        ModuleComponent mc = tracability.getOwner().getOwnerModule();

        MemModuleContext context = new MemModuleContext(session, services, mc, resources, Paths.get("."));
        PersistentProfileModule module = new PersistentProfileModule(context);
        services.addModule(module);
        module.init();
        System.out.println("started " + module.getName() + " " + module.getVersion());

        // the PersistentDiagram palette: the module's tools and the host's drawing tools by id
        MemModelioServices.MemDiagramService diagrams = (MemModelioServices.MemDiagramService) services.getDiagramService();
        for (String id : new String[] { "DataModelDiagramCommande", "EntityDiagramCommande", "IdentifierDiagramCommande",
                "PersistentAttributeDiagramCommande", "SQLConstraintDiagramCommande", "ClassHierrarchyDiagramCommande",
                "RelationshipDiagramCommande", "CREATE_DRAWING_RECTANGLE", "CREATE_DRAWING_ELLIPSE", "CREATE_DRAWING_TEXT",
                "CREATE_DRAWING_LINE" }) {
            diagrams.registerTool(id, new ToolEntry(id, null) {
            });
        }
        PaletteRoot palette = new PaletteRoot();
        PersistentDiagramCustomization customization = new PersistentDiagramCustomization();
        customization.fillPalette(palette);
        System.out.println("keep base palette: " + customization.keepBasePalette());
        for (Object drawer : palette.getChildren()) {
            StringBuilder line = new StringBuilder(((PaletteEntry) drawer).getLabel() + ":");
            for (Object tool : ((PaletteContainer) drawer).getChildren()) {
                line.append(' ').append(((PaletteEntry) tool).getLabel());
            }
            System.out.println(line);
        }

        // trace links: the Order entity traced to its ORDERS table, once whatever the number of calls
        Class order;
        Class table;
        try (ITransaction t = session.createTransaction("model")) {
            Package shop = store.create(Package.class);
            shop.setName("shop");
            order = store.create(Class.class);
            order.setName("Order");
            order.setOwner(shop);
            table = store.create(Class.class);
            table.setName("ORDERS");
            table.setOwner(shop);
            t.commit();
        }
        try (ITransaction t = session.createTransaction("trace")) {
            TracabilityManager.addTrace(order, table, "table");
            TracabilityManager.addTrace(order, table, "table");
            t.commit();
        }
        System.out.println("traces of Order: " + order.getDependsOnDependency().size());
        System.out.println("Order has a table trace: " + TracabilityManager.hasTrace(order, "table") + ", to "
                + TracabilityManager.getElement(order, "table").getName());
        System.out.println("Order has a view trace: " + TracabilityManager.hasTrace(order, "view"));
    }
}
