/*
 * Runs LinkEditorView inside the host framework that LinkEditorExample.startHost starts once in a
 * temporary folder. The test stores two user configurations and a selected id in the opened
 * project's state preferences. It then builds an app context that ExpertisesProcessor processes
 * and injects the view into a part context below it. The view is driven by setting the active
 * selection and by switching configuration. Disposing the part context must write the chosen
 * configuration id back into the state.
 */
package com.garvato.modelio.linkeditor.view;

import static org.junit.Assert.assertEquals;

import com.garvato.modelio.linkeditor.example.LinkEditorExample;
import com.garvato.modelio.linkeditor.plugin.LinkEditorCom;
import com.garvato.modelio.platform.expertises.core.impl.ExpertisesProcessor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;
import org.eclipse.e4.ui.services.IServiceConstants;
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
import org.osgi.framework.launch.Framework;

/**
 * The view shows, around the selected element, the links of the user configuration restored from the project's view
 * state, and saves the configuration chosen. It runs in the host's OSGi framework that the example starts
 * ({@link LinkEditorExample#startHost}), whose plug-in's bundle holds its icons and starts LinkEditorCom.
 */
public class LinkEditorViewTest {
    /**
     * Every state preference the view reads or writes is keyed under the plug-in id.
     */
    private static final String KEY = LinkEditorCom.PLUGIN_ID;

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static Framework framework;

    @BeforeClass
    public static void startHost() throws Exception {
        // The class rule wraps @BeforeClass, so the temporary folder already exists when the host
        // starts.
        framework = LinkEditorExample.startHost(tmp.getRoot().toPath());
    }

    @AfterClass
    public static void stopHost() throws Exception {
        framework.stop();
        framework.waitForStop(10000);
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
        // Giving the opened project a GProject over the session provides the state preference
        // store used below.
        projectService.setOpenedProject(new GProject(new ProjectDescriptor(), session));
        IPreferenceStore state = projectService.getStatePreferences();
        // Configuration 1 lists the Dependency link type and configuration 2 the Generalization
        // one. The first field of each value is the id that SelectedConfig and
        // selectConfigurationById refer to.
        state.setValue(KEY + ".CustomConfig1", "1,Dependencies,1,1,Auto,Infrastructure.Dependency/0;");
        state.setValue(KEY + ".CustomConfig2", "2,Parents,0,1,Vertical,Standard.Generalization/0;");
        // With "2" selected, the view starts on the Generalization configuration, which is why
        // Vehicle shows first.
        state.setValue(KEY + ".SelectedConfig", "2");

        IEclipseContext appContext = EclipseContextFactory.create("app");
        appContext.set(IProjectService.class, projectService);
        // Runs the processor's @Execute method on the app context, as application startup does.
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, appContext);
        // Reuses the display of the current thread if there is one, because SWT allows only a
        // single display per thread.
        Display display = Display.getCurrent() != null ? Display.getCurrent() : new Display();
        Shell shell = new Shell(display);
        try {
            MPart part = MBasicFactory.INSTANCE.createPart();
            part.setToolbar(MMenuFactory.INSTANCE.createToolBar());
            IEclipseContext partContext = appContext.createChild("part");
            partContext.set(MPart.class, part);
            // The shell becomes the parent Composite that the view builds its controls in.
            partContext.set(Composite.class, shell);
            LinkEditorView view = ContextInjectionFactory.make(LinkEditorView.class, partContext);

            // The selection is set on the app context and reaches the view through its child
            // context; Car's only enabled link leads to its superclass Vehicle at depth 1.
            appContext.set(IServiceConstants.ACTIVE_SELECTION, new StructuredSelection(car));
            assertEquals("[0 Car, 1 Vehicle]", names(view));

            view.selectConfigurationById("1");
            // Under configuration 1, Engine (depended on) shows at depth 1 and Garage (depending)
            // shows at -1.
            assertEquals("[0 Car, 1 Engine, -1 Garage]", names(view));

            partContext.dispose();
            // Disposing the part context is what makes the view save, so the state now names the
            // configuration chosen last.
            assertEquals("1", state.getString(KEY + ".SelectedConfig"));
        } finally {
            shell.dispose();
            session.close();
        }
    }

    private static String names(LinkEditorView view) {
        List<String> ret = new ArrayList<>();
        // The view exposes its editor through a broader type, so it is cast to the panel provider
        // to reach the graph.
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
}
