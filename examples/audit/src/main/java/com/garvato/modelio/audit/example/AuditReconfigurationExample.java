package com.garvato.modelio.audit.example;

import com.garvato.modelio.audit.cp.IAuditConfigurationPoint;
import com.garvato.modelio.audit.impl.Initializer;
import com.garvato.modelio.audit.plugin.AuditCom;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.impl.ExpertisesProcessor;
import com.garvato.modelio.platform.expertises.core.impl.Workbench;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.statusreporter.StatusReporter;
import org.modelio.audit.preferences.model.AuditReconfiguration;
import org.modelio.audit.preferences.model.AuditRule;
import org.modelio.audit.service.AuditSeverity;
import org.modelio.audit.service.IAuditService;
import org.modelio.audit.service.impl.AuditService;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.data.project.ProjectFileStructure;
import org.modelio.gproject.project.GProject;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.platform.project.services.impl.MemProjectService;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.log.LogReaderService;

/**
 * Runs the audit plug-in as its host does: an OSGi framework whose log the plug-in writes to, the
 * application context with the audit, project and expertise services, the plug-in's initializer,
 * a project whose audit configuration file holds three rules, and an expertise that reconfigures
 * the audit. Switching to a workbench that selects the expertise rebuilds the audit
 * configuration; the rules the audit then runs with are printed.
 * <p>
 * The project is written to the folder given as first argument (default: a new temporary folder).
 */
public class AuditReconfigurationExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("audit-example");

        // The host's part: the framework, with the plug-in started and its log printed.
        Map<String, String> conf = new HashMap<>();
        conf.put("org.osgi.framework.storage", dir.resolve("osgi").toString());
        conf.put("org.osgi.framework.storage.clean", "onFirstInit");
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(conf);
        framework.start();
        BundleContext bc = framework.getBundleContext();
        bc.getService(bc.getServiceReference(LogReaderService.class)).addLogListener(e -> System.out.println("log: " + e.getLogLevel() + " " + e.getMessage()));
        AuditCom plugin = new AuditCom();
        plugin.start(bc);

        // A project whose data folder holds the audit configuration.
        Path projectPath = dir.resolve("Shop");
        Path conffile = new ProjectFileStructure(projectPath).getProjectDataPath().resolve(".config/audit/auditconfiguration.properties");
        Files.createDirectories(conffile.getParent());
        Files.write(conffile, ("R1000=true,AuditWarning\n" + "R1010=true,AuditError\n" + "R2000=true,AuditAdvice\n").getBytes(StandardCharsets.UTF_8));
        ProjectDescriptor pd = new ProjectDescriptor();
        pd.setName("Shop");
        pd.setProjectFileStructure(new ProjectFileStructure(projectPath));
        GProject project = GProject.newBuilder(pd).build();

        // The application context and its services.
        IEclipseContext ctx = EclipseContextFactory.create("audit-example");
        AuditService auditService = new AuditService();
        ctx.set(IAuditService.class, auditService);
        MemProjectService projectService = new MemProjectService();
        projectService.setOpenedProject(project);
        ctx.set(IProjectService.class, projectService);
        ctx.set(StatusReporter.class, new ConsoleStatusReporter());
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, ctx);

        // The plug-in's initialisation: the initializer registers the audit's expertise listener.
        Initializer initializer = ContextInjectionFactory.make(Initializer.class, ctx);
        ContextInjectionFactory.invoke(initializer, Execute.class, ctx);

        // An expertise reconfiguring the audit: registered, the default workbench selects it and
        // it becomes active; then the user switches to a workbench without it.
        IWorkbenchService workbenchService = ctx.get(IWorkbenchService.class);
        workbenchService.getExpertiseService().registerExpertise(new StrictExpertise());
        print(workbenchService, auditService);
        workbenchService.registerWorkbench(new Workbench("plain"));
        workbenchService.switchWorkbench(workbenchService.getWorkbench("plain"));
        print(workbenchService, auditService);

        plugin.stop(bc);
        framework.stop();
        framework.waitForStop(10000);
    }

    private static void print(IWorkbenchService workbenchService, AuditService auditService) {
        System.out.println("Workbench " + workbenchService.getCurrentWorkbench().getId() + ", active expertises: " + workbenchService.getExpertiseService().getActiveExpertises());
        for (AuditRule rule : auditService.getAppliedModel().getRules()) {
            System.out.println("  " + rule.getId() + " " + (rule.isEnabled() ? "enabled " : "disabled") + " " + rule.getSeverity());
        }
    }

    /**
     * An expertise that turns warnings into errors, drops a rule, adds one, and asks for a rule
     * the project does not have.
     */
    public static class StrictExpertise extends AbstractInjectableExpertise {
        public StrictExpertise() {
            super("strict");
            setLabel("Strict modelling");
        }

        @Override
        public void initConfigurationPoints() {
            addConfigurationPoint(IAuditConfigurationPoint.class, StrictAudit.class);
        }
    }

    /**
     * The expertise's audit configuration point.
     */
    public static class StrictAudit implements IAuditConfigurationPoint {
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
            auditReconfiguration.setSeverity("R1000", AuditSeverity.AuditError);
            auditReconfiguration.setEnabled("R2000", false);
            auditReconfiguration.setSeverity("R9999", AuditSeverity.AuditError);
            auditReconfiguration.addRule(new AuditRule("R3000", AuditSeverity.AuditWarning, true));
        }
    }

    /**
     * The host's status reporter, printing to the error stream.
     */
    private static class ConsoleStatusReporter extends StatusReporter {
        @Override
        public void report(IStatus status, int style, Object... information) {
            System.err.println("status: " + status.getMessage());
        }

        @Override
        public IStatus newStatus(int severity, String message, Throwable exception) {
            return new org.eclipse.core.runtime.Status(severity, AuditCom.PLUGIN_ID, message, exception);
        }
    }
}
