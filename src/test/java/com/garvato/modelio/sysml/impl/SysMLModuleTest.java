/*
 * Tests the SysML module built on the org.modelio API over an in-memory model rather than the
 * native core. Setup builds a model store, session and services and installs them as the Modelio
 * instance. It then runs the expertise processor in a new Eclipse context to get the workbench
 * service, registers that service, and deploys the module from its source folder. The tests drive
 * the module directly: uninit, its registered contextual actions on a Vehicle package and two
 * classes, and life cycle start and stop against the in-memory diagram service. The workbench
 * service is registered before deployment, and the first test expects the expertise to be present
 * as soon as deploy returns.
 */
package com.garvato.modelio.sysml.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.platform.expertises.core.impl.ExpertisesProcessor;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.graphics.Image;
import org.junit.Before;
import org.junit.Test;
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
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The SysML module deployed from its folder over the in-memory model: the expertise it registers,
 * the contextual command it registers for each of its SysML diagram contributors, and their entries
 * in the diagram creation wizard. Needs a display (the wizard's category image).
 */
public class SysMLModuleTest {
    private ModelStore store;

    private MemModelingSession session;

    private MemModelioServices services;

    private IWorkbenchService workbenchService;

    private SysMLModule module;

    private Package vehicle;

    @Before
    public void setUp() throws Exception {
        this.store = new ModelStore();
        this.session = new MemModelingSession(this.store);
        this.services = new MemModelioServices(this.store);
        // Makes the in-memory session and services the ones that Modelio.getInstance() returns, so
        // module code that asks Modelio for them reaches this store.
        Modelio.setInstance(new Modelio(this.session, this.services, new MemLogService()));
        IEclipseContext context = EclipseContextFactory.create("application");
        context.set(IModelingSession.class, this.session);
        // Invokes the processor's @Execute method with this context as the injection source. The
        // workbench service is then read from the same context.
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, context);
        this.workbenchService = context.get(IWorkbenchService.class);
        this.services.registerService(IWorkbenchService.class, this.workbenchService);
        // Deploys from the source folder into a new temporary directory. The result is cast
        // because the tests use methods of SysMLModule.
        this.module = (SysMLModule) new MemModuleDeployer(this.session, this.services, Files.createTempDirectory("sysml")).deploy(moduleFolder().toPath());
        // The package is created and named inside a transaction that is committed before
        // try-with-resources closes it.
        try (ITransaction t = this.session.createTransaction("setup")) {
            this.vehicle = this.store.create(Package.class);
            this.vehicle.setName("Vehicle");
            t.commit();
        }
    }

    /** The module folder, from the project root or from the bundle module (Maven's basedir). */
    private static File moduleFolder() {
        // Tries the current folder first, then its parent. The first candidate that is an existing
        // directory is used, and if neither is, the test setup fails.
        for (String base : new String[] { ".", ".." }) {
            File f = new File(base, "src/main/later-module/SysML");
            if (f.isDirectory()) {
                return f;
            }
        }
        throw new IllegalStateException("module folder not found");
    }

    @Test
    public void initRegistersTheExpertiseAndUninitRemovesIt() {
        assertEquals("SysML", this.workbenchService.getExpertiseService().getExpertise("SysML").getId());
        // After uninit no expertise is left at all, not just the SysML one.
        this.module.uninit();
        assertTrue(this.workbenchService.getExpertiseService().getExpertises().isEmpty());
    }

    @Test
    public void blockDefinitionCommandCreatesTheStereotypedDiagramInTheSelectedPackage() {
        // Contextual actions are looked up by their registered name, including the _PROXY suffix.
        IModuleAction action = action("Block definition diagram_PROXY");
        List<MObject> selection = Collections.singletonList(this.vehicle);
        assertTrue(action.accept(selection));
        action.actionPerformed(selection);
        // Exactly one static diagram exists in the store. Its origin is the selected package and
        // it carries the SysML BlockDiagram stereotype.
        List<StaticDiagram> diagrams = this.store.findByClass(StaticDiagram.class, false);
        assertEquals(1, diagrams.size());
        assertSame(this.vehicle, diagrams.get(0).getOrigin());
        assertTrue(diagrams.get(0).isStereotyped("SysML", "BlockDiagram"));
    }

    @Test
    public void internalBlockCommandIsOfferedOnBlocksOnly() throws Exception {
        Class engine;
        Class wheel;
        try (ITransaction t = this.session.createTransaction("classes")) {
            // Engine is created through the session's model with the SysML Block stereotype. Wheel
            // is a bare class from the store, owned by the same package.
            engine = this.session.getModel().createClass("Engine", this.vehicle, "SysML", "Block");
            wheel = this.store.create(Class.class);
            wheel.setOwner(this.vehicle);
            t.commit();
        }
        IModuleAction action = action("Internal block diagram_PROXY");
        assertTrue(action.accept(Collections.singletonList(engine)));
        assertFalse(action.accept(Collections.singletonList(wheel)));
        assertFalse(action.accept(Collections.singletonList(this.vehicle)));
        // An empty selection is refused as well as the unstereotyped class and the package.
        assertFalse(action.accept(Collections.emptyList()));
    }

    @Test
    public void startPutsTheContributorsInTheSysMLWizardCategoryAndStopTakesThemOut() throws Exception {
        MemDiagramService diagramService = (MemDiagramService) this.services.getDiagramService();
        // After start the diagram service holds, for the module's category, a list equal to the
        // module's contributors. After stop that list is empty.
        this.module.getLifeCycleHandler().start();
        assertEquals("SysML", this.module.getDiagramContributions().getCategory().getId());
        assertEquals(this.module.getDiagramContributions().getContributors(), diagramService.getDiagramContributors(this.module.getDiagramContributions().getCategory()));
        this.module.getLifeCycleHandler().stop();
        assertTrue(diagramService.getDiagramContributors(this.module.getDiagramContributions().getCategory()).isEmpty());
    }

    @Test
    public void stopReleasesTheCategoryImageAndARestartMakesANewOne() throws Exception {
        this.module.getLifeCycleHandler().start();
        // The image is captured before stop so its disposal can be checked afterwards. The
        // following start must supply an image that is not disposed.
        Image image = this.module.getDiagramContributions().getCategory().getImage();
        this.module.getLifeCycleHandler().stop();
        assertTrue(image.isDisposed());
        this.module.getLifeCycleHandler().start();
        assertFalse(this.module.getDiagramContributions().getCategory().getImage().isDisposed());
        // Stopped again, which releases the second image in the same way.
        this.module.getLifeCycleHandler().stop();
    }

    private IModuleAction action(String name) {
        // Throws rather than returning null, so a missing action fails the test with its name in
        // the message.
        for (IModuleAction action : this.module.getRegisteredActions(ActionLocation.contextualpopup)) {
            if (action.getName().equals(name)) {
                return action;
            }
        }
        throw new IllegalStateException("no action " + name);
    }
}
