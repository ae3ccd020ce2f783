/*
 * Starts an OSGi framework with the mask and module plug-ins, then builds a project holding three
 * module parts and one package. It puts the project, module, license, workbench and expertise
 * services into an Eclipse context and runs both plug-in initializers in that context. It then
 * registers an expertise whose two configuration points give a metamodel mask and a default module
 * list, and later unregisters it. The metamodel's enabled flags and the module service's started
 * set are the shared state; they are printed before the expertise is registered, while it is
 * selected, and after it is removed.
 */
package com.garvato.modelio.platform.metamodel.mask.example;

import com.garvato.modelio.app.mda.cp.AbstractPersistentModuleConfigurationPoint;
import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.app.mda.plugin.AppMda;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.impl.WorkbenchService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;
import com.garvato.modelio.platform.license.services.impl.LicenseService;
import com.garvato.modelio.platform.license.services.service.ILicenseService;
import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.platform.metamodel.mask.cp.MetamodelMask;
import com.garvato.modelio.platform.metamodel.mask.impl.MetamodelMaskTester;
import com.garvato.modelio.platform.metamodel.mask.plugin.AppMetamodel;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.osgi.launch.EquinoxFactory;
import org.modelio.gproject.data.project.GProjectPartDescriptor;
import org.modelio.gproject.data.project.GProjectPartDescriptor.GProjectPartType;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.parts.module.GModule;
import org.modelio.gproject.project.GProject;
import org.modelio.metamodel.impact.ImpactModel;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.platform.mda.infra.service.IModuleManagementService;
import org.modelio.platform.mda.infra.service.IRTModule;
import org.modelio.platform.mda.infra.service.impl.MemModuleManagementService;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.platform.project.services.impl.MemProjectService;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.meta.SmClass;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Runs the metamodel mask (com.garvato.modelio.platform.metamodel.mask) and the module activation by
 * expertise (com.garvato.modelio.app.mda) as their host does, over the org.modelio stand-in: an OSGi
 * framework starts both plug-ins, the workbench context gets the project, module, license and
 * expertise services, the two plug-in initializers run in it, then an expertise that masks the
 * metamodel and selects modules is registered and selected. What each step changed is printed.
 */
public class ExpertiseMaskExample {

    public static void main(String[] args) throws Exception {
        // The host's part: an OSGi framework starts the two plug-ins (logger, messages).
        Map<String, String> config = new HashMap<>();
        // Files.createTempDirectory makes a new folder on every run, so the framework never reuses
        // bundle storage from an earlier run.
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("mask-example").toString());
        Framework framework = new EquinoxFactory().newFramework(config);
        framework.start();
        BundleContext bundleContext = framework.getBundleContext();
        // The plug-in activators are started directly with the framework's bundle context, mask
        // plug-in first, rather than being installed and resolved as bundles.
        new AppMetamodel().start(bundleContext);
        new AppMda().start(bundleContext);

        // An opened project with three module parts over a small model.
        CoreSession session = new CoreSession();
        GProject project = new GProject(new ProjectDescriptor(), session);
        for (String name : Arrays.asList("Requirement", "Audit", "Scripting")) {
            // Each name becomes a MODULE part of the project; these three names are the ones the
            // module service loads below.
            project.addPart(new GModule(new GProjectPartDescriptor(name, GProjectPartType.MODULE, null)));
        }
        // Creating a model object needs an open transaction; the try-with-resources closes it
        // after commit.
        try (org.modelio.vcore.session.api.transactions.ITransaction t = session.getTransactionSupport().createTransaction("Model")) {
            session.getModel().createObject(session.getMetamodel().getMClass(Package.class)).setName("Shop");
            t.commit();
        }
        MemProjectService projectService = new MemProjectService();
        projectService.setOpenedProject(project);
        MemModuleManagementService moduleService = new MemModuleManagementService();
        // The module service gets the project directly, so its module list is built from the three
        // parts added above.
        moduleService.loadModules(project);
        // What an earlier session saved: the user stopped the Audit module in the default workbench.
        projectService.getProjectPreferences(AppMda.PLUGIN_ID).setValue("default.DeactivatedModules", "Audit|");

        // The workbench context and its services.
        IEclipseContext context = EclipseContextFactory.create("workbench");
        context.set(IProjectService.class, projectService);
        context.set(IModuleManagementService.class, moduleService);
        context.set(ILicenseService.class, new LicenseService());
        // The workbench service is created on the context only after the project, module and
        // license services are set in it.
        WorkbenchService workbenchService = new WorkbenchService(context);
        context.set(IWorkbenchService.class, workbenchService);
        // The expertise service is the workbench's own instance, the same one used for registering
        // and unregistering the expertise below.
        context.set(IExpertiseService.class, workbenchService.getExpertiseService());

        // The plug-in initializers, as the workbench runs them at start-up.
        for (Class<?> initializer : Arrays.asList(com.garvato.modelio.platform.metamodel.mask.plugin.Initializer.class,
                com.garvato.modelio.app.mda.impl.Initializer.class)) {
            // make builds the initializer with injection from the context, then invoke calls its
            // @Execute method with that same context; the list order runs the mask initializer
            // before the module one.
            ContextInjectionFactory.invoke(ContextInjectionFactory.make(initializer, context), Execute.class, context);
        }

        MMetamodel metamodel = session.getMetamodel();
        // The denominator is every registered metaclass, so the pair shows what share the current
        // mask leaves enabled.
        System.out.println("Before any expertise: " + countEnabled(session) + " of " + metamodel.getRegisteredMClasses().size()
                + " metaclasses enabled; started modules: " + moduleService.getStartedModules());

        // An expertise, registered by a module of the workbench: it is selected in the default workbench.
        workbenchService.getExpertiseService().registerExpertise(new AnalystExpertise());
        System.out.println("Expertise 'Analyst' selected:");
        // Registering the expertise is the only step between the previous count and this one.
        System.out.println("  " + countEnabled(session) + " metaclasses enabled");
        // Each check passes a null receiver, the property name "mclassQName" and a one-element
        // argument array holding the qualified metaclass name.
        MetamodelMaskTester tester = new MetamodelMaskTester();
        for (String mclass : Arrays.asList("Standard.Package", "Standard.Class", "Standard.UseCase")) {
            System.out.println("  mclassQName " + mclass + " enabled: " + tester.test(null, "mclassQName", new Object[] { mclass }, null));
        }
        // ImpactModel's flag is read straight from the metaclass rather than through the tester.
        System.out.println("  ImpactModel enabled (license feature Impact-EE): " + metamodel.getMClass(ImpactModel.class).isEnabled());
        // A module is reported as started only if it is in the started set. Otherwise it is
        // stopped. The saved Audit deactivation and the expertise's default list both feed this
        // result.
        for (IRTModule module : moduleService.getModules()) {
            System.out.println("  module " + module.getName() + (moduleService.getStartedModules().contains(module) ? " started, priority " + module.getPriority() : " stopped"));
        }

        // Deselected: no expertise masks anything, every module is started again.
        workbenchService.getExpertiseService().unregisterExpertise(workbenchService.getExpertiseService().getExpertise("Analyst"));
        // This count is taken after unregisterExpertise, to compare with the two counts above.
        System.out.println("Expertise 'Analyst' removed: " + countEnabled(session) + " metaclasses enabled; started modules: "
                + moduleService.getStartedModules());
        // Stops the OSGi framework; the session and context are not closed first.
        framework.stop();
    }

    /**
     * Streams all registered metaclasses and keeps those whose isEnabled is true; each of the
     * three printed totals comes from here.
     */
    private static long countEnabled(CoreSession session) {
        return session.getMetamodel().getRegisteredMClasses().stream().filter(SmClass::isEnabled).count();
    }

    /**
     * The analyst expertise: the infrastructure, packages and classes, with the Requirement and Audit modules.
     */
    public static class AnalystExpertise extends AbstractInjectableExpertise {
        /**
         * The name passed to super is the key that getExpertise("Analyst") uses to find this
         * expertise for unregistering.
         */
        public AnalystExpertise() {
            super("Analyst");
        }

        @Override
        public void initConfigurationPoints() {
            // Each configuration point interface is mapped to an implementing class, not an
            // instance.
            addConfigurationPoint(IMetamodelConfigurationPoint.class, AnalystMask.class);
            addConfigurationPoint(IModuleConfigurationPoint.class, AnalystModules.class);
        }
    }

    public static class AnalystMask implements IMetamodelConfigurationPoint {
        /**
         * Null until initializeProvider is called; getProvider returns whatever was last set.
         */
        private IExpertise provider;

        @Override
        public MetamodelMask getMask(MMetamodel metamodel) {
            // A new mask enables only what the three calls below add to it.
            MetamodelMask mask = new MetamodelMask();
            // Enables by the name "Infrastructure" against the given metamodel.
            mask.enable(metamodel, "Infrastructure");
            // Package is enabled by its class alone.
            mask.enable(metamodel, Package.class);
            // enableTree is called on Class with its boolean flag set to true.
            mask.enableTree(metamodel, org.modelio.metamodel.uml.statik.Class.class, true);
            return mask;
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

    public static class AnalystModules extends AbstractPersistentModuleConfigurationPoint {
        @Override
        public List<String> getDefaultActivatedModules() {
            // Names two of the project's three modules; Scripting is not in the list.
            return Arrays.asList("Requirement", "Audit");
        }
    }
}
