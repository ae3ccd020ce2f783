package persistentprofile;

import com.garvato.modelio.persistentprofile.commande.PersistentDiagramCustomization;
import com.garvato.modelio.persistentprofile.impl.PersistentProfileModule;
import com.garvato.modelio.persistentprofile.utils.TracabilityManager;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.modelio.api.impl.MemDiagramHandle;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.impl.MemModuleDeployer.ModuleToolEntry;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.diagram.tools.DefaultLinkTool;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The PersistentProfile module on the org.modelio module API, as its host starts it: deployed from its
 * folder (its profile, parameters, diagram tools and persistent diagram customization), then its
 * palette built for a PersistentDiagram, its tools run on a small data model shown in a diagram, and
 * its trace links drawn between an entity and a table. What changed is printed.
 * Run: java -cp <classes of the build> persistentprofile.PersistentProfileExample [module folder]
 */
public class PersistentProfileExample {

    public static void main(String[] args) throws Exception {
        Path folder = Paths.get(args.length > 0 ? args[0] : "src/main/later-module/PersistentProfile");

        // The host's part: the project model (with the host's base module and its trace stereotype),
        // its session and services, and the module deployed from its folder.
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        MemModuleDeployer deployer = new MemModuleDeployer(session, services, Paths.get("."));
        PersistentProfileModule module = (PersistentProfileModule) deployer.deploy(folder);
        module.getLifeCycleHandler().start();
        System.out.println("started " + module.getName() + " " + module.getVersion());

        // The PersistentDiagram palette, as the module's customization builds it from the registered tools.
        PaletteRoot palette = new PaletteRoot();
        PersistentDiagramCustomization customization = (PersistentDiagramCustomization) deployer.getCustomizer("PersistentDiagram");
        customization.fillPalette(palette);
        System.out.println("keep base palette: " + customization.keepBasePalette());
        for (Object drawer : palette.getChildren()) {
            StringBuilder line = new StringBuilder(((PaletteEntry) drawer).getLabel() + ":");
            for (Object tool : ((PaletteContainer) drawer).getChildren()) {
                line.append(' ').append(((PaletteEntry) tool).getLabel());
            }
            System.out.println(line);
        }

        // The module's tools on a persistent diagram of a root data model.
        Package shop;
        try (ITransaction t = session.createTransaction("model")) {
            shop = session.getModel().createPackage();
            shop.setName("shop");
            shop.getExtension().add(session.getMetamodelExtensions().getStereotype("PersistentProfile", "RootDataModel", shop.getMClass()));
            t.commit();
        }
        MemDiagramHandle diagram = new MemDiagramHandle();
        Class order = (Class) box(services, diagram, "EntityDiagramCommande", shop);
        Class customer = (Class) box(services, diagram, "EntityDiagramCommande", shop);
        box(services, diagram, "IdentifierDiagramCommande", order);
        box(services, diagram, "IdentifierDiagramCommande", shop);
        link(services, diagram, "RelationshipDiagramCommande", order, customer);
        link(services, diagram, "ClassHierrarchyDiagramCommande", order, shop);

        // trace links: the Order entity traced to its ORDERS table, once whatever the number of calls
        Class table;
        try (ITransaction t = session.createTransaction("model")) {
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
        System.out.println("traces of " + order.getName() + ": " + order.getDependsOnDependency().size());
        System.out.println(order.getName() + " has a table trace: " + TracabilityManager.hasTrace(order, "table") + ", to "
                + TracabilityManager.getElement(order, "table").getName());
        System.out.println(order.getName() + " has a view trace: " + TracabilityManager.hasTrace(order, "view"));
        module.getLifeCycleHandler().stop();
    }

    /**
     * Drops the box tool on the graphic of the element, as the user does in the diagram.
     * @return the element it created, or null when it was refused
     */
    private static MObject box(MemModelioServices services, MemDiagramHandle diagram, String toolId, ModelElement target) {
        DefaultBoxTool tool = (DefaultBoxTool) ((ModuleToolEntry) services.getDiagramService().getRegisteredTool(toolId)).getTool();
        IDiagramGraphic graphic = () -> target;
        System.out.print(toolId + " on " + target.getName() + ": ");
        if (!tool.acceptElement(diagram, graphic)) {
            System.out.println("refused");
            return null;
        }
        int shown = diagram.shown.size();
        tool.actionPerformed(diagram, graphic, new org.eclipse.draw2d.geometry.Rectangle(10, 10, 100, 50));
        MObject created = diagram.shown.get(shown);
        System.out.println("created " + created.getMClass().getName() + " " + created.getName() + " " + ((ModelElement) created).getExtension().get(0).getName());
        return created;
    }

    /**
     * Draws the link tool from the graphic of the source to the graphic of the target.
     */
    private static void link(MemModelioServices services, MemDiagramHandle diagram, String toolId, ModelElement source, ModelElement target) {
        DefaultLinkTool tool = (DefaultLinkTool) ((ModuleToolEntry) services.getDiagramService().getRegisteredTool(toolId)).getTool();
        IDiagramGraphic from = () -> source;
        IDiagramGraphic to = () -> target;
        System.out.print(toolId + " from " + source.getName() + " to " + target.getName() + ": ");
        if (!tool.acceptFirstElement(diagram, from) || !tool.acceptSecondElement(diagram, from, to)) {
            System.out.println("refused");
            return;
        }
        int shown = diagram.shown.size();
        tool.actionPerformed(diagram, from, to, null, null);
        MObject created = diagram.shown.get(shown);
        System.out.println("created " + created.getMClass().getName() + " " + ((ModelElement) created).getExtension().get(0).getName());
    }
}
