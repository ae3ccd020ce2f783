/*
 * Tests the creation step of the stereotype wizard without its dialog. For each test, a fresh
 * project is registered with the explorer. The create() helper fills a StereotypeCreationDataModel
 * and calls the private createStereotype through reflection, as the dialog does after OK. With
 * nothing selected, the stereotype goes to "LocalProfile" in "LocalModule", and
 * "module.properties" appears on disk. A later stereotype reuses that same profile. When a profile
 * is selected, it receives the stereotype. When elements are selected and apply is true, those
 * elements of the stereotype's metaclass are extended by it.
 */
package com.garvato.modelio.mda.explorer.wizards.stereotype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.mda.explorer.model.MdaExplorerContentProvider;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;
import com.garvato.modelio.mda.explorer.model.RootElementAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The stereotype wizard's creation step (what runs once its dialog is confirmed), over a project
 * made through the model core.
 */
public class CreateStereotypeCommandTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelingSession session;

    /**
     * The project folder, which the first test also uses to look for files the command writes.
     */
    private File dir;

    @BeforeClass
    public static void loadCore() throws Exception {
        LibModelio.start();
    }

    @Before
    public void open() throws Exception {
        this.dir = this.tmp.newFolder("wiz");
        new OfpFile(new File(this.dir, "wiz.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(this.dir, "wiz.ofp");
        // The explorer singleton knows this session for the whole test; close() unregisters it
        // before closing.
        MdaExplorer.getInstance().sessionOpened(this.session);
    }

    @After
    public void close() throws Exception {
        MdaExplorer.getInstance().sessionClosed(this.session);
        this.session.close();
    }

    /** Runs the command's creation step as its dialog would after OK. */
    private IStereotype create(List<IModelElement> selection, String name, String metaclass, boolean apply)
            throws Exception {
        // Holds the base metaclass plus the name and apply flag set below, which is everything the
        // creation step reads from the dialog.
        StereotypeCreationDataModel dataModel = new StereotypeCreationDataModel(metaclass, null);
        dataModel.setStereotypeName(name);
        dataModel.setApplyStereotype(apply);
        // getDeclaredMethod finds the private method by its exact parameter types. Exceptions
        // thrown inside it reach the caller wrapped in InvocationTargetException.
        Method m = CreateStereotypeCommand.class.getDeclaredMethod("createStereotype", List.class,
                StereotypeCreationDataModel.class);
        m.setAccessible(true);
        return (IStereotype) m.invoke(new CreateStereotypeCommand(), selection, dataModel);
    }

    private static ModelElementAdapter child(Object[] children, String name) {
        for (Object c : children) {
            if (c instanceof ModelElementAdapter && name.equals(((ModelElementAdapter) c).getElement().getName())) {
                return (ModelElementAdapter) c;
            }
        }
        // The message lists every child through Arrays.toString, which shows what the tree
        // actually held.
        fail("no " + name + " in " + Arrays.toString(children));
        return null;
    }

    @Test
    public void stereotypeMadeWithTheWizardAppearsInTheModuleExplorer() throws Exception {
        // An empty selection with apply off tests the default placement.
        IStereotype entity = create(new ArrayList<IModelElement>(), "entity", "Class", false);

        assertEquals("entity", entity.getName());
        // The label repeats the name given in the data model.
        assertEquals("entity", entity.getLabel());
        assertEquals("Class", entity.getBaseClassName());
        IProfile profile = entity.getOwner();
        assertEquals("LocalProfile", profile.getName());
        // The module's properties are written under mda/LocalModule in the project folder.
        assertTrue(new File(this.dir, "mda/LocalModule/module.properties").isFile());

        IProject project = this.session.getModel().getProject();
        MdaExplorerContentProvider provider = new MdaExplorerContentProvider();
        // Walks the provider from the project root through the module and profile down to the
        // stereotype, as the explorer would display it.
        ModelElementAdapter module = child(provider.getElements(new RootElementAdapter(project)), "LocalModule");
        ModelElementAdapter localProfile = child(provider.getChildren(module), "LocalProfile");
        assertEquals(entity, child(provider.getChildren(localProfile), "entity").getElement());
    }

    @Test
    public void laterStereotypesGoToTheSameLocalProfile() throws Exception {
        IStereotype first = create(new ArrayList<IModelElement>(), "entity", "Class", false);
        IStereotype second = create(new ArrayList<IModelElement>(), "table", "Class", false);

        assertEquals(first.getOwner(), second.getOwner());
        IModule localModule = null;
        // Checks every installed module named "LocalModule"; the assertion inside the loop fails
        // as soon as a second one turns up.
        for (IModule m : this.session.getModel().getProject().getInstalled()) {
            if (m.getName().equals("LocalModule")) {
                assertTrue("one local module", localModule == null);
                localModule = m;
            }
        }
        assertEquals(1, localModule.getOwnedProfile().size());
        // Both stereotypes are defined by this single profile.
        assertEquals(2, first.getOwner().getDefinedStereotype().size());
    }

    @Test
    public void aSelectedProfileReceivesTheStereotypeAndSelectedElementsOfItsMetaclassGetIt() throws Exception {
        IStereotype entity = create(new ArrayList<IModelElement>(), "entity", "Class", false);
        IProfile localProfile = entity.getOwner();

        ITransaction t = this.session.createTransaction("class");
        // A class is created under the model root, in its own committed transaction, to be
        // selected below.
        IClass order = this.session.getModel().createClass("Order", this.session.getModel().getRoot());
        this.session.commit(t);

        // A single selected profile is where the stereotype goes.
        IStereotype table = create(Arrays.<IModelElement> asList(localProfile), "table", "Class", false);
        assertEquals(localProfile, table.getOwner());

        // Applied to the selected elements that are of the stereotype's metaclass.
        IStereotype persistent = create(Arrays.<IModelElement> asList(order), "persistent", "Class", true);
        assertTrue(order.getExtension().contains(persistent));
        assertTrue(!order.getExtension().contains(table));
    }
}
