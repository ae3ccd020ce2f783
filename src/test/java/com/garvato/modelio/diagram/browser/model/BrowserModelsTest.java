/*
 * Checks each of the browser's tree groupings (flat, by type, by set and by context) against one
 * fixture, along with in-place renaming and sorting. Before each test, makeDiagrams() creates a
 * fresh project, registers the session with the browser singleton and commits the class, three
 * diagrams and one set in a single transaction. After each test, close() unregisters the session
 * and closes it. Each grouping is driven through its ITreeContentProvider with the project as
 * input. onlyRoot asserts that the diagram root is the single top element before the tests walk
 * its children. Children are compared as hash sets, so their order does not matter.
 */
package com.garvato.modelio.diagram.browser.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.diagram.browser.model.bycontext.ByCtxModel;
import com.garvato.modelio.diagram.browser.model.byset.BySetModel;
import com.garvato.modelio.diagram.browser.model.bytype.ByTypeModel;
import com.garvato.modelio.diagram.browser.model.core.AbstractModel;
import com.garvato.modelio.diagram.browser.model.core.DiagramRef;
import com.garvato.modelio.diagram.browser.model.flat.FlatModel;
import com.garvato.modelio.diagram.browser.plugin.DiagramBrowser;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The four groupings of the diagram browser over diagrams made through the model core: two class
 * diagrams made for a class and for the root package, a sequence diagram made for the class, and a
 * user diagram set that references one of them.
 */
public class BrowserModelsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelingSession session;

    private IProject project;

    private IDiagramContainer root;

    private IPackage pkg;

    private IClass order;

    private IAbstractDiagram orderClasses;

    private IAbstractDiagram overview;

    private IAbstractDiagram orderSequence;

    private IDiagramSet views;

    @BeforeClass
    public static void loadCore() throws Exception {
        LibModelio.start();
    }

    @Before
    public void makeDiagrams() throws Exception {
        File dir = this.tmp.newFolder("brw");
        new OfpFile(new File(dir, "brw.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "brw.ofp");
        // Paired with sessionClosed in close(), so each test registers a fresh session.
        DiagramBrowser.getInstance().sessionOpened(this.session);
        this.project = this.session.getModel().getProject();
        this.root = this.project.getDiagramRoot();

        IModelFactory factory = this.session.getModelFactory();
        // All fixture elements are created in one transaction and committed before any test reads
        // them.
        ITransaction t = this.session.createTransaction("diagrams");
        this.pkg = this.session.getModel().getRoot();
        // The class is owned by the root package, so both become contexts in the by-context tree.
        this.order = this.session.getModel().createClass("Order", this.pkg);
        this.orderClasses = factory.createClassDiagram("Order classes", this.order, null);
        this.overview = factory.createClassDiagram("Overview", this.pkg, null);
        this.orderSequence = factory.createSequenceDiagram("Order sequence", this.order);
        this.views = factory.createDiagramSet("Views", null);
        // Only Overview is referenced by the set; the other two diagrams belong to no set.
        this.views.addReferencedDiagram(this.overview);
        this.session.commit(t);
    }

    @After
    public void close() throws Exception {
        DiagramBrowser.getInstance().sessionClosed();
        this.session.close();
    }

    private Object onlyRoot(ITreeContentProvider content) {
        // Every grouping must return exactly the diagram root for the project input.
        Object[] roots = content.getElements(this.project);
        assertEquals(1, roots.length);
        assertEquals(this.root, roots[0]);
        return roots[0];
    }

    private static Object child(ITreeContentProvider content, Object parent, String label) {
        for (Object c : content.getChildren(parent)) {
            // Children are matched by the text the browser's label provider shows, for example a
            // group labelled ClassDiagram in the by-type tree.
            if (label.equals(new AbstractModel.BrowserLabelProvider().getText(c))) {
                return c;
            }
        }
        // Fails the test instead of returning null when no child has that label.
        throw new AssertionError("no " + label + " under " + parent);
    }

    private static HashSet<Object> set(Object... objects) {
        // Collapsing into a HashSet makes comparisons ignore order and duplicates.
        return new HashSet<>(Arrays.asList(objects));
    }

    @Test
    public void flatListsEveryDiagram() {
        ITreeContentProvider content = new FlatModel().getContentProvider();
        Object root = onlyRoot(content);
        // The flat tree lists the three diagrams and nothing else, so the set Views is not among
        // them.
        assertEquals(set(this.orderClasses, this.overview, this.orderSequence), set(content.getChildren(root)));
    }

    @Test
    public void byTypeGroupsTheDiagramsByMetaclass() {
        ITreeContentProvider content = new ByTypeModel().getContentProvider();
        Object root = onlyRoot(content);
        // Two class diagrams and one sequence diagram yield exactly two groups, with no group for
        // a kind that has no diagrams.
        assertEquals(2, content.getChildren(root).length);

        Object classDiagrams = child(content, root, "ClassDiagram");
        assertEquals(set(this.orderClasses, this.overview), set(content.getChildren(classDiagrams)));
        Object sequences = child(content, root, "SequenceDiagram");
        assertEquals(set(this.orderSequence), set(content.getChildren(sequences)));
        // A diagram's parent is its type group, not the root.
        assertEquals(classDiagrams, content.getParent(this.overview));
    }

    @Test
    public void bySetShowsTheUserSetsAndTheirReferences() {
        ITreeContentProvider content = new BySetModel().getContentProvider();
        Object root = onlyRoot(content);
        // Only user sets appear under the root; diagrams that no set references are not listed
        // there.
        assertEquals(set(this.views), set(content.getChildren(root)));

        Object[] refs = content.getChildren(this.views);
        assertEquals(1, refs.length);
        DiagramRef ref = (DiagramRef) refs[0];
        assertEquals(this.overview, ref.getReferencedDiagram());
        assertEquals(this.views, ref.getReferenceOwner());
        // A reference's parent is the set that owns it, and the reference itself is a leaf.
        assertEquals(this.views, content.getParent(ref));
        assertFalse(content.hasChildren(ref));
    }

    @Test
    public void byContextPutsTheDiagramsUnderTheElementTheyWereMadeFor() {
        ITreeContentProvider content = new ByCtxModel().getContentProvider();
        Object root = onlyRoot(content);
        // Contexts are the elements the diagrams were made for: the class Order holds two diagrams
        // and the root package holds one.
        assertEquals(set(this.order, this.pkg), set(content.getChildren(root)));
        assertEquals(set(this.orderClasses, this.orderSequence), set(content.getChildren(this.order)));
        assertEquals(set(this.overview), set(content.getChildren(this.pkg)));
        assertEquals(this.order, content.getParent(this.orderSequence));
    }

    @Test
    public void renameInPlaceRenamesTheElementButNotTheDiagramRoot() {
        ICellModifier editor = new FlatModel().getLabelEditor(null);
        // Under the column property "name", the diagram root cannot be renamed but a diagram can.
        assertFalse(editor.canModify(this.root, "name"));
        assertTrue(editor.canModify(this.overview, "name"));

        // modify writes to the model element, and getValue then reads the new name back.
        editor.modify(this.overview, "name", "Big picture");
        assertEquals("Big picture", this.overview.getName());
        assertEquals("Big picture", editor.getValue(this.overview, "name"));
    }

    @Test
    public void diagramsAreSortedAfterSetsAndGroups() {
        List<Object> sorted = Arrays.asList(this.overview, this.views);
        Object[] items = sorted.toArray();
        // The sorter is called with a null viewer; the set moves ahead of the diagram that
        // preceded it.
        new FlatModel().getSorter().sort(null, items);
        assertEquals(this.views, items[0]);
    }
}
