package com.garvato.modelio.linkeditor.view;

import static org.junit.Assert.assertEquals;

import com.garvato.modelio.linkeditor.plugin.LinkEditorCom;
import com.garvato.modelio.platform.expertises.core.impl.ExpertisesProcessor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.project.GProject;
import org.modelio.linkeditor.panel.LinkEditorPanelProvider;
import org.modelio.linkeditor.panel.model.GraphNode;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.platform.project.services.impl.MemProjectService;
import org.modelio.vcore.session.impl.CoreSession;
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

/**
 * The view shows, around the selected element, the links of the user configuration restored from the project's view
 * state, and saves the configuration chosen. It runs in an OSGi framework made of the Eclipse runtime jars of the
 * class path (joined by OSGi Connect; {@link ConnectedBundles} is declared in META-INF/services) and of the plug-in's
 * bundle, which holds its icons and starts LinkEditorCom.
 */
public class LinkEditorViewTest {
    private static final String KEY = LinkEditorCom.PLUGIN_ID;

    static final Map<String, Bundle> JAR_BUNDLES = new HashMap<>();

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static Framework framework;

    @BeforeClass
    public static void startHost() throws Exception {
        Map<String, String> conf = new HashMap<>();
        conf.put("org.osgi.framework.storage", tmp.newFolder("osgi").toString());
        framework = ServiceLoader.load(ConnectFrameworkFactory.class).iterator().next().newFramework(conf, new Connector());
        framework.start();
        BundleContext bc = framework.getBundleContext();
        List<Bundle> runtime = new ArrayList<>();
        for (java.lang.Class<?> c : new java.lang.Class<?>[] { org.eclipse.core.internal.runtime.Activator.class, Platform.class, Job.class,
                IExtensionRegistry.class, IEclipsePreferences.class, IContentTypeManager.class, IApplication.class,
                org.osgi.service.prefs.Preferences.class }) {
            String location = c.getProtectionDomain().getCodeSource().getLocation().toString();
            JAR_BUNDLES.put(location, bc.installBundle(location));
            runtime.add(JAR_BUNDLES.get(location));
        }
        for (Bundle b : runtime) {
            b.start();
        }
        bc.installBundle(KEY).start();
    }

    @AfterClass
    public static void stopHost() throws Exception {
        framework.stop();
        framework.waitForStop(10000);
        JAR_BUNDLES.clear();
    }

    @Test
    public void selectionShowsLinksOfRestoredUserConfiguration() {
        ModelStore store = new ModelStore();
        CoreSession session = new CoreSession(store);
        Class car = newClass(store, "Car");
        Class engine = newClass(store, "Engine");
        Class garage = newClass(store, "Garage");
        Class vehicle = newClass(store, "Vehicle");
        depend(store, car, engine);
        depend(store, garage, car);
        Generalization g = store.create(Generalization.class);
        g.setSubType(car);
        g.setSuperType(vehicle);
        MemProjectService projectService = new MemProjectService();
        projectService.setOpenedProject(new GProject(new ProjectDescriptor(), session));
        IPreferenceStore state = projectService.getStatePreferences();
        state.setValue(KEY + ".CustomConfig1", "1,Dependencies,1,1,Auto,Infrastructure.Dependency/0;");
        state.setValue(KEY + ".CustomConfig2", "2,Parents,0,1,Vertical,Standard.Generalization/0;");
        state.setValue(KEY + ".SelectedConfig", "2");

        IEclipseContext appContext = EclipseContextFactory.create("app");
        appContext.set(IProjectService.class, projectService);
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, appContext);
        Display display = Display.getCurrent() != null ? Display.getCurrent() : new Display();
        Shell shell = new Shell(display);
        try {
            MPart part = MBasicFactory.INSTANCE.createPart();
            part.setToolbar(MMenuFactory.INSTANCE.createToolBar());
            IEclipseContext partContext = appContext.createChild("part");
            partContext.set(MPart.class, part);
            partContext.set(Composite.class, shell);
            LinkEditorView view = ContextInjectionFactory.make(LinkEditorView.class, partContext);

            appContext.set(IServiceConstants.ACTIVE_SELECTION, new StructuredSelection(car));
            assertEquals("[0 Car, 1 Vehicle]", names(view));

            view.selectConfigurationById("1");
            assertEquals("[0 Car, 1 Engine, -1 Garage]", names(view));

            partContext.dispose();
            assertEquals("1", state.getString(KEY + ".SelectedConfig"));
        } finally {
            shell.dispose();
            session.close();
        }
    }

    private static String names(LinkEditorView view) {
        List<String> ret = new ArrayList<>();
        for (GraphNode n : ((LinkEditorPanelProvider) view.getLinkEditor()).getGraph().getNodes()) {
            ret.add(n.getDepth() + " " + n.getData().getName());
        }
        return ret.toString();
    }

    private static Class newClass(ModelStore store, String name) {
        Class c = store.create(Class.class);
        c.setName(name);
        return c;
    }

    private static void depend(ModelStore store, Class from, Class to) {
        Dependency d = store.create(Dependency.class);
        d.setImpacted(from);
        d.setDependsOn(to);
    }

    /**
     * A location naming a class path jar is a bundle with that jar's manifest and entries; the plug-in's id is its
     * bundle, with the class path's entries and LinkEditorCom for activator. Their classes are those of the class path.
     */
    static class Connector implements ModuleConnector {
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
            if (!location.equals(KEY)) {
                return Optional.empty();
            }
            headers.put("Bundle-ManifestVersion", "2");
            headers.put("Bundle-SymbolicName", location + ";singleton:=true");
            headers.put("Bundle-Activator", LinkEditorCom.class.getName());
            return Optional.of(() -> new Content(headers, null));
        }
    }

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
            ZipEntry jarEntry = this.jar != null ? this.jar.getEntry(name) : null;
            boolean description = name.equals("plugin.xml") || name.equals("fragment.xml") || name.startsWith("META-INF/");
            URL url = this.jar == null && !description ? LinkEditorViewTest.class.getClassLoader().getResource(name) : null;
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
            return Optional.of(LinkEditorViewTest.class.getClassLoader());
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
     * Tells the bundle of a class of a connected jar.
     */
    public static class ConnectedBundles implements FrameworkUtilHelper {
        @Override
        public Optional<Bundle> getBundle(java.lang.Class<?> classFromBundle) {
            java.security.CodeSource cs = classFromBundle.getProtectionDomain().getCodeSource();
            return cs == null ? Optional.empty() : Optional.ofNullable(JAR_BUNDLES.get(cs.getLocation().toString()));
        }
    }
}
