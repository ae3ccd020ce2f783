/*
 * Tests the diagram browser's set-creation and delete handlers against a real project built on
 * disk in a temporary folder. Before each test, open() builds a fresh project, registers the
 * session with the browser singleton and commits one class diagram. After each test, close()
 * unregisters the session from the browser and then closes it. Handlers are invoked through run(),
 * which wraps doExecute in a transaction. Handlers that queue UI work go through runWithDisplay,
 * which runs the job on a separate thread that owns its own display and rethrows the job's failure
 * on the test thread.
 */
package com.garvato.modelio.diagram.browser.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.ui.LocalDrop;
import com.garvato.modelio.core.ui.ModelElementAdapter;
import com.garvato.modelio.diagram.browser.dnd.BrowserDropAssistant;
import com.garvato.modelio.diagram.browser.model.byset.BySetModel;
import com.garvato.modelio.diagram.browser.model.core.DiagramRef;
import com.garvato.modelio.diagram.browser.plugin.DiagramBrowser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.widgets.Display;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Creating diagram sets and deleting references with the browser's handlers, over a project made
 * through the model core. The handlers run in a transaction as their base class opens it.
 */
public class DiagramSetHandlersTest {

    /**
     * Gives each test its own folder for the project files, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelingSession session;

    private IDiagramContainer root;

    private IAbstractDiagram diagram;

    @BeforeClass
    public static void loadCore() throws Exception {
        // The core is started once for the class, before open() creates any session.
        LibModelio.start();
    }

    @Before
    public void open() throws Exception {
        File dir = this.tmp.newFolder("sets");
        // The base file has to exist before openProject can open the folder under that file name.
        new OfpFile(new File(dir, "sets.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "sets.ofp");
        // The browser must know the session before its models and handlers run; close() undoes
        // this.
        DiagramBrowser.getInstance().sessionOpened(this.session);
        this.root = this.session.getModel().getProject().getDiagramRoot();
        // The diagram is made in a committed transaction, so each test starts with one class
        // diagram owned by the model root.
        ITransaction t = this.session.createTransaction("diagram");
        this.diagram = this.session.getModelFactory().createClassDiagram("Overview", this.session.getModel().getRoot(),
                null);
        this.session.commit(t);
    }

    @After
    public void close() throws Exception {
        // The browser is detached first, while the session is still open, reversing the order used
        // in open().
        DiagramBrowser.getInstance().sessionClosed();
        this.session.close();
    }

    private void run(AbstractBrwModelHandler handler, Object... selection) {
        ITransaction t = this.session.createTransaction("handler");
        // The selection is copied into an ArrayList so the handler gets a modifiable list rather
        // than the fixed-size view of Arrays.asList; no event is passed as the first argument.
        handler.doExecute(null, new ArrayList<Object>(Arrays.asList(selection)), this.session);
        this.session.commit(t);
    }

    /**
     * The set creation (and a drop) queues the selection of the new set on the UI thread, so it runs
     * with a display of its own thread; the queued selection needs the workbench, which is not there.
     */
    private void runWithDisplay(final AbstractBrwModelHandler handler, final Object selection) throws Exception {
        runWithDisplay(() -> {
            run(handler, selection);
            return null;
        });
    }

    private void runWithDisplay(final Callable<?> job) throws Exception {
        // When no DISPLAY variable is set the test is reported as skipped rather than failed.
        Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null);
        // A one-element array lets the anonymous thread hand its failure back, since captured
        // locals must be effectively final.
        final Throwable[] failure = new Throwable[1];
        Thread ui = new Thread() {
            @Override
            public void run() {
                // The display is created on the new thread, which makes that thread its UI thread
                // for work the job queues.
                Display display = new Display();
                try {
                    job.call();
                } catch (Throwable e) {
                    failure[0] = e;
                } finally {
                    try {
                        // Disposing may throw SWTException from the queued selection; it is
                        // ignored so that only a failure of the job itself fails the test.
                        display.dispose();
                    } catch (SWTException e) {
                        // the queued selection of the new set ran and found no workbench
                    }
                }
            }
        };
        ui.start();
        // join makes the test wait, so the assertions after runWithDisplay see the job's committed
        // changes.
        ui.join();
        if (failure[0] != null) {
            // Wrapping in AssertionError lets checked exceptions from the job fail the test too.
            throw new AssertionError(failure[0]);
        }
    }

    @Test
    public void setMadeInTheBrowserHoldsADiagramReference() throws Exception {
        runWithDisplay(new CreateDiagramSetHandler(), new ModelElementAdapter(this.root));
        // Selecting the diagram root creates exactly one set directly under it.
        assertEquals(1, this.root.getOwnedSet().size());
        IDiagramSet set = this.root.getOwnedSet().get(0);
        // The handler names the new set by itself; only that the name is non-empty is checked.
        assertFalse(set.getName().isEmpty());

        // A diagram dropped on the set is referenced by it (BrowserDropAssistant's drop).
        ITransaction t = this.session.createTransaction("drop");
        // The drop is simulated by adding the reference directly, in a transaction of its own.
        set.addReferencedDiagram(this.diagram);
        this.session.commit(t);

        ITreeContentProvider content = new BySetModel().getContentProvider();
        // The by-set content provider wraps each diagram the set references in a DiagramRef.
        Object[] refs = content.getChildren(set);
        assertEquals(1, refs.length);
        assertEquals(this.diagram, ((DiagramRef) refs[0]).getReferencedDiagram());

        // A set made under that set is its sub-set.
        runWithDisplay(new CreateDiagramSetHandler(), new ModelElementAdapter(set));
        // Selecting an existing set makes the new set its child, and getSuper on the child leads
        // back to the selected set.
        assertEquals(1, set.getSub().size());
        assertEquals(set, set.getSub().get(0).getSuper());
    }

    @Test
    public void droppedSetIsCopiedOnceIntoTheTargetSet() throws Exception {
        ITransaction t = this.session.createTransaction("sets");
        // Both sets are made without an explicit owner.
        IDiagramSet views = this.session.getModelFactory().createDiagramSet("Views", null);
        IDiagramSet drafts = this.session.getModelFactory().createDiagramSet("Drafts", null);
        this.session.commit(t);

        // Drops the set Drafts and the diagram together onto Views as a copy; the test checks only
        // that Views ends up with one sub-set.
        runWithDisplay(() -> LocalDrop.drop(new BrowserDropAssistant(), views, DND.DROP_COPY,
                new ModelElementAdapter(drafts), new ModelElementAdapter(this.diagram)));

        assertEquals(1, views.getSub().size());
    }

    @Test
    public void referenceMovedOntoItsOwnSetStaysThere() throws Exception {
        ITransaction t = this.session.createTransaction("set");
        IDiagramSet views = this.session.getModelFactory().createDiagramSet("Views", null);
        views.addReferencedDiagram(this.diagram);
        this.session.commit(t);

        // Moves a reference onto the set that already owns it; afterwards the set still references
        // the diagram exactly once.
        runWithDisplay(() -> LocalDrop.drop(new BrowserDropAssistant(), views, DND.DROP_MOVE, new DiagramRef(views, this.diagram)));

        assertEquals(Arrays.asList(this.diagram), views.getReferencedDiagram());
    }

    @Test
    public void deletingAReferenceKeepsTheDiagram() {
        ITransaction t = this.session.createTransaction("set");
        IDiagramSet set = this.session.getModelFactory().createDiagramSet("Views", null);
        set.addReferencedDiagram(this.diagram);
        this.session.commit(t);

        // Deleting a DiagramRef removes only the link from the set to the diagram.
        run(new DeleteHandler(), new DiagramRef(set, this.diagram));

        assertEquals(0, set.cardReferencedDiagram());
        assertTrue(this.diagram.isValid());
        // The diagram stays valid and stays under the diagram root.
        assertTrue(this.root.getDiagram().contains(this.diagram));
    }

    @Test
    public void deletingASetDeletesIt() {
        ITransaction t = this.session.createTransaction("set");
        IDiagramSet set = this.session.getModelFactory().createDiagramSet("Views", null);
        this.session.commit(t);

        // Selecting the set itself through an adapter deletes the model element, which then
        // reports itself invalid.
        run(new DeleteHandler(), new ModelElementAdapter(set));

        assertFalse(set.isValid());
        assertEquals(0, this.root.getOwnedSet().size());
    }
}
