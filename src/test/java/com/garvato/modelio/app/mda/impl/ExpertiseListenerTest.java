/*
 * Starts the mda plug-in once in an Equinox framework, then before each test builds an in-memory
 * project with the module parts Requirement, Audit and Scripting. It loads them into an in-memory
 * module service, wires project, module, workbench and expertise services into an Eclipse context,
 * and runs Initializer's @Execute method. Each test then registers an expertise and checks which
 * modules were started and what priority each got. Initializer runs before registration, so every
 * effect checked follows from the registration call.
 */
package com.garvato.modelio.app.mda.impl;

import static org.junit.Assert.assertEquals;

import com.garvato.modelio.app.mda.cp.AbstractPersistentModuleConfigurationPoint;
import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.app.mda.plugin.AppMda;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.impl.WorkbenchService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.osgi.launch.EquinoxFactory;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.modelio.gproject.data.project.GProjectPartDescriptor;
import org.modelio.gproject.data.project.GProjectPartDescriptor.GProjectPartType;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.parts.module.GModule;
import org.modelio.gproject.project.GProject;
import org.modelio.platform.mda.infra.service.IModuleManagementService;
import org.modelio.platform.mda.infra.service.IRTModule;
import org.modelio.platform.mda.infra.service.impl.MemModuleManagementService;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.platform.project.services.impl.MemProjectService;
import org.modelio.vcore.session.impl.CoreSession;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * The mda plug-in started by an OSGi framework and its Initializer run in a workbench context, over a
 * project with the modules Requirement, Audit and Scripting.
 */
public class ExpertiseListenerTest {
    /**
     * Shared by all tests in the class; started in startPlugin and stopped in stopFramework.
     */
    private static Framework framework;

    private final MemProjectService projectService = new MemProjectService();

    private final MemModuleManagementService moduleService = new MemModuleManagementService();

    private GProject project;

    private IExpertiseService expertiseService;

    @BeforeClass
    public static void startPlugin() throws Exception {
        // A fresh temporary storage folder, so no framework state from earlier runs is reused.
        framework = new EquinoxFactory().newFramework(Collections.singletonMap(Constants.FRAMEWORK_STORAGE,
                Files.createTempDirectory("mda-test").toString()));
        framework.start();
        // The framework is started first, so its bundle context is live when AppMda.start receives
        // it.
        new AppMda().start(framework.getBundleContext());
    }

    @AfterClass
    public static void stopFramework() throws Exception {
        framework.stop();
    }

    @Before
    public void setUp() {
        this.project = new GProject(new ProjectDescriptor(), new CoreSession());
        for (String name : Arrays.asList("Requirement", "Audit", "Scripting")) {
            this.project.addPart(new GModule(new GProjectPartDescriptor(name, GProjectPartType.MODULE, null)));
        }
        // The project is opened before loadModules, and the module service loads only the parts
        // present at this point.
        this.projectService.setOpenedProject(this.project);
        this.moduleService.loadModules(this.project);
        IEclipseContext context = EclipseContextFactory.create("test");
        context.set(IProjectService.class, this.projectService);
        context.set(IModuleManagementService.class, this.moduleService);
        // The workbench service is built from the context and then put back into it. The expertise
        // service taken from it is both stored in the context and kept for the tests, so
        // registrations go to the same instance Initializer uses.
        WorkbenchService workbenchService = new WorkbenchService(context);
        context.set(IWorkbenchService.class, workbenchService);
        this.expertiseService = workbenchService.getExpertiseService();
        context.set(IExpertiseService.class, this.expertiseService);
        // Initializer is created with injection from the context, and its @Execute method is then
        // invoked with the same context.
        ContextInjectionFactory.invoke(ContextInjectionFactory.make(Initializer.class, context), Execute.class, context);
    }

    @Test
    public void expertiseStartsItsModulesInItsOrderAndStopsTheOthers() {
        // The point lists Scripting then Requirement. As the asserts show, Scripting gets priority
        // 0 and Requirement 1, while Audit, which is not listed, keeps Integer.MAX_VALUE and is
        // not started.
        this.expertiseService.registerExpertise(new Selecting("A", ScriptingThenRequirement.class));

        assertEquals("[Requirement, Scripting]", started().toString());
        assertEquals(1, module("Requirement").getPriority());
        assertEquals(0, module("Scripting").getPriority());
        assertEquals(Integer.MAX_VALUE, module("Audit").getPriority());
    }

    @Test
    public void withoutModulePointAllModulesStart() {
        // A null point class adds no module configuration point; all three modules start, and
        // Requirement keeps the priority Integer.MAX_VALUE.
        this.expertiseService.registerExpertise(new Selecting("A", null));

        assertEquals(3, started().size());
        assertEquals(Integer.MAX_VALUE, module("Requirement").getPriority());
    }

    @Test
    public void aModuleThatCannotStartDoesNotStopTheOthers() {
        // A module part the module service never loaded: its activation fails.
        this.project.addPart(new GModule(new GProjectPartDescriptor("Broken", GProjectPartType.MODULE, null)));
        // Broken is added after loadModules, so the module service never has it; the three loaded
        // modules must still start.
        this.expertiseService.registerExpertise(new Selecting("A", null));

        assertEquals(3, started().size());
    }

    @Test
    public void savedDeactivationWinsAndUnknownModulesStart() {
        // The saved value names Audit as deactivated, which overrides Persistent's defaults of
        // Requirement and Audit. Scripting is not in the defaults, yet it starts, and Requirement
        // gets priority 0.
        this.projectService.getProjectPreferences(AppMda.PLUGIN_ID).setValue("default.DeactivatedModules", "Audit|");
        this.expertiseService.registerExpertise(new Selecting("A", Persistent.class));

        assertEquals("[Requirement, Scripting]", started().toString());
        assertEquals(0, module("Requirement").getPriority());
    }

    /**
     * Names are sorted so that the comparison does not depend on start order.
     */
    private List<String> started() {
        return this.moduleService.getStartedModules().stream().map(IRTModule::getName).sorted().collect(java.util.stream.Collectors.toList());
    }

    private IRTModule module(String name) {
        // get() throws if no module has the name, which fails the test.
        return this.moduleService.getModules().stream().filter(m -> m.getName().equals(name)).findFirst().get();
    }

    /**
     * An expertise that adds a module configuration point only when it is given a class; null
     * leaves it with no such point.
     */
    public static class Selecting extends AbstractInjectableExpertise {
        private final Class<? extends IModuleConfigurationPoint> point;

        Selecting(String id, Class<? extends IModuleConfigurationPoint> point) {
            super(id);
            this.point = point;
        }

        @Override
        public void initConfigurationPoints() {
            if (this.point != null) {
                addConfigurationPoint(IModuleConfigurationPoint.class, this.point);
            }
        }
    }

    /**
     * Always activates Scripting, then Requirement, in that order; initializeProvider stores the
     * expertise that getProvider later returns.
     */
    public static class ScriptingThenRequirement implements IModuleConfigurationPoint {
        private IExpertise provider;

        @Override
        public List<String> getActivatedModules() {
            return Arrays.asList("Scripting", "Requirement");
        }

        @Override
        public IExpertise getProvider() {
            return this.provider;
        }

        @Override
        public void initializeProvider(IExpertise expertise) {
            this.provider = expertise;
        }
    }

    /**
     * Supplies only the default module list; the saved deactivation shown in
     * savedDeactivationWinsAndUnknownModulesStart overrides it.
     */
    public static class Persistent extends AbstractPersistentModuleConfigurationPoint {
        @Override
        public List<String> getDefaultActivatedModules() {
            return Arrays.asList("Requirement", "Audit");
        }
    }
}
