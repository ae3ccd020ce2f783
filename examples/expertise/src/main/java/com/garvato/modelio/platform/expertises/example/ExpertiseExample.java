package com.garvato.modelio.platform.expertises.example;

import com.garvato.modelio.platform.expertises.core.cp.IPerspectiveConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseListener;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.impl.ExpertisesProcessor;
import com.garvato.modelio.platform.expertises.core.impl.Workbench;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import jakarta.inject.Inject;

import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.behavior.usecaseModel.UseCase;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Runs the expertise framework as its host does: the application context gets the workbench and
 * expertise services from the model processor, which are also registered as host services for
 * the modules; two expertises are registered as a module does (made by {@code new}, injected by
 * the service), then the host switches between the default workbench and one selecting a single
 * expertise. What the expertises answer at each step is printed.
 */
public class ExpertiseExample {

    public static void main(String[] args) throws Exception {
        // The host's part: a project model, its session and services, the application context.
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        try (ITransaction t = session.createTransaction("Project")) {
            Package shop = store.create(Package.class);
            shop.setName("Shop");
            UseCase order = store.create(UseCase.class);
            order.setName("Order");
            order.setOwner(shop);
            t.commit();
        }
        IEclipseContext context = EclipseContextFactory.create("application");
        context.set(IModelingSession.class, session);
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, context);
        IWorkbenchService workbenchService = context.get(IWorkbenchService.class);
        services.registerService(IWorkbenchService.class, workbenchService);

        IExpertiseService expertiseService = context.get(IExpertiseService.class);
        expertiseService.registerExpertiseListener(new IExpertiseListener() {
            @Override
            public void expertisesChanged(IExpertiseService source, List<IExpertise> oldState, List<IExpertise> newState) {
                System.out.println("Expertises changed: " + oldState + " -> " + newState);
            }

            @Override
            public void expertiseAdded(IExpertiseService source, IExpertise expertise) {
                System.out.println("Expertise added: " + expertise.getId());
            }

            @Override
            public void expertiseRemoved(IExpertiseService source, IExpertise expertise) {
                System.out.println("Expertise removed: " + expertise.getId());
            }
        });

        // What a module does in init(): get the service among the host services and register.
        IWorkbenchService fromModule = services.getService(IWorkbenchService.class);
        IExpertise analyst = new UseCaseExpertise("Analyst", "analysis");
        fromModule.getExpertiseService().registerExpertise(analyst);
        fromModule.getExpertiseService().registerExpertise(new UseCaseExpertise("Designer", "design"));
        print(workbenchService);

        Workbench analysis = new Workbench("Analysis");
        analysis.selectExpertise(analyst);
        workbenchService.registerWorkbench(analysis);
        workbenchService.switchWorkbench(analysis);
        print(workbenchService);

        workbenchService.switchWorkbench(workbenchService.getDefaultWorkbench());
        print(workbenchService);
    }

    private static void print(IWorkbenchService workbenchService) {
        System.out.println("Workbench '" + workbenchService.getCurrentWorkbench().getId() + "':");
        for (IExpertise expertise : workbenchService.getExpertiseService().getActiveExpertises()) {
            PerspectivePoint cp = (PerspectivePoint) expertise.getConfigurationPoint(IPerspectiveConfigurationPoint.class);
            System.out.println("  " + expertise.getId() + ": perspective '" + cp.getPreferredPerspective() + "', active " + cp.active
                    + ", use cases " + cp.countUseCases());
        }
    }

    /**
     * An expertise with one perspective configuration point, as the modules' expertises have.
     */
    static class UseCaseExpertise extends AbstractInjectableExpertise {
        final String perspective;

        UseCaseExpertise(String id, String perspective) {
            super(id);
            this.perspective = perspective;
            setLabel(id);
        }

        @Override
        public void initConfigurationPoints() {
            addConfigurationPoint(IPerspectiveConfigurationPoint.class, PerspectivePoint.class);
        }
    }

    /**
     * The point is made by injection from the context the service gave its expertise, so it sees
     * the project's session.
     */
    public static class PerspectivePoint implements IPerspectiveConfigurationPoint {
        @Inject
        IModelingSession session;

        private UseCaseExpertise provider;

        boolean active;

        @Override
        public IExpertise getProvider() {
            return this.provider;
        }

        @Override
        public void initializeProvider(IExpertise expertise) {
            this.provider = (UseCaseExpertise) expertise;
        }

        @Override
        public void activate() {
            this.active = true;
        }

        @Override
        public void deactivate() {
            this.active = false;
        }

        @Override
        public String getPreferredPerspective() {
            return this.provider.perspective;
        }

        @Override
        public boolean isPerspectiveAvailable(String perspectiveName) {
            return getPreferredPerspective().equals(perspectiveName);
        }

        int countUseCases() {
            return this.session.findByClass(UseCase.class).size();
        }
    }

}
