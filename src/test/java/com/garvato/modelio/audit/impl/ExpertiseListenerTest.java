/*
 * Runs the audit plug-in's Initializer inside an OSGi framework and an Eclipse context, then
 * registers a test expertise and checks the audit service's applied model. The expertise's audit
 * configuration point applies whatever reconfiguration the current test stored in the static
 * reconfigure field. The framework and the plug-in start once per class. setUp writes a fresh
 * project whose configuration file holds R1000 (AuditWarning) and R2000 (AuditAdvice), both
 * enabled, then builds the context and runs the ExpertisesProcessor and the Initializer. WARN
 * entries from the framework's log are collected in warnings, and any status the code reports
 * fails the test through FailingStatusReporter.
 */
package com.garvato.modelio.audit.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.audit.cp.IAuditConfigurationPoint;
import com.garvato.modelio.audit.plugin.AuditCom;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.impl.ExpertisesProcessor;
import com.garvato.modelio.platform.expertises.core.impl.Workbench;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.statusreporter.StatusReporter;
import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.modelio.audit.preferences.model.AuditConfigurationModel;
import org.modelio.audit.preferences.model.AuditReconfiguration;
import org.modelio.audit.preferences.model.AuditRule;
import org.modelio.audit.service.AuditSeverity;
import org.modelio.audit.service.IAuditService;
import org.modelio.audit.service.impl.AuditService;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.data.project.ProjectFileStructure;
import org.modelio.gproject.project.GProject;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.vcore.session.api.ICoreSession;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.log.LogLevel;
import org.osgi.service.log.LogReaderService;

/**
 * The audit plug-in as the program runs it: started in an OSGi framework, its initializer run in
 * an application context holding the expertise services (037), an audit service and an opened
 * project whose audit configuration file holds two rules.
 */
public class ExpertiseListenerTest {
    /**
     * Shared by all tests; started in startPlugin and stopped in stopPlugin.
     */
    private static Framework framework;

    /**
     * Synchronized because entries are added from the log's delivery thread while the test thread
     * reads the list.
     */
    private static final List<String> warnings = Collections.synchronizedList(new ArrayList<>());

    /** What the expertise under test does to the audit configuration. */
    static Consumer<AuditReconfiguration> reconfigure;

    private Path dir;

    private AuditService auditService;

    /**
     * ProjectService reads this field at call time, so a test that sets it to null changes what
     * the audit code sees as the opened project.
     */
    private IGProject opened;

    private IWorkbenchService workbenchService;

    @BeforeClass
    public static void startPlugin() throws Exception {
        Path osgi = Files.createTempDirectory("audit-osgi");
        // Takes the first FrameworkFactory found on the class path, whose storage goes in a
        // temporary directory; iterator().next() throws if there is none.
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Collections.singletonMap("org.osgi.framework.storage", osgi.toString()));
        framework.start();
        LogReaderService reader = framework.getBundleContext().getService(framework.getBundleContext().getServiceReference(LogReaderService.class));
        reader.addLogListener(e -> {
            // Only WARN entries are kept, which are the ones the tests assert on.
            if (e.getLogLevel() == LogLevel.WARN) {
                warnings.add(e.getMessage());
            }
        });
        // The activator is started against the system bundle's context of the running framework.
        new AuditCom().start(framework.getBundleContext());
    }

    @AfterClass
    public static void stopPlugin() throws Exception {
        new AuditCom().stop(framework.getBundleContext());
        framework.stop();
        // Waits at most 10000 ms for the framework to stop.
        framework.waitForStop(10000);
    }

    @Before
    public void setUp() throws Exception {
        this.dir = Files.createTempDirectory("audit-project");
        // The configuration file sits under the project data path, at
        // .config/audit/auditconfiguration.properties.
        Path conf = new ProjectFileStructure(this.dir).getProjectDataPath().resolve(".config/audit/auditconfiguration.properties");
        Files.createDirectories(conf.getParent());
        // Each line reads rule=enabled,severity: R1000 is enabled with AuditWarning, and R2000 is
        // enabled with AuditAdvice.
        Files.write(conf, "R1000=true,AuditWarning\nR2000=true,AuditAdvice\n".getBytes(StandardCharsets.UTF_8));
        ProjectDescriptor pd = new ProjectDescriptor();
        pd.setName("Shop");
        pd.setProjectFileStructure(new ProjectFileStructure(this.dir));
        this.opened = GProject.newBuilder(pd).build();

        IEclipseContext ctx = EclipseContextFactory.create("audit-test");
        this.auditService = new AuditService();
        ctx.set(IAuditService.class, this.auditService);
        ctx.set(IProjectService.class, new ProjectService());
        // Any status that is reported becomes an AssertionError, failing the current test.
        ctx.set(StatusReporter.class, new FailingStatusReporter());
        // The processor runs first, so its expertise services are in the context when the
        // Initializer is made and executed; the IWorkbenchService is read from there afterwards.
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, ctx);
        ContextInjectionFactory.invoke(ContextInjectionFactory.make(Initializer.class, ctx), Execute.class, ctx);
        this.workbenchService = ctx.get(IWorkbenchService.class);
        // Drops warnings logged during setup, so the tests count only their own.
        warnings.clear();
    }

    /**
     * Activating an expertise applies its reconfiguration to the project's configuration;
     * deactivating it applies the project's configuration alone again.
     */
    @Test
    public void activeExpertisesReconfigureTheProjectAudit() {
        // Traced against the file: R1000 goes from AuditWarning to AuditError, R2000 becomes
        // disabled, and a new rule R3000 is added, enabled, with AuditWarning.
        reconfigure = r -> {
            r.setSeverity("R1000", AuditSeverity.AuditError);
            r.setEnabled("R2000", false);
            r.addRule(new AuditRule("R3000", AuditSeverity.AuditWarning, true));
        };
        this.workbenchService.getExpertiseService().registerExpertise(new TestExpertise());

        AuditConfigurationModel applied = this.auditService.getAppliedModel();
        assertEquals(AuditSeverity.AuditError, applied.get("R1000").getSeverity());
        assertFalse(applied.get("R2000").isEnabled());
        assertEquals(AuditSeverity.AuditWarning, applied.get("R3000").getSeverity());

        // After switching to a newly registered workbench the test expertise no longer applies, so
        // the model falls back to the file: R1000 is AuditWarning, R2000 is enabled, and R3000 is
        // absent.
        this.workbenchService.registerWorkbench(new Workbench("plain"));
        this.workbenchService.switchWorkbench(this.workbenchService.getWorkbench("plain"));

        applied = this.auditService.getAppliedModel();
        assertEquals(AuditSeverity.AuditWarning, applied.get("R1000").getSeverity());
        assertTrue(applied.get("R2000").isEnabled());
        assertNull(applied.get("R3000"));
    }

    /**
     * Overrides reach only rules of the project's configuration: one for a rule added by the same
     * reconfiguration is logged as not found, and the rest is applied.
     */
    @Test
    public void overrideOfAnAddedRuleIsLoggedNotFound() {
        // R3000 is added and then overridden within the same reconfiguration; the two overrides of
        // R3000 fail, while the override of R1000, a rule from the file, succeeds.
        reconfigure = r -> {
            r.addRule(new AuditRule("R3000", AuditSeverity.AuditWarning, true));
            r.setSeverity("R3000", AuditSeverity.AuditError);
            r.setEnabled("R3000", false);
            r.setSeverity("R1000", AuditSeverity.AuditAdvice);
        };
        this.workbenchService.getExpertiseService().registerExpertise(new TestExpertise());

        AuditConfigurationModel applied = this.auditService.getAppliedModel();
        assertEquals(AuditSeverity.AuditWarning, applied.get("R3000").getSeverity());
        assertTrue(applied.get("R3000").isEnabled());
        assertEquals(AuditSeverity.AuditAdvice, applied.get("R1000").getSeverity());
        // Two warnings are expected, one for each failed override.
        waitForLog(2);
        // The messages arrive in the order of the calls, severity first and enable state second.
        assertEquals(List.of("Unable to reconfigure rule severity R3000, rule not found", "Unable to reconfigure rule enable state R3000, rule not found"), warnings);
    }

    /**
     * Without an opened project nothing is applied.
     */
    @Test
    public void nothingIsAppliedWithoutAnOpenedProject() {
        // getOpenedProject now returns null.
        this.opened = null;
        reconfigure = r -> r.setSeverity("R1000", AuditSeverity.AuditError);
        this.workbenchService.getExpertiseService().registerExpertise(new TestExpertise());

        assertNull(this.auditService.getAppliedModel());
    }

    /**
     * Busy-waits at most 5 s and returns quietly on timeout, leaving the assertion that follows to
     * fail.
     */
    private static void waitForLog(int count) {
        // the framework's log delivers entries on a thread of its own
        long end = System.currentTimeMillis() + 5000;
        while (warnings.size() < count && System.currentTimeMillis() < end) {
            Thread.onSpinWait();
        }
    }

    public static class TestExpertise extends AbstractInjectableExpertise {
        public TestExpertise() {
            super("test");
        }

        @Override
        public void initConfigurationPoints() {
            // Registers the point's class, not an instance of it.
            addConfigurationPoint(IAuditConfigurationPoint.class, TestAuditPoint.class);
        }
    }

    public static class TestAuditPoint implements IAuditConfigurationPoint {
        private IExpertise provider;

        @Override
        public IExpertise getProvider() {
            return this.provider;
        }

        @Override
        public void initializeProvider(IExpertise expertise) {
            this.provider = expertise;
        }

        @Override
        public void reconfigureAudit(AuditReconfiguration auditReconfiguration) {
            // Reads the static field at call time, so each test sets it before registering the
            // expertise.
            reconfigure.accept(auditReconfiguration);
        }
    }

    /**
     * A non-static inner class so that it can read the test's current opened field.
     */
    private class ProjectService implements IProjectService {
        @Override
        public IGProject getOpenedProject() {
            return ExpertiseListenerTest.this.opened;
        }

        @Override
        public ICoreSession getSession() {
            return ExpertiseListenerTest.this.opened.getSession();
        }

        @Override
        public IPreferenceStore getProjectPreferences(String pluginId) {
            // Throws, so the audit code fails the test if it asks for preferences.
            throw new UnsupportedOperationException();
        }

        @Override
        public IPreferenceStore getStatePreferences() {
            throw new UnsupportedOperationException();
        }
    }

    private static class FailingStatusReporter extends StatusReporter {
        @Override
        public void report(IStatus status, int style, Object... information) {
            // Turns any reported status into a test failure that carries the status message.
            throw new AssertionError(status.getMessage());
        }

        @Override
        public IStatus newStatus(int severity, String message, Throwable exception) {
            // Statuses are built under the audit plug-in's id.
            return new Status(severity, AuditCom.PLUGIN_ID, message, exception);
        }
    }
}
