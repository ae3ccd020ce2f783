/*
 * Starts the metamodel mask plug-in's Initializer in a fresh Eclipse context holding a project
 * service, a license service and the expertise service of a new WorkbenchService. It then
 * registers expertises whose single configuration point supplies a metamodel mask. Results are
 * read two ways: through MetamodelMaskTester asked the mclassQName property, and through isEnabled
 * on metaclasses of the opened project's metamodel. The tests show that masks of active expertises
 * are united, that with no mask every class is enabled, and that a class the license refuses stays
 * disabled whatever the masks say.
 */
package com.garvato.modelio.platform.metamodel.mask.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.platform.expertises.core.cp.IConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.impl.WorkbenchService;
import com.garvato.modelio.platform.license.services.impl.LicenseService;
import com.garvato.modelio.platform.license.services.service.ILicenseService;
import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.platform.metamodel.mask.cp.MetamodelMask;
import com.garvato.modelio.platform.metamodel.mask.plugin.Initializer;

import java.util.function.Function;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.graphics.Image;
import org.junit.Before;
import org.junit.Test;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.project.GProject;
import org.modelio.metamodel.impact.ImpactModel;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.platform.project.services.impl.MemProjectService;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.meta.SmMetamodel;

/**
 * The mask plug-in started in a workbench context (its Initializer), with the expertise service of
 * the program and the license service over the LM-X stand-in, which grants no feature.
 */
public class MetamodelExpertiseListenerTest {
    /**
     * One for all tests: the injector keeps the first MetamodelMaskService made (a singleton), with
     * the project service it got.
     */
    private static final MemProjectService projectService = new MemProjectService();

    private IExpertiseService expertiseService;

    /**
     * The metamodel of the session opened in setUp, read directly to see which metaclasses are
     * enabled.
     */
    private SmMetamodel metamodel;

    private final MetamodelMaskTester tester = new MetamodelMaskTester();

    @Before
    public void setUp() {
        CoreSession session = new CoreSession();
        this.metamodel = session.getMetamodel();
        // Each test opens a new session as the project of the shared project service, replacing
        // the previous test's.
        projectService.setOpenedProject(new GProject(new ProjectDescriptor(), session));
        IEclipseContext context = EclipseContextFactory.create("test");
        context.set(IProjectService.class, projectService);
        context.set(ILicenseService.class, new LicenseService());
        this.expertiseService = new WorkbenchService(context).getExpertiseService();
        // Every service is in the context before the Initializer is made, so its injection
        // resolves them from this context.
        context.set(IExpertiseService.class, this.expertiseService);
        // Makes the Initializer through injection and runs its @Execute method.
        ContextInjectionFactory.invoke(ContextInjectionFactory.make(Initializer.class, context), Execute.class, context);
    }

    @Test
    public void masksOfActiveExpertisesAreUnited() {
        this.expertiseService.registerExpertise(expertise("A", mask(mm -> enabling(mm, "Package"))));
        this.expertiseService.registerExpertise(expertise("B", mask(mm -> enabling(mm, "UseCase"))));

        assertTrue(isEnabled("Standard.Package"));
        assertTrue(isEnabled("Standard.UseCase"));
        // Class is in neither mask, so the union leaves it out.
        assertFalse(isEnabled("Standard.Class"));
    }

    @Test
    public void withoutMaskAllIsEnabledButImpactWhichTheLicenseRefuses() {
        IExpertise masking = expertise("A", mask(mm -> enabling(mm, "Package")));
        this.expertiseService.registerExpertise(masking);
        // Once its only masking expertise is unregistered, no mask applies and every class is
        // enabled again.
        this.expertiseService.unregisterExpertise(masking);

        assertTrue(isEnabled("Standard.UseCase"));
        // ImpactModel stays disabled because the license service refuses it.
        assertFalse(this.metamodel.getMClass(ImpactModel.class).isEnabled());
    }

    @Test
    public void impactStaysRefusedEvenWhenAMaskEnablesIt() {
        this.expertiseService.registerExpertise(expertise("A", mask(mm -> {
            MetamodelMask m = new MetamodelMask();
            m.enable(mm, ImpactModel.class);
            return m;
        })));

        // The license refusal wins even over a mask that enables the class explicitly.
        assertFalse(this.metamodel.getMClass(ImpactModel.class).isEnabled());
    }

    @Test
    public void noOpenedProjectAnswersFalseAndChangesNothing() {
        // The shared project service has no project for this test only; setUp opens a new one for
        // the next.
        projectService.setOpenedProject(null);
        this.expertiseService.registerExpertise(expertise("A", mask(mm -> new MetamodelMask())));

        // The tester answers false even for Package, while the metamodel keeps it enabled, so the
        // empty mask was not applied.
        assertFalse(isEnabled("Standard.Package"));
        assertTrue(this.metamodel.getMClass("Standard.Package").isEnabled());
    }

    @Test
    public void testerAnswersOnlyMclassQNameWithOneArgument() {
        // An unknown metaclass name gives false rather than an exception.
        assertFalse(isEnabled("Standard.NoSuchMetaclass"));
        try {
            this.tester.test(null, "mclassQName", new Object[] { "Standard.Package", "x" }, null);
            fail("two arguments accepted");
        } catch (IllegalArgumentException e) {
            // Two arguments are refused with the same exception as an unsupported property name.
            assertEquals("mclassQName property not supported by MetamodelMaskTester", e.getMessage());
        }
        try {
            this.tester.test(null, "name", new Object[] { "Standard.Package" }, null);
            fail("other property accepted");
        } catch (IllegalArgumentException e) {
            // expected
        }
    }

    /**
     * Asks the tester about one metaclass by qualified name, with no receiver and no expected
     * value.
     */
    private boolean isEnabled(String mclassQName) {
        return this.tester.test(null, "mclassQName", new Object[] { mclassQName }, null);
    }

    /**
     * Builds a mask that enables one metaclass found by its short name, such as "Package".
     */
    private static MetamodelMask enabling(MMetamodel mm, String mclassName) {
        MetamodelMask m = new MetamodelMask();
        m.enable(mm.getMClass(mclassName));
        return m;
    }

    /**
     * Wraps a mask maker in a configuration point; getMask calls the maker each time it is asked,
     * with the metamodel it is given.
     */
    private static IMetamodelConfigurationPoint mask(Function<MMetamodel, MetamodelMask> maker) {
        return new IMetamodelConfigurationPoint() {
            private IExpertise provider;

            @Override
            public MetamodelMask getMask(MMetamodel mm) {
                return maker.apply(mm);
            }

            @Override
            public IExpertise getProvider() {
                return this.provider;
            }

            @Override
            public void initializeProvider(IExpertise expertise) {
                this.provider = expertise;
            }
        };
    }

    /**
     * Builds a minimal expertise around one configuration point; activate, deactivate and init go
     * straight to that point.
     */
    static IExpertise expertise(String id, IConfigurationPoint point) {
        return new IExpertise() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public Image getIcon() {
                return null;
            }

            @Override
            public String getLabel() {
                return id;
            }

            @Override
            public String getTooltip() {
                return null;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends IConfigurationPoint> T getConfigurationPoint(Class<T> type) {
                // Returns the point only when it is of the requested type; asking for any other
                // type gives null.
                return type.isInstance(point) ? (T) point : null;
            }

            @Override
            public void activate() {
                point.activate();
            }

            @Override
            public void deactivate() {
                point.deactivate();
            }

            @Override
            public void init() {
                // init hands this expertise to the point as its provider.
                point.initializeProvider(this);
            }
        };
    }
}
