/*
 * Loads the native model core once, then for each test creates a project base in a temporary
 * folder and opens it. In a single transaction it installs module "Shop", which owns
 * "ShopProfile". That profile defines stereotype "entity" on Class, which in turn defines tag type
 * "table" and note type "comment". The tests walk MdaExplorerContentProvider from a
 * RootElementAdapter down through these levels and check the extra links node for dependencies. A
 * copy drop and a move drop go through LocalDrop and MdaExplorerDropAssistant, and the drop is
 * skipped when no display is present.
 */
package com.garvato.modelio.mda.explorer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.ui.LocalDrop;
import com.garvato.modelio.mda.explorer.dnd.MdaExplorerDropAssistant;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.io.File;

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
 * The MDA explorer's tree over a project made through the model core: installed modules, their
 * profiles, the stereotypes and the tag and note types they define.
 */
public class MdaExplorerContentProviderTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so every test gets its own
     * project base.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Opened in makeModel and closed in close after each test.
     */
    private ModelingSession session;

    private IProject project;

    private IModule module;

    private IProfile profile;

    private IStereotype stereotype;

    @BeforeClass
    public static void loadCore() throws Exception {
        // Loads the model core once for the class, before any OfpFile or ModelingSession is used.
        LibModelio.start();
    }

    @Before
    public void makeModel() throws Exception {
        File dir = this.tmp.newFolder("mda");
        // Writes a new project base file under the test folder; openProject then opens it by
        // directory and file name.
        new OfpFile(new File(dir, "mda.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "mda.ofp");
        this.project = this.session.getModel().getProject();

        IModelFactory factory = this.session.getModelFactory();
        // Every change up to session.commit(t) belongs to this one transaction.
        ITransaction t = this.session.createTransaction("make a module");
        this.module = factory.createModule();
        this.module.setName("Shop");
        // Installing the module in the project makes it a top-level node of the explorer tree.
        this.project.addInstalled(this.module);
        this.profile = factory.createProfile();
        this.profile.setName("ShopProfile");
        this.module.addOwnedProfile(this.profile);
        this.stereotype = factory.createStereotype();
        this.stereotype.setName("entity");
        this.stereotype.setBaseClassName("Class");
        this.profile.addDefinedStereotype(this.stereotype);
        ITagType tagType = factory.createTagType();
        tagType.setName("table");
        this.stereotype.addDefinedTagType(tagType);
        INoteType noteType = factory.createNoteType();
        noteType.setName("comment");
        this.stereotype.addDefinedNoteType(noteType);
        this.session.commit(t);
    }

    @After
    public void close() throws Exception {
        this.session.close();
    }

    /**
     * Returns the first ModelElementAdapter whose element has the given name and skips children of
     * any other type. fail throws when none matches, so the trailing null is never returned.
     */
    private static ModelElementAdapter child(Object[] children, String name) {
        for (Object c : children) {
            if (c instanceof ModelElementAdapter && name.equals(((ModelElementAdapter) c).getElement().getName())) {
                return (ModelElementAdapter) c;
            }
        }
        fail("no " + name);
        return null;
    }

    @Test
    public void treeShowsModulesProfilesStereotypesAndTheirTypes() {
        MdaExplorerContentProvider provider = new MdaExplorerContentProvider();
        RootElementAdapter root = new RootElementAdapter(this.project);

        // The single project root is replaced by its installed modules.
        Object[] top = provider.getElements(root);
        ModelElementAdapter moduleAdapter = child(top, "Shop");
        assertEquals(this.module, moduleAdapter.getElement());
        assertTrue(provider.hasChildren(moduleAdapter));

        ModelElementAdapter profileAdapter = child(provider.getChildren(moduleAdapter), "ShopProfile");
        // The parent is the same adapter the module level produced, not just an adapter for the
        // same element.
        assertEquals(moduleAdapter, provider.getParent(profileAdapter));
        ModelElementAdapter stereotypeAdapter = child(provider.getChildren(profileAdapter), "entity");

        Object[] types = provider.getChildren(stereotypeAdapter);
        // Exactly two children: the tag type and the note type, with no links node because the
        // stereotype has no dependency.
        assertEquals(2, types.length);
        ModelElementAdapter tagAdapter = child(types, "table");
        child(types, "comment");
        assertFalse(provider.hasChildren(tagAdapter));

        // Every adapter made on the way is found again by its element.
        assertEquals(stereotypeAdapter, provider.getAdaptersCache().getAdapter(this.stereotype));
        // Expanding twice gives the same adapters, not new ones.
        assertTrue(stereotypeAdapter == child(provider.getChildren(profileAdapter), "entity"));
    }

    @Test
    public void dependenciesStandInALinksNodeAfterTheUmlChildren() throws Exception {
        ITransaction t = this.session.createTransaction("link");
        // A usage between the profile and the module, made in its own committed transaction so the
        // provider sees it.
        IElement usage = this.session.getModelFactory().createUsage(this.profile, this.module);
        this.session.commit(t);

        MdaExplorerContentProvider provider = new MdaExplorerContentProvider();
        ModelElementAdapter moduleAdapter = child(provider.getElements(new RootElementAdapter(this.project)), "Shop");
        ModelElementAdapter profileAdapter = child(provider.getChildren(moduleAdapter), "ShopProfile");

        Object[] children = provider.getChildren(profileAdapter);
        // The stereotype comes first and the DependencyContainerAdapter comes last, at index 1.
        assertEquals(2, children.length);
        assertTrue(children[1] instanceof DependencyContainerAdapter);
        Object[] links = provider.getChildren(children[1]);
        assertEquals(1, links.length);
        // The links node holds the usage itself, wrapped in a ModelElementAdapter.
        assertEquals(usage, ((ModelElementAdapter) links[0]).getElement());
    }

    /**
     * Drops DRAGGED onto TARGET with the operation DETAIL, as a drag in the explorer does.
     */
    private void drop(Object target, int detail, Object dragged) throws Exception {
        // The Assume skips the test instead of failing it when DISPLAY is not set.
        Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null);
        // The Display exists only for this drop and is disposed in the finally block, even when
        // the drop throws.
        Display display = new Display();
        try {
            LocalDrop.drop(new MdaExplorerDropAssistant(), target, detail, dragged);
        } finally {
            display.dispose();
        }
    }

    @Test
    public void diagramDroppedOnAPackageIsCopiedOrMovedThere() throws Exception {
        ITransaction t = this.session.createTransaction("diagram");
        IPackage views = this.session.getModelFactory().createPackage("Views", this.module);
        IAbstractDiagram diagram = this.session.getModelFactory().createClassDiagram("Overview", this.module, null);
        this.session.commit(t);
        // Registers this session with the explorer singleton before any drop runs.
        MdaExplorer.getInstance().sessionOpened(this.session);
        ModelElementAdapter viewsAdapter = new ModelElementAdapter(views, null);

        drop(viewsAdapter, DND.DROP_COPY, new ModelElementAdapter(diagram, null));
        // A copy adds one product to "Views", while the original diagram keeps the module as its
        // origin.
        assertEquals(1, views.getproduct().size());
        assertEquals(this.module, diagram.getOrigin());

        drop(viewsAdapter, DND.DROP_MOVE, new ModelElementAdapter(diagram, null));
        // After the move, "Views" holds the earlier copy plus the moved original, and the
        // original's origin is now "Views".
        assertEquals(2, views.getproduct().size());
        assertEquals(views, diagram.getOrigin());
    }
}
