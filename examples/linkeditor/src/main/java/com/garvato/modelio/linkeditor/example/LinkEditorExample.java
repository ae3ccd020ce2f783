package com.garvato.modelio.linkeditor.example;

import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.SmartConfiguration;
import com.garvato.modelio.linkeditor.plugin.LinkEditorCom;
import com.garvato.modelio.linkeditor.view.LinkEditorView;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.impl.ExpertisesProcessor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.jar.JarFile;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.internal.workbench.E4XMIResourceFactory;
import org.eclipse.e4.ui.model.application.descriptor.basic.MPartDescriptor;
import org.eclipse.e4.ui.model.application.impl.ApplicationPackageImpl;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBar;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBarElement;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.e4.ui.model.fragment.MModelFragments;
import org.eclipse.e4.ui.model.fragment.impl.FragmentPackageImpl;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.project.GProject;
import org.modelio.linkeditor.panel.ILinkEditorConfiguration;
import org.modelio.linkeditor.panel.ILinkEditorFilter;
import org.modelio.linkeditor.panel.LinkEditorConfiguration;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.platform.project.services.impl.MemProjectService;
import org.modelio.vcore.session.api.transactions.ITransaction;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.connect.ConnectContent;
import org.osgi.framework.connect.ConnectFrameworkFactory;
import org.osgi.framework.connect.ConnectModule;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.connect.ModuleConnector;
import org.osgi.framework.launch.Framework;
import org.osgi.service.log.LogReaderService;

/**
 * Runs the Link Editor view as its host does. The host's part: an OSGi framework whose bundles are the
 * Eclipse runtime jars of the class path (their classes stay those of the class path, joined to the
 * framework by OSGi Connect), the program's bundle that the view fragment names and the plug-in's bundle,
 * whose activator LinkEditorCom the framework starts; an application context with the project and
 * expertise services; a project over the in-memory model whose view state holds a user configuration; a
 * Shell in which the part of the fragment fragment-linkeditor.e4xmi is created (its class, given the part,
 * its composite and its context) and its tool controls are rendered. An element is then selected and what
 * the view shows is printed, after a configuration is chosen on its toolbar, the right depth is set on its
 * spinner and the model changes. The part is then disposed (its state saved) and the plug-in stopped.
 * <p>
 * The framework's storage is written to the folder given as first argument (default: a new temporary
 * folder).
 */
public class LinkEditorExample {
    /** The bundles made of class path jars, by jar location. */
    static final Map<String, Bundle> JAR_BUNDLES = new HashMap<>();

    /** The program's bundle, named by the contribution URIs of the view fragment. */
    static final String PROGRAM_BUNDLE = "org.modelio.core";

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("linkeditor-example");

        // The host's part: the framework, with the runtime bundles and the plug-in started and its log printed.
        Framework framework = startHost(dir);
        BundleContext bc = framework.getBundleContext();
        Bundle plugin = bc.getBundle(LinkEditorCom.PLUGIN_ID);
        System.out.println("Plug-in " + plugin.getSymbolicName() + " started: " + (LinkEditorCom.getContext() != null) + ", log " + (LinkEditorCom.LOG != null) + ", messages " + (LinkEditorCom.I18N != null));

        // The project: Car specializes Vehicle, Car depends on Engine, Engine on Fuel, Garage on Car.
        ModelStore store = new ModelStore();
        CoreSession session = new CoreSession(store);
        Class car;
        Class engine;
        try (ITransaction t = session.getTransactionSupport().createTransaction("Model")) {
            Class vehicle = newClass(store, "Vehicle");
            car = newClass(store, "Car");
            engine = newClass(store, "Engine");
            Class fuel = newClass(store, "Fuel");
            Class garage = newClass(store, "Garage");
            generalize(store, car, vehicle);
            depend(store, car, engine);
            depend(store, engine, fuel);
            depend(store, garage, car);
            t.commit();
        }
        GProject project = new GProject(new ProjectDescriptor(), session);
        MemProjectService projectService = new MemProjectService();
        projectService.setOpenedProject(project);
        // The view state of the project: user configuration 1 follows dependencies, 1 level in, 2 levels out, and is selected.
        IPreferenceStore state = projectService.getStatePreferences();
        state.setValue(LinkEditorCom.PLUGIN_ID + ".CustomConfig1", "1,Dependencies,1,2,Horizontal,Infrastructure.Dependency/0;");
        state.setValue(LinkEditorCom.PLUGIN_ID + ".SelectedConfig", "1");

        // The application context with its services, and an active expertise offering a smart configuration.
        IEclipseContext appContext = EclipseContextFactory.create("linkeditor-example");
        appContext.set(IProjectService.class, projectService);
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, appContext);
        IExpertiseService expertiseService = appContext.get(IExpertiseService.class);
        expertiseService.registerExpertise(new StructureExpertise());
        System.out.println("Active expertises: " + expertiseService.getActiveExpertises().size());

        // The window, and the view part as the fragment declares it.
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("Link Editor");
        shell.setLayout(new GridLayout(1, false));
        Composite toolbarArea = new Composite(shell, SWT.NONE);
        toolbarArea.setLayout(new RowLayout());
        Composite partArea = new Composite(shell, SWT.NONE);
        partArea.setLayout(new FillLayout());
        partArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        MPart part = createPart(loadPartDescriptor());
        IEclipseContext partContext = appContext.createChild("part " + part.getElementId());
        partContext.set(MPart.class, part);
        partContext.set(Composite.class, partArea);
        part.setContext(partContext);
        part.setObject(ContextInjectionFactory.make(contributionClass(part.getContributionURI(), bc), partContext));
        List<IEclipseContext> controlContexts = renderToolbar(part, toolbarArea, bc);
        shell.setSize(640, 400);
        shell.open();

        // The user selects Car.
        appContext.set(IServiceConstants.ACTIVE_SELECTION, new StructuredSelection(car));
        print("Car selected", part);

        // The user chooses the expertise's configuration on the view's toolbar, then back to user configuration 1.
        click(part, "G");
        print("Configuration G chosen", part);
        click(part, "1");
        print("Configuration 1 chosen", part);

        // The user sets the right depth to 1 on the spinner.
        Spinner right = (Spinner) controlOf(part, "org.modelio.linkeditor.toolcontrol.RightDepthSpinner");
        right.setSelection(1);
        right.notifyListeners(SWT.Selection, null);
        print("Right depth 1", part);

        // The model changes: Engine now depends on Car.
        try (ITransaction t = session.getTransactionSupport().createTransaction("Change")) {
            depend(store, engine, car);
            t.commit();
        }
        print("Engine depends on Car", part);

        // The part is closed: its state is saved in the project's view state.
        partContext.dispose();
        for (IEclipseContext c : controlContexts) {
            c.dispose();
        }
        System.out.println("Saved view state: selected " + state.getString(LinkEditorCom.PLUGIN_ID + ".SelectedConfig") + ", user configuration 1 "
                + state.getString(LinkEditorCom.PLUGIN_ID + ".CustomConfig1") + ", user configuration 2 " + state.getString(LinkEditorCom.PLUGIN_ID + ".CustomConfig2"));
        shell.dispose();
        display.dispose();

        plugin.stop();
        System.out.println("Plug-in stopped: " + (LinkEditorCom.getContext() == null));
        session.close();
        framework.stop();
        framework.waitForStop(10000);
    }

    /**
     * Starts the host's framework, its storage in dir/osgi: the runtime bundles, the program's bundle and the
     * plug-in's bundle started, the framework's log printed.
     */
    public static Framework startHost(Path dir) throws Exception {
        Map<String, String> conf = new HashMap<>();
        conf.put("org.osgi.framework.storage", dir.resolve("osgi").toString());
        conf.put("org.osgi.framework.storage.clean", "onFirstInit");
        Framework framework = ServiceLoader.load(ConnectFrameworkFactory.class).iterator().next().newFramework(conf, new ClassPathConnector());
        framework.start();
        BundleContext bc = framework.getBundleContext();
        bc.getService(bc.getServiceReference(LogReaderService.class)).addLogListener(e -> System.out.println("log: " + e.getLogLevel() + " " + e.getMessage()));
        List<Bundle> runtime = new ArrayList<>();
        for (java.lang.Class<?> c : new java.lang.Class<?>[] { org.eclipse.core.internal.runtime.Activator.class, Platform.class, Job.class,
                IExtensionRegistry.class, IEclipsePreferences.class, IContentTypeManager.class, IApplication.class,
                org.osgi.service.prefs.Preferences.class }) {
            String location = c.getProtectionDomain().getCodeSource().getLocation().toString();
            Bundle b = bc.installBundle(location);
            JAR_BUNDLES.put(location, b);
            runtime.add(b);
        }
        for (Bundle b : runtime) {
            b.start();
        }
        bc.installBundle(PROGRAM_BUNDLE).start();
        bc.installBundle(LinkEditorCom.PLUGIN_ID).start();
        return framework;
    }

    /**
     * Prints what the view shows: its toolbar (the chosen configuration in brackets), its depth spinners and
     * the graph text of its panel.
     */
    private static void print(String title, MPart part) {
        System.out.println(title + ":");
        StringBuilder tb = new StringBuilder("  toolbar");
        for (ToolItem item : ((ToolBar) controlOf(part, LinkEditorView.SMARTCONFIGURATIONTOOLBAR_ID)).getItems()) {
            if (item.getData() instanceof String) {
                tb.append(item.getSelection() ? " [" + item.getData() + "]" : " " + item.getData());
            }
        }
        System.out.println(tb);
        System.out.println("  depth left " + ((Spinner) controlOf(part, "org.modelio.linkeditor.toolcontrol.LeftDepthSpinner")).getSelection()
                + ", right " + ((Spinner) controlOf(part, "org.modelio.linkeditor.toolcontrol.RightDepthSpinner")).getSelection());
        Composite panel = (Composite) part.getContext().get(Composite.class).getChildren()[0];
        for (String line : ((Text) panel.getChildren()[0]).getText().split("\n")) {
            System.out.println("  " + line);
        }
    }

    /**
     * Selects the configuration button of an id on the view's toolbar, as a click does.
     */
    private static void click(MPart part, String configId) {
        for (ToolItem item : ((ToolBar) controlOf(part, LinkEditorView.SMARTCONFIGURATIONTOOLBAR_ID)).getItems()) {
            if (configId.equals(item.getData())) {
                item.setSelection(true);
                item.notifyListeners(SWT.Selection, null);
            }
        }
    }

    /**
     * @return the widget rendered for a tool control of the part's toolbar.
     */
    private static Control controlOf(MPart part, String elementId) {
        for (MToolBarElement e : part.getToolbar().getChildren()) {
            if (elementId.equals(e.getElementId())) {
                return ((Composite) e.getWidget()).getChildren()[0];
            }
        }
        return null;
    }

    /**
     * @return the part descriptor of the view fragment, read from the class path.
     */
    private static MPartDescriptor loadPartDescriptor() {
        ApplicationPackageImpl.init();
        FragmentPackageImpl.init();
        ResourceSet rs = new ResourceSetImpl();
        rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("e4xmi", new E4XMIResourceFactory());
        URL url = LinkEditorExample.class.getClassLoader().getResource("fragment-linkeditor.e4xmi");
        Resource r = rs.getResource(URI.createURI(url.toString()), true);
        MModelFragments fragments = (MModelFragments) r.getContents().get(0);
        return (MPartDescriptor) fragments.getFragments().get(0).getElements().get(0);
    }

    /**
     * @return a part made from a descriptor, as the part service makes one: its id, label, class and copies of
     * its menus and toolbar.
     */
    private static MPart createPart(MPartDescriptor descriptor) {
        MPart part = MBasicFactory.INSTANCE.createPart();
        part.setElementId(descriptor.getElementId());
        part.setLabel(descriptor.getLabel());
        part.setCloseable(descriptor.isCloseable());
        part.setContributionURI(descriptor.getContributionURI());
        for (MMenu menu : descriptor.getMenus()) {
            part.getMenus().add((MMenu) EcoreUtil.copy((EObject) menu));
        }
        part.setToolbar((MToolBar) EcoreUtil.copy((EObject) descriptor.getToolbar()));
        return part;
    }

    /**
     * Renders the tool controls of the part's toolbar as the renderer does: each one's class is made in a
     * context of its own, given the part and a composite.
     * @return the contexts of the tool controls.
     */
    private static List<IEclipseContext> renderToolbar(MPart part, Composite toolbarArea, BundleContext bc) throws Exception {
        List<IEclipseContext> ret = new ArrayList<>();
        for (MToolBarElement e : part.getToolbar().getChildren()) {
            if (e instanceof MToolControl && e.isToBeRendered() && ((MToolControl) e).getObject() == null) {
                MToolControl control = (MToolControl) e;
                Composite holder = new Composite(toolbarArea, SWT.NONE);
                holder.setLayout(new FillLayout());
                IEclipseContext ctx = part.getContext().createChild("tool control " + control.getElementId());
                ctx.set(Composite.class, holder);
                ctx.set(MToolControl.class, control);
                control.setWidget(holder);
                control.setObject(ContextInjectionFactory.make(contributionClass(control.getContributionURI(), bc), ctx));
                ret.add(ctx);
            }
        }
        return ret;
    }

    /**
     * @return the class of a "bundleclass://bundle/class" contribution URI, loaded by its bundle.
     */
    private static java.lang.Class<?> contributionClass(String uri, BundleContext bc) throws ClassNotFoundException {
        String[] parts = uri.substring("bundleclass://".length()).split("/");
        for (Bundle b : bc.getBundles()) {
            if (parts[0].equals(b.getSymbolicName())) {
                return b.loadClass(parts[1]);
            }
        }
        throw new ClassNotFoundException(uri);
    }

    private static Class newClass(ModelStore store, String name) {
        Class c = store.create(Class.class);
        c.setName(name);
        return c;
    }

    private static void generalize(ModelStore store, NameSpace sub, NameSpace sup) {
        Generalization g = store.create(Generalization.class);
        g.setSubType(sub);
        g.setSuperType(sup);
    }

    private static void depend(ModelStore store, ModelElement from, ModelElement to) {
        Dependency d = store.create(Dependency.class);
        d.setImpacted(from);
        d.setDependsOn(to);
    }

    /**
     * An expertise whose link editor configuration "G" follows generalizations, 2 levels each side.
     */
    public static class StructureExpertise extends AbstractInjectableExpertise {
        public StructureExpertise() {
            super("structure");
            setLabel("Structure");
        }

        @Override
        public void initConfigurationPoints() {
            addConfigurationPoint(ILinkEditorConfigurationPoint.class, StructureLinks.class);
        }
    }

    /**
     * The expertise's link editor configuration point.
     */
    public static class StructureLinks implements ILinkEditorConfigurationPoint {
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
        public List<SmartConfiguration> getConfigurations() {
            ILinkEditorFilter generalizations = new ILinkEditorFilter() {
                @Override
                public boolean isLinkTypeEnabled(MClass mc) {
                    return mc.getQualifiedName().equals("Standard.Generalization");
                }

                @Override
                public boolean accept(MClass enabledLinkType, Stereotype st) {
                    return true;
                }
            };
            return Collections.singletonList(new SmartConfiguration("G", "Generalizations", null,
                    new LinkEditorConfiguration(2, 2, ILinkEditorConfiguration.Orientation.Vertical, generalizations)));
        }
    }

    /**
     * The host's bundles, joined to the framework by OSGi Connect: a location naming a class path jar is a bundle
     * with that jar's manifest and entries; the program's bundle and the plug-in's bundle have the entries of
     * the class path, less the bundle descriptions (the plug-in's bundle has LinkEditorCom for activator). Their
     * classes are those of the class path.
     */
    static class ClassPathConnector implements ModuleConnector {
        @Override
        public void initialize(File storage, Map<String, String> configuration) {
            // Nothing to keep
        }

        @Override
        public Optional<BundleActivator> newBundleActivator() {
            return Optional.empty();
        }

        @Override
        public Optional<ConnectModule> connect(String location) throws BundleException {
            Map<String, String> headers = new HashMap<>();
            if (location.startsWith("file:")) {
                try {
                    JarFile jar = new JarFile(new File(new java.net.URI(location)));
                    jar.getManifest().getMainAttributes().forEach((k, v) -> headers.put(k.toString(), v.toString()));
                    return Optional.of(() -> new Content(headers, jar));
                } catch (IOException | java.net.URISyntaxException e) {
                    throw new BundleException(location, e);
                }
            }
            headers.put("Bundle-ManifestVersion", "2");
            headers.put("Bundle-SymbolicName", location + ";singleton:=true");
            if (location.equals(LinkEditorCom.PLUGIN_ID)) {
                headers.put("Bundle-Activator", LinkEditorCom.class.getName());
            } else if (!location.equals(PROGRAM_BUNDLE)) {
                return Optional.empty();
            }
            return Optional.of(() -> new Content(headers, null));
        }
    }

    /**
     * The content of a connected bundle: a jar's entries, or those of the class path.
     */
    static class Content implements ConnectContent {
        private final Map<String, String> headers;

        private final JarFile jar;

        Content(Map<String, String> headers, JarFile jar) {
            this.headers = headers;
            this.jar = jar;
        }

        @Override
        public Optional<Map<String, String>> getHeaders() {
            return Optional.of(this.headers);
        }

        @Override
        public Iterable<String> getEntries() {
            List<String> ret = new ArrayList<>();
            if (this.jar != null) {
                this.jar.stream().forEach(e -> ret.add(e.getName()));
            }
            return ret;
        }

        @Override
        public Optional<ConnectEntry> getEntry(String name) {
            java.util.zip.ZipEntry jarEntry = this.jar != null ? this.jar.getEntry(name) : null;
            // The class path's bundle descriptions are not those of the program's bundles.
            boolean description = name.equals("plugin.xml") || name.equals("fragment.xml") || name.startsWith("META-INF/");
            URL url = this.jar == null && !description ? LinkEditorExample.class.getClassLoader().getResource(name) : null;
            if (jarEntry == null && url == null) {
                return Optional.empty();
            }
            return Optional.of(new ConnectEntry() {
                @Override
                public String getName() {
                    return name;
                }

                @Override
                public long getContentLength() {
                    return -1;
                }

                @Override
                public long getLastModified() {
                    return 0;
                }

                @Override
                public InputStream getInputStream() throws IOException {
                    return jarEntry != null ? Content.this.jar.getInputStream(jarEntry) : url.openStream();
                }
            });
        }

        @Override
        public Optional<ClassLoader> getClassLoader() {
            return Optional.of(LinkEditorExample.class.getClassLoader());
        }

        @Override
        public void open() {
            // Always open
        }

        @Override
        public void close() {
            // Always open
        }
    }

    /**
     * Tells the bundle of a class of a connected jar (declared in META-INF/services for the framework).
     */
    public static class ConnectedBundles implements FrameworkUtilHelper {
        @Override
        public Optional<Bundle> getBundle(java.lang.Class<?> classFromBundle) {
            java.security.CodeSource cs = classFromBundle.getProtectionDomain().getCodeSource();
            return cs == null ? Optional.empty() : Optional.ofNullable(JAR_BUNDLES.get(cs.getLocation().toString()));
        }
    }
}
