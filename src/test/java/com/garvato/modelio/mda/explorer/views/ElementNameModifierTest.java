/*
 * Checks in-place renaming as the explorer's viewer performs it. It creates a committed profile
 * "Shop" in a fresh project registered with the explorer. It then calls ElementNameModifier.modify
 * with a TreeItem whose data is that profile's adapter, and expects the profile to be named
 * "Sales". The widgets are built on a separate thread that owns its own Display. Any failure there
 * is carried back and rethrown on the test thread. The session is unregistered and closed in a
 * finally block.
 */
package com.garvato.modelio.mda.explorer.views;

import static org.junit.Assert.assertEquals;

import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In-place rename in the MDA explorer: the viewer hands the edited tree item to the cell modifier.
 */
public class ElementNameModifierTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void loadCore() throws Exception {
        LibModelio.start();
    }

    @Test
    public void renameInTheTreeRenamesTheElement() throws Exception {
        // Skipped rather than failed when DISPLAY is not set.
        Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null);
        File dir = this.tmp.newFolder("ren");
        new OfpFile(new File(dir, "ren.ofp")).createBase("tester");
        final ModelingSession session = new ModelingSession();
        session.openProject(dir, "ren.ofp");
        // Registered before the profile exists; the outer finally block always unregisters it and
        // closes the session.
        MdaExplorer.getInstance().sessionOpened(session);
        try {
            ITransaction t = session.createTransaction("profile");
            final IProfile profile = session.getModelFactory().createProfile();
            profile.setName("Shop");
            session.commit(t);

            // A one-slot array carries a Throwable out of the anonymous thread, since a captured
            // local variable must be effectively final.
            final Throwable[] failure = new Throwable[1];
            // The Display is created on this thread, which makes it that Display's UI thread, so
            // all widget work stays here and disposal happens here too.
            Thread ui = new Thread() {
                @Override
                public void run() {
                    Display display = new Display();
                    try {
                        Tree tree = new Tree(new Shell(display), SWT.NONE);
                        TreeItem item = new TreeItem(tree, SWT.NONE);
                        item.setData(new ModelElementAdapter(profile, null));
                        // The modifier receives the TreeItem itself, as the viewer hands it over,
                        // and takes the element from the item's data.
                        new ElementNameModifier(null).modify(item, "name", "Sales");
                    } catch (Throwable e) {
                        failure[0] = e;
                    } finally {
                        display.dispose();
                    }
                }
            };
            ui.start();
            // Joining before any assertion ensures that both the failure slot and the profile name
            // are read after the thread has ended.
            ui.join();
            if (failure[0] != null) {
                // Wrapping the error in an AssertionError fails the test with the thread's
                // exception as its cause.
                throw new AssertionError(failure[0]);
            }
            assertEquals("Sales", profile.getName());
        } finally {
            MdaExplorer.getInstance().sessionClosed(session);
            session.close();
        }
    }
}
