/*
 * Checks the matrix creation contributor end to end. The class starts an OSGi framework once and
 * runs the Matrix plug-in against its bundle context. Before each test it builds an in-memory
 * model holding a "Shop" package and injects the contributor with model services over that store.
 * Each test calls actionPerformed inside a transaction, while a queued UI task watches for the
 * wizard dialog and presses one of its buttons. Finish must yield a stereotyped definition with
 * Jython queries and a cell script; cancel must yield null and leave the package with no matrix.
 */
package com.garvato.modelio.jymatrix.jymatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.matrix.plugin.Matrix;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.modelio.metamodel.mem.MemModelServices;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.mmextensions.standard.services.IMModelServices;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.model.api.MTools;
import org.modelio.vcore.session.api.transactions.ITransaction;
import org.modelio.vcore.session.impl.CoreSession;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The JyMatrix creation contributor, called as the host's "create matrix" wizard calls it: in the
 * wizard's transaction, with its configuration wizard finished or cancelled as it shows (needs a
 * display: xvfb-run when headless).
 */
public class JyMatrixCreationContributorTest {
    private static Framework framework;

    private static Matrix plugin;

    private CoreSession session;

    private Package owner;

    private JyMatrixCreationContributor contributor;

    @BeforeClass
    public static void startPlugin() throws Exception {
        Map<String, String> conf = new HashMap<>();
        // The framework caches bundles in a fresh temporary directory, so runs never share that
        // cache.
        conf.put("org.osgi.framework.storage", Files.createTempDirectory("jymatrix-test").toString());
        // Uses the first FrameworkFactory that ServiceLoader finds on the class path; with none,
        // next() throws NoSuchElementException.
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(conf);
        framework.start();
        plugin = new Matrix();
        // The plug-in is started directly against the framework's bundle context rather than being
        // installed as a bundle.
        plugin.start(framework.getBundleContext());
    }

    @AfterClass
    public static void stopPlugin() throws Exception {
        // Shutdown runs in reverse order: the plug-in stops while the framework is still running,
        // then the framework is given up to 10000 ms to stop.
        plugin.stop(framework.getBundleContext());
        framework.stop();
        framework.waitForStop(10000);
    }

    @Before
    public void setUp() {
        ModelStore store = new ModelStore();
        this.session = new CoreSession(store);
        // The owner is committed in its own transaction so that it already exists when the
        // contributor runs in a later one.
        try (ITransaction t = this.session.getTransactionSupport().createTransaction("Model")) {
            this.owner = store.create(Package.class);
            this.owner.setName("Shop");
            t.commit();
        }
        IEclipseContext context = EclipseContextFactory.create();
        // The contributor gets IMModelServices by injection, and these services work on the same
        // store and use the session's namer.
        context.set(IMModelServices.class, new MemModelServices(store, MTools.get(this.session).getNamer()));
        this.contributor = ContextInjectionFactory.make(JyMatrixCreationContributor.class, context);
    }

    /**
     * buttonId is an IDialogConstants id, and the helper presses the matching wizard button as
     * soon as the wizard shows.
     */
    private MatrixDefinition create(int buttonId) {
        Display display = Display.getDefault();
        // The runnable is queued before actionPerformed because the wizard opens modally and
        // blocks that call; the dialog's own event loop runs the queued work.
        display.asyncExec(new Runnable() {
            @Override
            public void run() {
                for (Shell s : display.getShells()) {
                    // A JFace window stores itself as its shell's data, which is how the wizard's
                    // shell is told apart from any other open shell.
                    if (s.getData() instanceof WizardDialog) {
                        press(s, buttonId);
                        return;
                    }
                }
                // If the wizard is not open yet, the runnable schedules itself again 50 ms later
                // and keeps polling until it finds the dialog.
                display.timerExec(50, this);
            }
        });
        try (ITransaction t = this.session.getTransactionSupport().createTransaction("Create matrix")) {
            // commit is reached only if actionPerformed returns; if it throws, the transaction is
            // closed without being committed.
            MatrixDefinition def = this.contributor.actionPerformed(this.owner, "Products", "Ten times ten");
            t.commit();
            return def;
        }
    }

    /**
     * Searches the widget tree depth first for a button whose data equals buttonId, which is how
     * JFace dialogs tag their buttons. It sends that button a Selection event, as a click would,
     * and stops at the first match.
     */
    private static boolean press(Composite parent, int buttonId) {
        for (Control c : parent.getChildren()) {
            if (c instanceof Button && Integer.valueOf(buttonId).equals(c.getData())) {
                c.notifyListeners(SWT.Selection, new Event());
                return true;
            }
            if (c instanceof Composite && press((Composite) c, buttonId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void createsAJythonMatrixWithTheDefaultQueries() {
        MatrixDefinition def = create(IDialogConstants.FINISH_ID);

        assertEquals(this.owner, def.getOwner());
        assertEquals("Products", def.getName());
        assertTrue(def.isStereotyped("ModelerModule", "JyMatrix"));
        assertEquals("Ten times ten", def.getNoteContent("ModelerModule", "description"));
        assertEquals("com.garvato.modelio.matrix.model.queries.JythonQuery", def.getColumnsDefinition().getProcessor().getClassName());
        assertEquals("result = range(10)", def.getColumnsDefinition().getParameters().getProperty("script"));
        assertEquals("result = [0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", def.getLinesDefinition().getParameters().getProperty("script"));
        // A Jython matrix is expected to have no depth definition.
        assertNull(def.getDepthDefinition());
        PropertyTable cell = def.getValuesDefinition().getParameters();
        assertEquals("com.garvato.modelio.matrix.model.contentaccessor.JythonMatrixContentAccessor", def.getValuesDefinition().getProcessor().getClassName());
        assertEquals("Val = col*row", cell.getProperty("GetVal"));
        assertEquals("IsEditable = False", cell.getProperty("IsEditable"));
    }

    @Test
    public void cancelDeletesTheMatrix() {
        MatrixDefinition def = create(IDialogConstants.CANCEL_ID);

        assertNull(def);
        // The definition is checked through the owner as well, so cancelling must remove what the
        // contributor created, not only return null.
        assertTrue(this.owner.getMatrix().isEmpty());
    }
}
