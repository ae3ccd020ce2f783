/*
 * Deploys a Demo module archive into a new project, then moves it through deactivation, unloading,
 * activation and start with MdacManager, checking at each stage what ModuleAdapter and
 * MdacListDataProvider report for it. Each test builds its own project in the temporary folder,
 * opens a ModelingSession on it and closes the session at the end. Each state change runs inside a
 * transaction that is committed before the adapter reads it. The second test reaches activation
 * through the dialog's check-box listener instead of calling the manager, with the dialog's table
 * refresh turned off.
 */
package com.garvato.modelio.app.modules.listDlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.ModuleState;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;
import com.garvato.modelio.mdainfra.testmodule.DemoMdac;

import java.io.File;
import java.util.Arrays;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckable;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The module activation dialog's view of a module deployed in a project, as the module is
 * deactivated, activated and started through the module manager.
 */
public class ModuleAdapterTest {

    /**
     * Each test gets a fresh root, which is why both tests can name their folder "project" without
     * a clash.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void loadCore() throws Exception {
        // Started once for the class, before any test creates a base or a session through the
        // core.
        LibModelio.start();
    }

    /** The Demo module, whose classes are on the class path. */
    private File archive() throws Exception {
        // The class attribute names DemoMdac so that the deployer can load a class that is already
        // on the test class path; the name and version give the adapter's text "Demo (1.0.00)".
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<module uid=\"demo-uid\" name=\"Demo\" class=\"" + DemoMdac.class.getName() + "\" version=\"1.0.00\" binaryversion=\"2.0.00.9000\">\n"
                + "</module>\n";
        // Writes the descriptor as the entry Demo/module.xml inside Demo.jmdac;
        // TemporaryFolder.newFile throws if the name exists, so archive() can be called only once
        // per test.
        return ProgramContext.archive(this.tmp.newFile("Demo.jmdac"), "Demo/module.xml", xml);
    }

    @Test
    public void theDialogShowsTheActivationOfAModule() throws Exception {
        File dir = this.tmp.newFolder("project");
        // The project base has to exist before openProject can open it.
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        ModelingSession session = new ModelingSession();
        session.openProject(dir, "project.ofp");
        MdacManager manager = new MdacManager(session);
        MdacDeployer deployer = new MdacDeployer(session, manager);
        // Without a start at install the module is only loaded, so the status column reads
        // "Loaded" rather than "Started" until startMdac is called.
        deployer.setStartModuleAtInstall(false);
        // With a single archive, the first deployed mdac is the Demo one.
        IMdac mdac = deployer.deployMdacs(Arrays.asList(archive()), null).iterator().next();
        IModule module = mdac.getModel();
        MdacListDataProvider provider = new MdacListDataProvider(session);

        ITransaction t = session.createTransaction("deactivate");
        manager.deactivate(module);
        session.commit(t);
        ModuleAdapter adapter = new ModuleAdapter(module, mdac, manager);
        assertEquals(ModuleState.Desactivated, adapter.getModuleState());
        assertTrue(adapter.stateCanBeModify());
        assertEquals("Demo (1.0.00)", adapter.toString());
        // Column 2 holds the load status, and column 0 holds the module name.
        assertEquals("Loaded", provider.getColumnText(adapter, 2));

        // A module that is not loaded is loaded to be named.
        manager.unloadMdac(mdac);
        assertNull(session.getMdacRegistry().getLoadedMdac(module));
        assertEquals("Demo", provider.getColumnText(adapter, 0));
        // The reloaded instance is taken from the registry, and it is the one that is started
        // below.
        mdac = session.getMdacRegistry().getLoadedMdac(module);
        assertNotNull(mdac);

        t = session.createTransaction("activate");
        manager.activate(module);
        session.commit(t);
        // The start comes after the activation is committed; startMdac reports success with true.
        assertTrue(manager.startMdac(mdac));
        // A fresh adapter is built after activation and start, and both its current state and its
        // initial state read Activated.
        adapter = new ModuleAdapter(module, mdac, manager);
        assertEquals(ModuleState.Activated, adapter.getModuleState());
        assertEquals(ModuleState.Activated, adapter.getInitialState());
        assertEquals("Started", provider.getColumnText(adapter, 2));
        session.close();
    }

    @Test
    public void tickingAnInactiveModuleActivatesIt() throws Exception {
        File dir = this.tmp.newFolder("project");
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        ModelingSession session = new ModelingSession();
        session.openProject(dir, "project.ofp");
        MdacManager manager = new MdacManager(session);
        MdacDeployer deployer = new MdacDeployer(session, manager);
        deployer.setStartModuleAtInstall(false);
        IModule module = deployer.deployMdacs(Arrays.asList(archive()), null).iterator().next().getModel();
        ITransaction t = session.createTransaction("deactivate");
        manager.deactivate(module);
        session.commit(t);

        // The dialog's adapters, without its table (refresh only redraws the check boxes).
        ModulesActivationDlg dialog = new ModulesActivationDlg(null, session) {
            @Override
            void refresh() {
            }
        };
        // The adapter is taken from the dialog itself, so the listener changes the same object
        // that is asserted on afterwards.
        ModuleAdapter adapter = dialog.getModuleAdapter(module);
        assertEquals(ModuleState.Desactivated, adapter.getModuleState());
        // Reports every element as checked and accepts every setChecked, so the listener treats
        // the tick as applied.
        ICheckable table = new ICheckable() {
            public void addCheckStateListener(ICheckStateListener listener) {
            }
            public boolean getChecked(Object element) {
                return true;
            }
            public void removeCheckStateListener(ICheckStateListener listener) {
            }
            public boolean setChecked(Object element, boolean state) {
                return true;
            }
        };
        // The event carries the table, the adapter and checked=true, which the listener turns into
        // activation of that module.
        new ModulesActivationCheckboxListener(dialog).checkStateChanged(new CheckStateChangedEvent(table, adapter, true));
        assertEquals(ModuleState.Activated, adapter.getModuleState());
        session.close();
    }
}
