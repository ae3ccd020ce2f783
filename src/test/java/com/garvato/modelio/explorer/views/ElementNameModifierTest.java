/*
 * Checks in-place renaming in the explorer tree through ElementNameModifier. Each test needs a
 * DISPLAY environment variable and is skipped without one. Setup opens a fresh project base and
 * registers the session with MdaExplorer; teardown reverses both steps. The modify helper runs SWT
 * on a thread of its own with its own Display, sets the adapter as a tree item's data, and calls
 * the modifier. Any throwable is carried back to the test thread. The tests create and save a
 * class first, so the dirty flag afterwards reflects only the rename.
 */
package com.garvato.modelio.explorer.views;

import static org.junit.Assert.assertEquals;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.explorer.model.ModelElementAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mda.explorer.views.ElementNameModifier;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In-place rename in the model explorer, by the cell modifier both explorers share: the viewer hands
 * the edited tree item, holding a model explorer adapter, to the cell modifier.
 */
public class ElementNameModifierTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelingSession session;

    @BeforeClass
    public static void loadCore() throws Exception {
        LibModelio.start();
    }

    @Before
    public void openProject() throws Exception {
        // A failed assumption marks the test as skipped before the session is made, which is why
        // closeProject checks for null.
        Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null);
        File dir = this.tmp.newFolder("shop");
        new OfpFile(new File(dir, "shop.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "shop.ofp");
        // closeProject unregisters the session before closing it.
        MdaExplorer.getInstance().sessionOpened(this.session);
    }

    @After
    public void closeProject() {
        if (this.session != null) {
            MdaExplorer.getInstance().sessionClosed(this.session);
            this.session.close();
        }
    }

    /**
     * Runs the cell modifier on a tree item holding the element, on a display thread of its own.
     */
    private static void modify(final Object data, final Object value) throws Exception {
        // A one-slot array lets the anonymous thread hand back its failure; join makes the write
        // visible to this thread.
        final Throwable[] failure = new Throwable[1];
        Thread ui = new Thread() {
            @Override
            public void run() {
                // The Display created on this thread makes it the UI thread for the widgets below;
                // disposing it in finally also frees the shell and tree.
                Display display = new Display();
                try {
                    Tree tree = new Tree(new Shell(display), SWT.NONE);
                    TreeItem item = new TreeItem(tree, SWT.NONE);
                    item.setData(data);
                    // Edits the "name" property of the item with the given value, as the viewer
                    // would after an in-place edit.
                    new ElementNameModifier(null).modify(item, "name", value);
                } catch (Throwable e) {
                    failure[0] = e;
                } finally {
                    display.dispose();
                }
            }
        };
        ui.start();
        ui.join();
        if (failure[0] != null) {
            // Wrapping keeps the thread's throwable as the cause of the test failure.
            throw new AssertionError(failure[0]);
        }
    }

    @Test
    public void renameInTheTreeRenamesTheElement() throws Exception {
        ITransaction t = this.session.createTransaction("class");
        IClass order = this.session.getModel().createClass("Order", this.session.getModel().getRoot());
        this.session.commit(t);
        // Saving clears the dirty flag, so isDirty afterwards reflects only the rename.
        this.session.save();

        modify(new ModelElementAdapter(order, null), "Invoice");
        assertEquals("Invoice", order.getName());
        assertEquals(true, this.session.isDirty());
    }

    @Test
    public void unchangedNameChangesNothing() throws Exception {
        ITransaction t = this.session.createTransaction("class");
        IClass order = this.session.getModel().createClass("Order", this.session.getModel().getRoot());
        this.session.commit(t);
        this.session.save();

        modify(new ModelElementAdapter(order, null), "Order");
        assertEquals("Order", order.getName());
        // Setting the same name must change nothing, leaving the saved session clean.
        assertEquals(false, this.session.isDirty());
    }
}
