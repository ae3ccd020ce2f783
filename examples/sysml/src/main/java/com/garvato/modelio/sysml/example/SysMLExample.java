package com.garvato.modelio.sysml.example;

import com.garvato.modelio.sysml.commands.explorer.diagram.support.ISysMLDiagramWizardContributor;
import com.garvato.modelio.sysml.impl.SysMLModule;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.modelio.api.diagram.ContributorCategory;
import org.modelio.api.impl.MemLogService;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModelioServices.MemDiagramService;
import org.modelio.api.impl.MemModuleContext;
import org.modelio.api.modelio.Modelio;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.commands.ActionLocation;
import org.modelio.api.module.commands.IModuleAction;
import org.modelio.api.module.contributor.ElementDescriptor;
import org.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the SysML module as its host does, over the in-memory model of the org.modelio stand-in:
 * the module is created with a module context, given a SysML diagram contributor (the block
 * definition diagram wizard, which this part does not hold, is played by the host here), loaded
 * and started. The contextual command the module registers for the contributor is run on a
 * package, and the diagram creation wizard's SysML entries are listed before and after the module
 * stops. What each step changed is printed.
 * <p>
 * The module's folder is written to the folder given as first argument (default: a new temporary
 * folder). The wizard's category image needs a display (run under xvfb-run when headless).
 */
public class SysMLExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("sysml-example");
        Files.createDirectories(dir);

        // The host's part: a project model, its session and services, the module's element and context.
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        Modelio.setInstance(new Modelio(session, services, new MemLogService()));
        Package vehicle;
        Class engine;
        SysMLModule module;
        try (ITransaction t = session.createTransaction("Project")) {
            ModuleComponent component = store.create(ModuleComponent.class);
            component.setName("SysML");
            component.setVersion("1.0.00");
            Path folder = install(dir);
            MemModuleContext context = new MemModuleContext(session, services, component, folder, dir);
            module = new SysMLModule(context);
            services.addModule(module);

            // A small model: a package holding a class.
            vehicle = store.create(Package.class);
            vehicle.setName("Vehicle");
            engine = store.create(Class.class);
            engine.setName("Engine");
            engine.setOwner(vehicle);
            t.commit();
        }
        module.getDiagramContributions().addContributors(new BlockDefinitionDiagramContributor(store, module));
        module.init();
        module.getLifeCycleHandler().start();
        session.addModelListener((s, event) -> {
            for (MObject o : event.getCreationEvents()) {
                String origin = o instanceof AbstractDiagram ? " on " + ((AbstractDiagram) o).getOrigin().getName() : "";
                System.out.println("  created " + o.getMClass().getName() + " " + o.getName() + origin);
            }
            for (MObject o : event.getUpdateEvents()) {
                System.out.println("  updated " + o.getMClass().getName() + " " + o.getName());
            }
        });

        MemDiagramService diagramService = (MemDiagramService) services.getDiagramService();
        ContributorCategory category = module.getDiagramContributions().getCategory();
        System.out.println("Diagram creation wizard, category " + category.getId() + " (" + category.getLabel() + "):");
        for (IDiagramWizardContributor c : diagramService.getDiagramContributors(category)) {
            System.out.println("  " + c.getLabel());
        }

        System.out.println("Contextual commands of module " + module.getName() + ":");
        for (IModuleAction action : module.getRegisteredActions(ActionLocation.contextualpopup)) {
            System.out.println("  " + action.getName() + " (" + action.getLabel() + ")");
            System.out.println("    on class " + engine.getName() + ": " + (action.accept(Collections.singletonList(engine)) ? "offered" : "not offered"));
            List<MObject> selection = Collections.singletonList(vehicle);
            System.out.println("    on package " + vehicle.getName() + ": " + (action.accept(selection) ? "offered, run:" : "not offered"));
            if (action.accept(selection)) {
                try (ITransaction t = session.createTransaction(action.getLabel())) {
                    action.actionPerformed(selection);
                    t.commit();
                }
            }
        }

        module.getLifeCycleHandler().stop();
        System.out.println("Module stopped: " + diagramService.getDiagramContributors(category).size() + " SysML entries left in the diagram creation wizard");
        module.uninit();
    }

    /**
     * Lays out the module's folder as the host does when it installs the module: its resources
     * (res/icons) taken from the module's class path.
     */
    private static Path install(Path dir) throws Exception {
        Path folder = dir.resolve("SysML");
        for (String icon : new String[] { "sysml", "sysmldiagram" }) {
            Path target = folder.resolve("res/icons/" + icon + ".png");
            Files.createDirectories(target.getParent());
            try (InputStream in = SysMLModule.class.getResourceAsStream("/res/icons/" + icon + ".png")) {
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return folder;
    }

    /**
     * The SysML block definition diagram wizard as the host gives it to the module: a static
     * diagram created in a package.
     */
    private static class BlockDefinitionDiagramContributor implements ISysMLDiagramWizardContributor {
        private final ModelStore store;

        private final SysMLModule module;

        BlockDefinitionDiagramContributor(ModelStore store, SysMLModule module) {
            this.store = store;
            this.module = module;
        }

        @Override
        public boolean accept(MObject owner) {
            return owner instanceof Package;
        }

        @Override
        public AbstractDiagram actionPerformed(ModelElement owner, String name, String description) {
            StaticDiagram diagram = this.store.create(StaticDiagram.class);
            diagram.setName(owner.getName() + " " + name);
            diagram.setOrigin(owner);
            return diagram;
        }

        @Override
        public String getLabel() {
            return "Block definition diagram";
        }

        @Override
        public String getInformation() {
            return "Creates a block definition diagram in the package";
        }

        @Override
        public String getDetails() {
            return "";
        }

        @Override
        public String getHelpUrl() {
            return null;
        }

        @Override
        public Image getIcon() {
            return null;
        }

        @Override
        public ImageDescriptor getPreviewImage() {
            return null;
        }

        @Override
        public List<ElementScope> getScopes() {
            return new ArrayList<>();
        }

        @Override
        public ElementDescriptor getCreatedElementType() {
            return null;
        }

        @Override
        public void dispose() {
            // nothing held
        }

        @Override
        public List<MClass> getAcceptedMetaclasses() {
            List<MClass> metaclasses = new ArrayList<>();
            metaclasses.add(this.store.getMetamodel().getMClass(Package.class));
            return metaclasses;
        }

        @Override
        public String getIconPath() {
            return this.module.getConfiguration().getModuleResourcesPath() + "/res/icons/sysmldiagram.png";
        }
    }
}
