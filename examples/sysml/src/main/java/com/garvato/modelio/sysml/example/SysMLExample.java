package com.garvato.modelio.sysml.example;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.impl.ExpertisesProcessor;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;
import com.garvato.modelio.sysml.impl.SysMLModule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.modelio.api.diagram.ContributorCategory;
import org.modelio.api.impl.MemLogService;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModelioServices.MemDiagramService;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.modelio.Modelio;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.commands.ActionLocation;
import org.modelio.api.module.commands.IModuleAction;
import org.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the SysML module as its host does, over the in-memory model of the org.modelio stand-in: the
 * workbench service comes from the application context, the module is deployed from its folder
 * (its descriptor's profile created in the model), which initializes it, and started. The SysML
 * expertise it registers, the SysML entries of the diagram creation wizard and its contextual
 * commands are listed; each command is run on the elements of a small model it is offered on. What
 * each step changed is printed.
 * <p>
 * Arguments: the project's folder (default: a new temporary folder), the module's folder (default:
 * src/main/later-module/SysML). The wizard's category image needs a display (run under
 * xvfb-run when headless).
 */
public class SysMLExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("sysml-example");
        Path folder = Paths.get(args.length > 1 ? args[1] : "src/main/later-module/SysML");
        Files.createDirectories(dir);

        // The host's part: a project model, its session and services (with the workbench service of
        // the application), and the module deployed from its folder.
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        Modelio.setInstance(new Modelio(session, services, new MemLogService()));
        IEclipseContext context = EclipseContextFactory.create("application");
        context.set(IModelingSession.class, session);
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, context);
        IWorkbenchService workbenchService = context.get(IWorkbenchService.class);
        services.registerService(IWorkbenchService.class, workbenchService);
        SysMLModule module = (SysMLModule) new MemModuleDeployer(session, services, dir).deploy(folder);
        module.getLifeCycleHandler().start();
        System.out.println("Module " + module.getName() + " " + module.getVersion() + " deployed and started");
        for (IExpertise expertise : workbenchService.getExpertiseService().getExpertises()) {
            System.out.println("  expertise '" + expertise.getId() + "': " + expertise.getLabel());
        }

        // A small model: a package holding a block, a class and an activity.
        Package vehicle;
        Class engine;
        Class wheel;
        Activity drive;
        try (ITransaction t = session.createTransaction("Model")) {
            vehicle = store.create(Package.class);
            vehicle.setName("Vehicle");
            engine = session.getModel().createClass("Engine", vehicle, "SysML", "Block");
            wheel = store.create(Class.class);
            wheel.setName("Wheel");
            wheel.setOwner(vehicle);
            drive = session.getModel().createActivity();
            drive.setName("Drive");
            drive.setOwner(vehicle);
            t.commit();
        }
        session.addModelListener((s, event) -> {
            for (MObject o : event.getCreationEvents()) {
                String origin = o instanceof AbstractDiagram ? " on " + ((AbstractDiagram) o).getOrigin().getName() + " " + ((ModelElement) o).getExtension().get(0).getName() : "";
                System.out.println("    created " + o.getMClass().getName() + " " + o.getName() + origin);
            }
        });

        MemDiagramService diagramService = (MemDiagramService) services.getDiagramService();
        ContributorCategory category = module.getDiagramContributions().getCategory();
        System.out.println("Diagram creation wizard, category " + category.getId() + " (" + category.getLabel() + "):");
        for (IDiagramWizardContributor c : diagramService.getDiagramContributors(category)) {
            System.out.println("  " + c.getLabel() + ": " + c.getInformation());
        }

        System.out.println("Contextual commands of module " + module.getName() + ":");
        List<ModelElement> model = Arrays.asList(vehicle, engine, wheel, drive);
        for (IModuleAction action : module.getRegisteredActions(ActionLocation.contextualpopup)) {
            System.out.println("  " + action.getLabel());
            for (ModelElement element : model) {
                List<MObject> selection = Collections.singletonList(element);
                if (action.accept(selection)) {
                    System.out.println("    on " + element.getName() + ":");
                    action.actionPerformed(selection);
                }
            }
        }

        module.getLifeCycleHandler().stop();
        System.out.println("Module stopped: " + diagramService.getDiagramContributors(category).size() + " SysML entries left in the diagram creation wizard");
        module.uninit();
        System.out.println("Module unloaded: " + workbenchService.getExpertiseService().getExpertises().size() + " expertise(s) left");
    }
}
