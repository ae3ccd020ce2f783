package com.garvato.modelio.module.modeliostudio.example;

import com.garvato.modelio.api.plugin.ApiExtCom;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MStereotype;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.package_.MProfile;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ModuleProject;
import com.garvato.modelio.module.modeliostudio.handlers.tools.ExtendLinkTool;
import com.garvato.modelio.module.modeliostudio.impl.ModelioStudioModule;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.impl.ExpertisesProcessor;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbench;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.modelio.api.impl.MemDiagramHandle;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.impl.MemModuleDeployer.ModuleToolEntry;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Starts the studio module as its host does: the workbench and expertise services come from the
 * application context and are offered to the modules; the module is deployed from its folder (its
 * profile created in the model, its diagram tools registered), initialised and started: its proxy
 * types find their profile elements, and it registers the "Studio" expertise and workbench. Then a
 * module project with a profile is made through its proxies, and its profile diagram tools are run
 * on it: stereotype definitions and a tag type dropped in, MExtend links asked for between the
 * definitions, each checked against the metaclasses they apply to and made when accepted. Last, the
 * module project's reference guide is generated with the module's template and style sheet by the
 * document publisher module (the host's plug-ins started in an OSGi framework, the file dialog
 * answered with keys as the user does) and read back. What changed is printed.
 * <p>
 * Arguments: the module's folder (default src/main/later-module/ModelioStudio), the folder
 * the guide is written to (default: a new temporary folder), the document publisher's folder (default
 * stubs/src/main/later-module/DocumentPublisher). Needs a display.
 */
public class StudioExample {

    public static void main(String[] args) throws Exception {
        Path resources = Paths.get(args.length > 0 ? args[0] : "src/main/later-module/ModelioStudio");
        Path dir = args.length > 1 ? Paths.get(args[1]) : Files.createTempDirectory("studio-example");
        Path publisherFolder = Paths.get(args.length > 2 ? args[2] : "stubs/src/main/later-module/DocumentPublisher");
        Files.createDirectories(dir);
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        IEclipseContext context = EclipseContextFactory.create("application");
        context.set(IModelingSession.class, session);
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, context);
        IWorkbenchService workbenchService = context.get(IWorkbenchService.class);
        services.registerService(IWorkbenchService.class, workbenchService);

        // The module deployed from its folder (its profile created in the model), then started: its
        // proxy types find their profile elements.
        MemModuleDeployer deployer = new MemModuleDeployer(session, services, Paths.get("."));
        ModelioStudioModule module = (ModelioStudioModule) deployer.deploy(resources);
        module.getLifeCycleHandler().start();
        System.out.println("Module " + module.getName() + " " + module.getVersion() + " deployed and started");
        for (IExpertise expertise : workbenchService.getExpertiseService().getExpertises()) {
            System.out.println("  expertise '" + expertise.getId() + "': " + expertise.getLabel());
        }
        for (IWorkbench workbench : workbenchService.getWorkbenches()) {
            System.out.println("  workbench '" + workbench.getId() + "'");
        }

        // A module project with a profile, made through the module's proxies, and a "metamodel".
        MProfile profile;
        Package metamodel;
        try (ITransaction t = session.createTransaction("Module model")) {
            ModuleProject project = ModuleProject.create(session);
            project.getElement().setName("MyModule");
            profile = MProfile.create(session);
            profile.getElement().setName("MyProfile");
            profile.getElement().setOwner(project.getElement());
            metamodel = store.create(Package.class);
            metamodel.setName("metamodel");
            metaclass(store, metamodel, "Class");
            metaclass(store, metamodel, "Classifier");
            metaclass(store, metamodel, "Package");
            t.commit();
        }
        System.out.println("Module project " + ModuleProject.instantiate((Package) profile.getElement().getOwner()).getElement().getName() + " holds profile "
                + profile.getElement().getName());

        // The profile diagram's tools: stereotype definitions dropped in the profile, a tag type in
        // one of them, then MExtend links between them, each checked against the metaclasses the
        // definitions apply to (their MApply dependencies).
        MemDiagramHandle diagram = new MemDiagramHandle();
        Class classSt = stereotype(services, diagram, profile, "MyClass", metamodel, "Class");
        Class classifierSt = stereotype(services, diagram, profile, "MyClassifier", metamodel, "Classifier");
        Class packageSt = stereotype(services, diagram, profile, "MyPackage", metamodel, "Package");
        Class subSt = stereotype(services, diagram, profile, "MySubClassifier", metamodel, null);
        DefaultBoxTool tagTool = (DefaultBoxTool) ((ModuleToolEntry) services.getDiagramService().getRegisteredTool("MTagTypeTool")).getTool();
        tagTool.actionPerformed(diagram, () -> classSt, new Rectangle(0, 0, 50, 20));
        System.out.println("Tag types of " + classSt.getName() + ": " + MStereotype.instantiate(classSt).getTagTypes().get(0).getElement().getName());
        ExtendLinkTool tool = (ExtendLinkTool) ((ModuleToolEntry) services.getDiagramService().getRegisteredTool("ExtendLinkTool")).getTool();
        link(tool, diagram, subSt, classifierSt);
        link(tool, diagram, classSt, classifierSt);
        link(tool, diagram, classSt, packageSt);
        link(tool, diagram, classSt, subSt);
        link(tool, diagram, classSt, classSt);
        System.out.println("Shown on the diagram: " + diagram.shown.size() + " element(s), saved " + diagram.saved + " time(s)");

        // The module project's reference guide, generated with the module's template by the document
        // publisher module (deployed and started beside it): the user names the document in the file
        // dialog; the desktop is then asked to open it (a dialog tells when it cannot).
        Map<String, String> conf = new HashMap<>();
        conf.put("org.osgi.framework.storage", dir.resolve("osgi").toString());
        conf.put("org.osgi.framework.storage.clean", "onFirstInit");
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(conf);
        framework.start();
        new ApiExtCom().start(framework.getBundleContext());
        deployer.deploy(publisherFolder).getLifeCycleHandler().start();
        try (ITransaction t = session.createTransaction("Version")) {
            profile.getElement().getOwner().putTagValue("ModelioStudio", "version", "1.0");
            t.commit();
        }
        Path guide = dir.resolve("guide.docx");
        Files.deleteIfExists(guide);
        Display display = Display.getDefault();
        Shell window = new Shell(display);
        window.setText("Workbench");
        window.open();
        boolean[] done = new boolean[1];
        display.timerExec(2000, () -> {
            key(display, SWT.CTRL, 'a');
            for (char c : guide.toAbsolutePath().toString().toCharArray()) {
                key(display, 0, c);
            }
            display.timerExec(500, () -> key(display, 0, '\r'));
        });
        display.timerExec(500, new Runnable() {
            @Override
            public void run() {
                for (Shell shell : display.getShells()) {
                    if (shell != window && shell.isVisible()) {
                        System.out.println("  dialog '" + shell.getText() + "' closed");
                        shell.close();
                    }
                }
                if (!done[0]) {
                    display.timerExec(500, this);
                }
            }
        });
        System.out.println("Reference guide of " + profile.getElement().getOwner().getName() + ":");
        module.getPeerModule().generateModuleDocumentation((Package) profile.getElement().getOwner());
        done[0] = true;
        if (Files.exists(guide)) {
            try (InputStream in = Files.newInputStream(guide); XWPFDocument doc = new XWPFDocument(in)) {
                for (XWPFParagraph p : doc.getParagraphs()) {
                    System.out.println("  " + (p.getStyle() != null ? "[" + p.getStyle() + "] " : "") + " ".repeat(p.getIndentationLeft() > 0 ? p.getIndentationLeft() / 180 : 0) + p.getText());
                }
            }
        } else {
            System.out.println("  no document written");
        }

        window.dispose();
        framework.stop();
        module.getLifeCycleHandler().stop();
        module.uninit();
        System.out.println("Module stopped; workbenches left: " + workbenchService.getWorkbenches().size());
    }

    /**
     * Presses the key (with the modifier key, if any) as the user does, in the focused window.
     */
    private static void key(Display display, int modifier, char c) {
        Event e = new Event();
        if (modifier != 0) {
            e.type = SWT.KeyDown;
            e.keyCode = modifier;
            display.post(e);
        }
        for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
            e = new Event();
            e.type = type;
            e.character = c;
            e.keyCode = c == '\r' ? SWT.CR : 0;
            display.post(e);
        }
        if (modifier != 0) {
            e = new Event();
            e.type = SWT.KeyUp;
            e.keyCode = modifier;
            display.post(e);
        }
    }

    private static void link(ExtendLinkTool tool, MemDiagramHandle diagram, Class source, Class target) {
        IDiagramGraphic from = () -> source;
        IDiagramGraphic to = () -> target;
        boolean accepted = tool.acceptFirstElement(diagram, from) && tool.acceptSecondElement(diagram, from, to);
        System.out.print("MExtend " + source.getName() + " -> " + target.getName() + ": " + (accepted ? "accepted" : "refused"));
        if (accepted) {
            tool.actionPerformed(diagram, from, to, null, null);
        }
        List<String> links = new ArrayList<>();
        for (Dependency d : source.getDependsOnDependency()) {
            if (d.isStereotyped("ModelioStudio", "MExtend")) {
                links.add(d.getName() + " " + d.getDependsOn().getName());
            }
        }
        System.out.println("; " + source.getName() + " now " + links);
    }

    /**
     * Drops the stereotype tool in the profile, names the new definition and makes it apply to the
     * metaclass (none: it gets its metaclass through MExtend).
     */
    private static Class stereotype(MemModelioServices services, MemDiagramHandle diagram, MProfile profile, String name, Package metamodel, String applied) throws Exception {
        DefaultBoxTool tool = (DefaultBoxTool) ((ModuleToolEntry) services.getDiagramService().getRegisteredTool("MStereotypeTool")).getTool();
        tool.actionPerformed(diagram, () -> profile.getElement(), new Rectangle(0, 0, 100, 50));
        Class c = (Class) diagram.shown.get(diagram.shown.size() - 1);
        IModelingSession session = tool.getModule().getModuleContext().getModelingSession();
        try (ITransaction t = session.createTransaction("Stereotype")) {
            c.setName(name);
            if (applied != null) {
                for (MObject m : metamodel.getOwnedElement()) {
                    if (m.getName().equals(applied)) {
                        session.getModel().createDependency(c, (ModelElement) m, "ModelioStudio", "MApply");
                    }
                }
            }
            t.commit();
        }
        System.out.println("Stereotype definition " + name + " in " + profile.getElement().getName() + (MStereotype.canInstantiate(c) ? ", an MStereotype" : ""));
        return c;
    }

    private static Class metaclass(ModelStore store, Package metamodel, String name) {
        Class c = store.create(Class.class);
        c.setName(name);
        c.setOwner(metamodel);
        return c;
    }

}
