/*
 * Starts the ModelioStudio module over an in-memory model store for each test, the way its host
 * does. startModule() builds the session and services and runs the expertise processor in an
 * Eclipse context to obtain the workbench service. It then registers that service, deploys the
 * module from its folder, looks up the MApply stereotype and starts the module. The tests check
 * that starting fills the proxy types' profile elements, that the Studio expertise and workbench
 * are registered and that uninit removes the workbench. They also check which stereotype
 * definitions the Extend link tool accepts, that a manual element gets its proxy, and that a flag
 * set twice makes one tag.
 */
package com.garvato.modelio.module.modeliostudio.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.CellValueFunction;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Handler;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MStereotype;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.umlmodelelement.MManualElement;
import com.garvato.modelio.module.modeliostudio.handlers.tools.ExtendLinkTool;
import com.garvato.modelio.platform.expertises.core.impl.ExpertisesProcessor;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.junit.Before;
import org.junit.Test;
import org.modelio.api.impl.MemDiagramHandle;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;

/**
 * The ModelioStudio module as its host starts it, deployed from its folder: its proxy types find
 * their profile elements, it registers its expertise and workbench, and its Extend link tool links
 * stereotype definitions only when their metaclasses allow it. Needs a display (the expertise's icon is an image).
 */
public class ModelioStudioModuleTest {
    /**
     * Holds every element in memory; tests create elements straight from it, inside transactions
     * of the session built on it.
     */
    private ModelStore store;

    private MemModelingSession session;

    private IWorkbenchService workbenchService;

    private ModelioStudioModule module;

    private Stereotype apply;

    @Before
    public void startModule() throws Exception {
        this.store = new ModelStore();
        this.session = new MemModelingSession(this.store);
        MemModelioServices services = new MemModelioServices(this.store);
        // The context carries the session to the processor's @Execute method, which leaves an
        // IWorkbenchService in the context; that service is read back on the next line.
        IEclipseContext context = EclipseContextFactory.create("application");
        context.set(IModelingSession.class, this.session);
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, context);
        this.workbenchService = context.get(IWorkbenchService.class);
        // Registered with the module's services so the module can reach the workbench when it is
        // initialized.
        services.registerService(IWorkbenchService.class, this.workbenchService);
        // Deployed with "." as the base path; the result is cast to the concrete module so the
        // tests can call its lifecycle methods.
        this.module = (ModelioStudioModule) new MemModuleDeployer(this.session, services, new File(".").toPath()).deploy(moduleFolder().toPath());
        // Looked up after deployment; definition() uses it to stereotype the link from a
        // definition class to its metaclass.
        this.apply = this.session.getMetamodelExtensions().getStereotype("ModelioStudio", "MApply", null);
        // Start must succeed; the static STEREOTYPE_ELT fields checked in the first test are
        // filled in by it.
        assertTrue(this.module.getLifeCycleHandler().start());
    }

    @Test
    public void startFindsTheProfileElementsOfTheProxyTypes() {
        assertNotNull(CellValueFunction.MdaTypes.STEREOTYPE_ELT);
        assertNotNull(MStereotype.MdaTypes.STEREOTYPE_ELT);
    }

    @Test
    public void initRegistersTheStudioExpertiseAndWorkbench() {
        assertNotNull(this.workbenchService.getExpertiseService().getExpertise("Studio"));
        assertNotNull(this.workbenchService.getWorkbench("Studio"));
        // After uninit, the workbench lookup returns null; only the workbench is checked again,
        // not the expertise.
        this.module.uninit();
        assertNull(this.workbenchService.getWorkbench("Studio"));
    }

    @Test
    public void extendLinkIsMadeOnlyToAStereotypeOfABaseMetaclass() {
        Class classSt;
        Class classifierSt;
        Class packageSt;
        // The transaction is committed inside the block and then closed by try-with-resources.
        try (ITransaction t = this.session.createTransaction("model")) {
            Package metamodel = this.store.create(Package.class);
            // Each definition gets its own metaclass element named Class, Classifier or Package,
            // linked through MApply.
            classSt = definition(metamodel, "MyClass", "Class");
            classifierSt = definition(metamodel, "MyClassifier", "Classifier");
            packageSt = definition(metamodel, "MyPackage", "Package");
            t.commit();
        }
        ExtendLinkTool tool = new ExtendLinkTool();
        // Configures the tool to create links stereotyped MExtend, with no further parameters.
        tool.configure(this.module, Map.of("stereotype", "MExtend"), Collections.emptyList(), Collections.emptyList());
        MemDiagramHandle diagram = new MemDiagramHandle();
        // IDiagramGraphic is written as a lambda that returns the element, so no diagram graphic
        // is needed.
        IDiagramGraphic from = () -> classSt;
        // From a definition on Class, a link to a definition on Package, or on Class itself, is
        // refused; only the one on Classifier is accepted.
        assertFalse(tool.acceptSecondElement(diagram, from, () -> packageSt));
        assertFalse(tool.acceptSecondElement(diagram, from, () -> classSt));
        assertTrue(tool.acceptSecondElement(diagram, from, () -> classifierSt));
        // Performing the action shows exactly one dependency in the diagram, going from the source
        // definition to the target definition.
        tool.actionPerformed(diagram, from, () -> classifierSt, null, null);

        assertEquals(1, diagram.shown.size());
        Dependency link = (Dependency) diagram.shown.get(0);
        assertTrue(link.isStereotyped("ModelioStudio", "MExtend"));
        assertEquals(classSt, link.getImpacted());
        assertEquals(classifierSt, link.getDependsOn());
    }

    @Test
    public void aManualElementGetsItsProxy() {
        Constraint manual;
        try (ITransaction t = this.session.createTransaction("model")) {
            manual = this.store.create(Constraint.class);
            // Putting the MManualElement stereotype in the extension list is what makes
            // instantiate() return that proxy type.
            manual.getExtension().add(MManualElement.MdaTypes.STEREOTYPE_ELT);
            t.commit();
        }
        assertTrue(ModelioStudioProxyFactory.instantiate(manual) instanceof MManualElement);
    }

    @Test
    public void aFlagSetTwiceIsOneTag() {
        Handler handler;
        try (ITransaction t = this.session.createTransaction("model")) {
            // Created and flagged inside the transaction; setting the same flag twice must leave a
            // single tag on the element.
            handler = Handler.create(this.session);
            handler.setGeneric(true);
            handler.setGeneric(true);
            t.commit();
        }
        assertEquals(1, handler.getElement().getTag().size());
    }

    /**
     * Creates a metaclass class and a definition class, both owned by owner, and links them with
     * an MApply dependency; it must be called with a transaction open.
     */
    private Class definition(Package owner, String name, String metaclassName) {
        Class metaclass = this.store.create(Class.class);
        metaclass.setName(metaclassName);
        metaclass.setOwner(owner);
        Class c = this.store.create(Class.class);
        c.setName(name);
        c.setOwner(owner);
        this.session.getModel().createDependency(c, metaclass, this.apply);
        return c;
    }

    /** The module folder, from the project root or from the bundle module (Maven's basedir). */
    private static File moduleFolder() {
        // Tries "." and then "..", so the folder is found whether tests run from the project root
        // or from the module one level below; if neither has it, an exception is thrown.
        for (String base : new String[] { ".", ".." }) {
            File f = new File(base, "src/main/later-module/ModelioStudio");
            if (f.isDirectory()) {
                return f;
            }
        }
        throw new IllegalStateException("module folder not found");
    }
}
