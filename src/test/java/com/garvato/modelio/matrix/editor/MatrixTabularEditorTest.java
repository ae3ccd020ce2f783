/*
 * Checks MatrixTabularEditor against an in-memory project. The plug-in starts once in a fresh OSGi
 * framework. Before each test, setUp builds the matrix "Products" with Jython row and column
 * queries and a col*row cell script, and fills an e4 context with model, project, selection,
 * navigation and input-part services. The input-part service hands back the current part only for
 * a matching id and URI and records the parts it is asked to hide, so closing shows up in that
 * list. open builds and focuses the part the way that service would, and flush drains UI events so
 * model changes reach the editor before assertions.
 */
package com.garvato.modelio.matrix.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.matrix.editor.data.TableDataModel;
import com.garvato.modelio.matrix.model.contentaccessor.LinkContentAccessor;
import com.garvato.modelio.matrix.plugin.Matrix;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.modelio.Modelio;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.project.GProject;
import org.modelio.metamodel.mem.MemModelServices;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.mmextensions.standard.factory.IStandardModelFactory;
import org.modelio.metamodel.mmextensions.standard.services.IMModelServices;
import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.Interface;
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
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The matrix editor part, made and focused by e4 injection as the workbench does, on a Jython
 * matrix of the opened project (needs a display: xvfb-run when headless).
 */
public class MatrixTabularEditorTest {
    private static Framework framework;

    private static Matrix plugin;

    /**
     * Parts passed to hideInputPart are collected here; the list stays empty while the editor
     * keeps itself open.
     */
    private final List<MPart> hidden = new ArrayList<>();

    private CoreSession session;

    private IEclipseContext context;

    /**
     * A child of context made for each opened editor; disposing it closes that editor.
     */
    private IEclipseContext partContext;

    private MPart part;

    private Shell shell;

    private MatrixDefinition def;

    @BeforeClass
    public static void startPlugin() throws Exception {
        Map<String, String> conf = new HashMap<>();
        conf.put("org.osgi.framework.storage", Files.createTempDirectory("matrix-editor-test").toString());
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(conf);
        framework.start();
        plugin = new Matrix();
        plugin.start(framework.getBundleContext());
    }

    @AfterClass
    public static void stopPlugin() throws Exception {
        plugin.stop(framework.getBundleContext());
        framework.stop();
        framework.waitForStop(10000);
    }

    @Before
    public void setUp() {
        ModelStore store = new ModelStore();
        this.session = new CoreSession(store);
        MemProjectService projectService = new MemProjectService();
        projectService.setOpenedProject(new GProject(new ProjectDescriptor(), this.session));
        // The Modelio singleton is replaced on every setUp with services over the new store.
        Modelio.setInstance(new Modelio(new MemModelingSession(store), new MemModelioServices(store), null));
        IStandardModelFactory factory = store.factory(IStandardModelFactory.class);
        try (ITransaction t = this.session.getTransactionSupport().createTransaction("Matrix")) {
            Package owner = factory.createElement(Package.class);
            this.def = factory.createElement(MatrixDefinition.class);
            this.def.setName("Products");
            this.def.setOwner(owner);
            // range(1, 4) gives columns 1, 2, 3, and range(1, 3) on the next line gives rows 1, 2.
            this.def.setColumnsDefinition(query(factory, "result = range(1, 4)"));
            this.def.setLinesDefinition(query(factory, "result = range(1, 3)"));
            MatrixValueDefinition cell = factory.createElement(MatrixValueDefinition.class);
            cell.setProcessor(processor(factory, "com.garvato.modelio.matrix.model.contentaccessor.JythonMatrixContentAccessor"));
            // Each cell is column times row, so column 3 on row 2 holds 6.
            cell.getParameters().setProperty("GetVal", "Val = col*row");
            this.def.setValuesDefinition(cell);
            t.commit();
        }

        this.context = EclipseContextFactory.create();
        this.context.set(IMModelServices.class, new MemModelServices(store, MTools.get(this.session).getNamer()));
        this.context.set(IProjectService.class, projectService);
        // Empty implementations are enough to satisfy the editor's injection of these services.
        this.context.set(IModelioPickingService.class, new IModelioPickingService() {
        });
        this.context.set(IModuleService.class, new IModuleService() {
        });
        // This proxy returns null from every method; a method with a primitive return type would
        // throw NullPointerException when called through it.
        this.context.set(ESelectionService.class, (ESelectionService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ESelectionService.class }, (p, m, a) -> null));
        this.context.set(IModelioNavigationService.class, new IModelioNavigationService() {
            @Override
            public void fireNavigate(Object target) {
                // not navigated in these tests
            }

            @Override
            public void fireNavigate(List<?> targets) {
                // not navigated in these tests
            }
        });
        this.context.set(IInputPartService.class, new IInputPartService() {
            @Override
            public MPart getInputPart(String partId, String inputUri) {
                MPart part = MatrixTabularEditorTest.this.part;
                // INPUT_URI is the constant inherited from IInputPartService. The current part is
                // returned only when both its element id and its stored input URI match, and null
                // is returned otherwise.
                return partId.equals(part.getElementId()) && inputUri.equals(part.getPersistedState().get(INPUT_URI)) ? part : null;
            }

            @Override
            public void hideInputPart(MPart part) {
                // The part is recorded rather than hidden, so tests can assert which parts were
                // asked to close.
                MatrixTabularEditorTest.this.hidden.add(part);
            }
        });
        this.shell = new Shell(Display.getDefault());
        this.shell.setLayout(new FillLayout());
        // The shell is given a fixed size, and FillLayout makes the editor take the whole of it.
        this.shell.setSize(600, 300);
    }

    @After
    public void tearDown() {
        this.context.dispose();
        this.shell.dispose();
    }

    private static QueryDefinition query(IStandardModelFactory factory, String script) {
        QueryDefinition query = factory.createElement(QueryDefinition.class);
        query.setProcessor(processor(factory, "com.garvato.modelio.matrix.model.queries.JythonQuery"));
        query.getParameters().setProperty("script", script);
        return query;
    }

    private static ExternProcessor processor(IStandardModelFactory factory, String className) {
        ExternProcessor processor = factory.createElement(ExternProcessor.class);
        processor.setClassName(className);
        return processor;
    }

    /**
     * Opens the editor part on a matrix UUID, as the input part service opens it, and activates it
     * unless it was hidden.
     */
    private MatrixTabularEditor open(String matrixUID) {
        this.part = MBasicFactory.INSTANCE.createPart();
        this.part.setElementId(MatrixPanelProvider.MATRIX_EDITOR_ID);
        this.part.setToolbar(MMenuFactory.INSTANCE.createToolBar());
        this.part.getPersistedState().put(IInputPartService.INPUT_URI, matrixUID);
        this.partContext = this.context.createChild();
        this.partContext.set(MPart.class, this.part);
        this.partContext.set(Composite.class, this.shell);
        MatrixTabularEditor editor = ContextInjectionFactory.make(MatrixTabularEditor.class, this.partContext);
        // The part points at its editor, as a part created by the workbench would.
        this.part.setObject(editor);
        this.shell.open();
        // If the editor already asked to hide itself while being created, it is not focused.
        if (this.hidden.isEmpty()) {
            ContextInjectionFactory.invoke(editor, Focus.class, this.partContext);
        }
        flush();
        return editor;
    }

    private static void flush() {
        // readAndDispatch returns false once no event or queued runnable is left, so the loop runs
        // until the UI is idle.
        while (Display.getDefault().readAndDispatch()) {
            // run the pending UI work
        }
    }

    @Test
    public void showsTheMatrixOfItsInput() {
        MatrixTabularEditor editor = open(this.def.getUuid());

        // The editor resolved the UUID in its part's persisted state to this very definition.
        assertEquals(this.def, editor.getPanel().getRtMatrix().getDefinition());
        assertTrue(this.hidden.isEmpty());
    }

    @Test
    public void rebuildsWhenItsQueryChanges() {
        MatrixTabularEditor editor = open(this.def.getUuid());

        try (ITransaction t = this.session.getTransactionSupport().createTransaction("Rows")) {
            QueryDefinition rows = this.def.getLinesDefinition();
            rows.getParameters().setProperty("script", "result = range(1, 6)");
            rows.setParameters(rows.getParameters());
            t.commit();
        }
        // flush lets the editor handle the committed change before the table is read.
        flush();

        TableDataModel table = (TableDataModel) editor.getPanel().getInput();
        // range(1, 6) now gives five rows. getValue takes a column index and then a row index, so
        // (2, 4) is column 3 times row 5, which is 15.
        assertEquals(5, table.getRows().size());
        assertEquals(15, table.getValue(2, 4));
    }

    @Test
    public void closesWhenItsMatrixIsDeleted() {
        open(this.def.getUuid());

        try (ITransaction t = this.session.getTransactionSupport().createTransaction("Delete")) {
            this.def.delete();
            t.commit();
        }
        flush();

        // Deleting the matrix makes the editor ask to hide exactly its own part, once.
        assertEquals(List.of(this.part), this.hidden);
    }

    /** A direction chosen in an association cell makes an association, which stays. */
    @Test
    public void anAssociationCellKeepsTheAssociationItsDirectionMakes() {
        IStandardModelFactory factory = MTools.get(this.session).getModelFactory(IStandardModelFactory.class);
        LinkContentAccessor cells = new LinkContentAccessor(this.def.getValuesDefinition());
        try (ITransaction t = this.session.getTransactionSupport().createTransaction("Link")) {
            Interface order = factory.createElement(Interface.class);
            Interface item = factory.createElement(Interface.class);
            // The direction label is read from the plug-in's resource bundle, so the check holds
            // in whichever language the bundle gives.
            cells.setVal(order, item, order.getMClass().getMetamodel().getMClass(Association.class),
                    Matrix.I18N.getString("matrix.traceability.ctor"));
            t.commit();

            // After the commit, the first interface owns one end, and that end belongs to an
            // association.
            assertEquals(1, order.getOwnedEnd().size());
            assertNotNull(order.getOwnedEnd().get(0).getAssociation());
        }
    }

    @Test
    public void savesItsStateInTheMatrixWhenClosed() {
        open(this.def.getUuid());

        // Disposing the part context closes the editor, and closing is what writes its state.
        this.partContext.dispose();

        // The state is stored as a property set on the matrix and must hold at least one key
        // starting with "MATRIX.".
        assertTrue(this.def.getProperties("Matrix.Editor.SavedState").toProperties().stringPropertyNames().stream().anyMatch(k -> k.startsWith("MATRIX.")));
    }
}
