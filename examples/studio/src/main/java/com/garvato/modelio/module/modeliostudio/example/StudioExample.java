package com.garvato.modelio.module.modeliostudio.example;

import com.garvato.modelio.module.modeliostudio.handlers.tools.ExtendLinkTool;
import com.garvato.modelio.module.modeliostudio.impl.ModelioStudioModule;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.impl.ExpertisesProcessor;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbench;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleContext;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Starts the studio module as its host does: the workbench and expertise services come
 * from the application context and are offered to the modules; the module is made with its
 * context over a project holding its profile, initialised and started. It registers the "Studio"
 * expertise and workbench. Then its Extend link tool is run on a small module model: each new
 * MExtend link it is asked for is checked against the metaclasses the stereotype definitions
 * apply to, and made when accepted. What changed is printed.
 * <p>
 * Argument: the module's resources folder (default 032_modeliostudio/src/main/module/ModelioStudio).
 */
public class StudioExample {

    public static void main(String[] args) throws Exception {
        Path resources = Paths.get(args.length > 0 ? args[0] : "032_modeliostudio/src/main/module/ModelioStudio");
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        IEclipseContext context = EclipseContextFactory.create("application");
        context.set(IModelingSession.class, session);
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, context);
        IWorkbenchService workbenchService = context.get(IWorkbenchService.class);
        services.registerService(IWorkbenchService.class, workbenchService);

        // The module's profile, as its model component brings it into the project.
        ModuleComponent mc;
        Stereotype extend;
        try (ITransaction t = session.createTransaction("ModelioStudio profile")) {
            mc = store.create(ModuleComponent.class);
            mc.setName("ModelioStudio");
            mc.setVersion("1.0.0");
            Profile profile = store.create(Profile.class);
            profile.setName("ModelioStudio");
            profile.setOwnerModule(mc);
            stereotype(store, profile, "MApply");
            extend = stereotype(store, profile, "MExtend");
            t.commit();
        }

        MemModuleContext moduleContext = new MemModuleContext(session, services, mc, resources, Paths.get("."));
        ModelioStudioModule module = new ModelioStudioModule(moduleContext);
        services.addModule(module);
        module.init();
        module.getLifeCycleHandler().start();
        System.out.println("Module " + module.getName() + " " + module.getVersion() + " started");
        for (IExpertise expertise : workbenchService.getExpertiseService().getExpertises()) {
            System.out.println("  expertise '" + expertise.getId() + "': " + expertise.getLabel());
        }
        for (IWorkbench workbench : workbenchService.getWorkbenches()) {
            System.out.println("  workbench '" + workbench.getId() + "'");
        }

        // A module model: stereotype definitions applying to the metaclasses of a "metamodel".
        Class classSt;
        Class classifierSt;
        Class packageSt;
        Class subSt;
        try (ITransaction t = session.createTransaction("Module model")) {
            Package metamodel = store.create(Package.class);
            metamodel.setName("metamodel");
            Package defs = store.create(Package.class);
            defs.setName("Stereotypes");
            classSt = definition(store, session, defs, "MyClass", metaclass(store, metamodel, "Class"));
            classifierSt = definition(store, session, defs, "MyClassifier", metaclass(store, metamodel, "Classifier"));
            packageSt = definition(store, session, defs, "MyPackage", metaclass(store, metamodel, "Package"));
            subSt = definition(store, session, defs, "MySubClassifier", null);
            Dependency ext = session.getModel().createDependency(subSt, classifierSt, extend);
            ext.setName("extends");
            t.commit();
        }

        ExtendLinkTool tool = new ExtendLinkTool();
        tool.configure(module, Map.of("stereotype", "MExtend", "name", "extends"), Collections.emptyList(), Collections.emptyList());
        Handle diagram = new Handle();
        link(tool, diagram, classSt, classifierSt);
        link(tool, diagram, classSt, packageSt);
        link(tool, diagram, classSt, subSt);
        link(tool, diagram, classSt, classSt);
        System.out.println("Shown on the diagram: " + diagram.shown.size() + " link(s), saved " + diagram.saved + " time(s)");

        module.getLifeCycleHandler().stop();
        module.uninit();
        System.out.println("Module stopped; workbenches left: " + workbenchService.getWorkbenches().size());
    }

    private static void link(ExtendLinkTool tool, Handle diagram, Class source, Class target) {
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

    private static Stereotype stereotype(ModelStore store, Profile profile, String name) {
        Stereotype st = store.create(Stereotype.class);
        st.setName(name);
        st.setBaseClassName("Dependency");
        st.setOwner(profile);
        return st;
    }

    private static Class metaclass(ModelStore store, Package metamodel, String name) {
        Class c = store.create(Class.class);
        c.setName(name);
        c.setOwner(metamodel);
        return c;
    }

    private static Class definition(ModelStore store, IModelingSession session, Package owner, String name, Class applied) {
        Class c = store.create(Class.class);
        c.setName(name);
        c.setOwner(owner);
        if (applied != null) {
            Stereotype apply = (Stereotype) session.findByAtt(Stereotype.class, "Name", "MApply").iterator().next();
            session.getModel().createDependency(c, applied, apply);
        }
        return c;
    }

    /**
     * The host's diagram: the graphics it unmasks, and how often it is saved.
     */
    static class Handle implements IDiagramHandle {
        final List<MObject> shown = new ArrayList<>();

        int saved;

        @Override
        public AbstractDiagram getDiagram() {
            return null;
        }

        @Override
        public List<IDiagramGraphic> unmask(MObject element, int x, int y) {
            this.shown.add(element);
            IDiagramGraphic g = () -> element;
            return List.of(g);
        }

        @Override
        public void save() {
            this.saved++;
        }

        @Override
        public void close() {
            // nothing to release
        }
    }

}
