package com.garvato.modelio.jymatrix.example;

import com.garvato.modelio.jymatrix.jymatrix.JyMatrixCreationContributor;
import com.garvato.modelio.matrix.editor.MatrixPanelProvider;
import com.garvato.modelio.matrix.editor.MatrixTabularEditor;
import com.garvato.modelio.matrix.plugin.Matrix;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.internal.workbench.E4XMIResourceFactory;
import org.eclipse.e4.ui.model.application.MApplicationElement;
import org.eclipse.e4.ui.model.application.commands.MHandler;
import org.eclipse.e4.ui.model.application.descriptor.basic.MPartDescriptor;
import org.eclipse.e4.ui.model.application.impl.ApplicationPackageImpl;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBar;
import org.eclipse.e4.ui.model.fragment.MModelFragment;
import org.eclipse.e4.ui.model.fragment.MModelFragments;
import org.eclipse.e4.ui.model.fragment.impl.FragmentPackageImpl;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.modelio.Modelio;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.project.GProject;
import org.modelio.metamodel.mem.MemModelServices;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.mmextensions.standard.services.IMModelServices;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.platform.core.navigate.IModelioNavigationService;
import org.modelio.platform.core.picking.IModelioPickingService;
import org.modelio.platform.mda.infra.service.IModuleService;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.platform.project.services.impl.MemProjectService;
import org.modelio.platform.rcp.inputpart.IInputPartService;
import org.modelio.vcore.model.api.MTools;
import org.modelio.vcore.session.api.transactions.ITransaction;
import org.modelio.vcore.session.impl.CoreSession;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.log.LogReaderService;

/**
 * Runs the JyMatrix add-on as its host does over the in-memory model of the org.modelio stand-in: the
 * matrix plug-in is started in an OSGi framework, the JyMatrix creation contributor creates a matrix
 * in a package, in the transaction of the host's "create matrix" wizard (its configuration wizard is
 * finished as it opens), then the matrix editor part of the fragment fragment-matrix.e4xmi is opened on
 * the new matrix in a shell and the table it shows is printed; the fragment's handler of the "Configure
 * JyMatrix" command then changes the rows in the same wizard and the table is printed again. Needs a
 * display (xvfb-run when headless).
 * <p>
 * The framework's storage is written to the folder given as first argument (default: a new
 * temporary folder).
 */
public class JyMatrixExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("jymatrix-example");

        // The host's part: the framework, with the plug-in started and its log printed.
        Map<String, String> conf = new HashMap<>();
        conf.put("org.osgi.framework.storage", dir.resolve("osgi").toString());
        conf.put("org.osgi.framework.storage.clean", "onFirstInit");
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(conf);
        framework.start();
        BundleContext bc = framework.getBundleContext();
        bc.getService(bc.getServiceReference(LogReaderService.class)).addLogListener(e -> System.out.println("log: " + e.getLogLevel() + " " + e.getMessage()));
        Matrix plugin = new Matrix();
        plugin.start(bc);

        // The opened project, its model (with the host's base module and its profile) and the running application.
        ModelStore store = new ModelStore();
        CoreSession coreSession = new CoreSession(store);
        MemProjectService projectService = new MemProjectService();
        projectService.setOpenedProject(new GProject(new ProjectDescriptor(), coreSession));
        Modelio.setInstance(new Modelio(new MemModelingSession(store), new MemModelioServices(store), null));
        Package shop;
        try (ITransaction t = coreSession.getTransactionSupport().createTransaction("Model")) {
            shop = store.create(Package.class);
            shop.setName("Shop");
            t.commit();
        }

        Display display = Display.getDefault();
        IEclipseContext context = EclipseContextFactory.create("jymatrix example");
        context.set(IMModelServices.class, new MemModelServices(store, MTools.get(coreSession).getNamer()));
        context.set(IProjectService.class, projectService);

        // The host's "create matrix" wizard: the contributor is injected, then called in the wizard's
        // transaction. Its configuration wizard is finished as soon as it shows.
        JyMatrixCreationContributor contributor = ContextInjectionFactory.make(JyMatrixCreationContributor.class, context);
        pressWhenShown(display, null, null);
        MatrixDefinition def;
        try (ITransaction t = coreSession.getTransactionSupport().createTransaction("Create matrix")) {
            def = contributor.actionPerformed(shop, "Products", "Ten times ten");
            t.commit();
        }
        System.out.println("Created " + def.getName() + " in " + def.getOwner().getName() + ", stereotyped ModelerModule#JyMatrix: "
                + def.isStereotyped("ModelerModule", "JyMatrix"));
        System.out.println("  columns: " + def.getColumnsDefinition().getParameters().getProperty("script"));
        System.out.println("  rows:    " + def.getLinesDefinition().getParameters().getProperty("script"));
        System.out.println("  cell:    " + def.getValuesDefinition().getParameters().getProperty("GetVal"));

        // The matrix editor part, opened on the matrix as the host's input part service opens it.
        Shell shell = new Shell(display);
        shell.setLayout(new FillLayout());
        shell.setSize(900, 400);
        List<MApplicationElement> elements = loadFragment();
        MPartDescriptor descriptor = (MPartDescriptor) elements.stream().filter(e -> MatrixPanelProvider.MATRIX_EDITOR_ID.equals(e.getElementId())).findFirst().get();
        MPart part = MBasicFactory.INSTANCE.createPart();
        part.setElementId(descriptor.getElementId());
        part.setLabel(descriptor.getLabel());
        part.setCloseable(descriptor.isCloseable());
        part.setContributionURI(descriptor.getContributionURI());
        part.setToolbar((MToolBar) EcoreUtil.copy((EObject) descriptor.getToolbar()));
        part.getPersistedState().put(IInputPartService.INPUT_URI, def.getUuid());
        IEclipseContext partContext = context.createChild("matrix editor");
        partContext.set(Composite.class, shell);
        partContext.set(MPart.class, part);
        partContext.set(IModelioPickingService.class, new IModelioPickingService() {
        });
        partContext.set(IModuleService.class, new IModuleService() {
        });
        partContext.set(ESelectionService.class, (ESelectionService) Proxy.newProxyInstance(JyMatrixExample.class.getClassLoader(),
                new Class<?>[] { ESelectionService.class }, (p, m, a) -> {
                    if (m.getName().equals("setSelection")) {
                        System.out.println("selection: " + a[0]);
                    }
                    return null;
                }));
        partContext.set(IModelioNavigationService.class, new IModelioNavigationService() {
            @Override
            public void fireNavigate(Object target) {
                System.out.println("navigate to " + target);
            }

            @Override
            public void fireNavigate(List<?> targets) {
                System.out.println("navigate to " + targets);
            }
        });
        partContext.set(IInputPartService.class, new IInputPartService() {
            @Override
            public MPart getInputPart(String partId, String inputUri) {
                return partId.equals(part.getElementId()) && inputUri.equals(part.getPersistedState().get(INPUT_URI)) ? part : null;
            }

            @Override
            public void hideInputPart(MPart hidden) {
                hidden.setToBeRendered(false);
            }
        });
        MatrixTabularEditor editor = (MatrixTabularEditor) ContextInjectionFactory.make(contributionClass(part.getContributionURI()), partContext);
        part.setObject(editor);
        shell.open();
        ContextInjectionFactory.invoke(editor, Focus.class, partContext);
        while (display.readAndDispatch()) {
            // show the table
        }
        print(def.getName(), (NatTable) editor.getPanel().getPanel().getChildren()[0]);

        // The "Configure JyMatrix" command of the editor, run by its handler in the fragment: three rows instead of ten.
        MHandler handler = (MHandler) elements.stream().filter(e -> e instanceof MHandler
                && ((MHandler) e).getCommand().getElementId().equals("com.garvato.modelio.matrix.command.configurejythonmatrix")).findFirst().get();
        Object configure = ContextInjectionFactory.make(contributionClass(handler.getContributionURI()), context);
        System.out.println("Configure JyMatrix enabled: " + ContextInjectionFactory.invoke(configure, CanExecute.class, partContext));
        pressWhenShown(display, def.getLinesDefinition().getParameters().getProperty("script"), "result = range(3)");
        ContextInjectionFactory.invoke(configure, Execute.class, partContext);
        while (display.readAndDispatch()) {
            // show the table
        }
        print(def.getName(), (NatTable) editor.getPanel().getPanel().getChildren()[0]);

        // Closing the part saves the editor state in the matrix.
        partContext.dispose();
        shell.dispose();
        PropertyTable state = def.getProperties("Matrix.Editor.SavedState");
        System.out.println("Saved editor state: " + (state != null ? state.toProperties().size() + " entries" : "none"));

        plugin.stop(bc);
        framework.stop();
        framework.waitForStop(10000);
    }

    /**
     * @return the elements of the matrix plug-in's fragment, read from the class path.
     */
    private static List<MApplicationElement> loadFragment() {
        // The model packages are registered by their first use (an init() after it would make them anew).
        ApplicationPackageImpl.eINSTANCE.eClass();
        FragmentPackageImpl.eINSTANCE.eClass();
        ResourceSet rs = new ResourceSetImpl();
        rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("e4xmi", new E4XMIResourceFactory());
        MModelFragments fragments = (MModelFragments) rs.getResource(URI.createURI(JyMatrixExample.class.getClassLoader().getResource("fragment-matrix.e4xmi").toString()), true).getContents().get(0);
        List<MApplicationElement> ret = new ArrayList<>();
        for (MModelFragment f : fragments.getFragments()) {
            ret.addAll(f.getElements());
        }
        return ret;
    }

    /**
     * @return the class of a "bundleclass://bundle/class" contribution URI: the plug-in's bundle
     * classes are those of the class path.
     */
    private static Class<?> contributionClass(String uri) throws ClassNotFoundException {
        return Class.forName(uri.substring(uri.lastIndexOf('/') + 1));
    }

    /**
     * Presses Finish in the next wizard dialog as soon as it shows, after replacing the text of the
     * field that holds oldText (when given).
     */
    private static void pressWhenShown(Display display, String oldText, String newText) {
        display.asyncExec(new Runnable() {
            @Override
            public void run() {
                for (Shell s : display.getShells()) {
                    if (s.getData() instanceof WizardDialog) {
                        System.out.println("Wizard \"" + s.getText() + "\" shown" + (oldText != null ? ", " + newText : "") + ", Finish");
                        find(s, oldText, newText);
                        find(s, IDialogConstants.FINISH_ID, null);
                        return;
                    }
                }
                display.timerExec(50, this);
            }
        });
    }

    /**
     * Sets the text of the field holding the given text, or presses the button of the given id.
     */
    private static boolean find(Composite parent, Object what, String newText) {
        for (Control c : parent.getChildren()) {
            if (c instanceof Text && ((Text) c).getText().equals(what)) {
                ((Text) c).setText(newText);
                return true;
            }
            if (c instanceof Button && what instanceof Integer && what.equals(c.getData())) {
                c.notifyListeners(SWT.Selection, new Event());
                return true;
            }
            if (c instanceof Composite && find((Composite) c, what, newText)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prints the grid the editor's table shows, row by row: the column headers first, each row
     * header first.
     */
    private static void print(String title, NatTable table) {
        System.out.println("Matrix editor " + title);
        for (int row = 0; row < table.getRowCount(); row++) {
            StringBuilder line = new StringBuilder();
            for (int col = 0; col < table.getColumnCount(); col++) {
                Object value = table.getDataValueByPosition(col, row);
                line.append(String.format(col == 0 ? "%-4s" : "|%4s", value != null ? value : ""));
            }
            System.out.println(line);
        }
    }
}
