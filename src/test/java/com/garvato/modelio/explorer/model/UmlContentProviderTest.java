/*
 * Checks the model explorer's content provider against a real project. The native core starts once
 * per class, and each test opens a fresh "shop" project in a temporary folder and closes it after
 * the test. The tests walk adapters from the root through getElements and getChildren and check
 * parent links and the adapter cache. They also check that a new input empties the cache, and that
 * the child count of a BPMN process agrees with UmlExplorerCardVisitor's count.
 */
package com.garvato.modelio.explorer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.IModel;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The model explorer's tree content over a model made through the core session.
 */
public class UmlContentProviderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelingSession session;

    private IModel model;

    @BeforeClass
    public static void loadCore() throws Exception {
        // Started once for the class, before the first session is made.
        LibModelio.start();
    }

    @Before
    public void openProject() throws Exception {
        File dir = this.tmp.newFolder("shop");
        new OfpFile(new File(dir, "shop.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "shop.ofp");
        this.model = this.session.getModel();
    }

    @After
    public void closeProject() {
        // Closing in @After frees the project even when a test fails.
        this.session.close();
    }

    /**
     * The provider's children are scanned for the adapter wrapping the given element, and the test
     * fails if there is none. fail always throws, so the return after it is only there for the
     * compiler.
     */
    private static ModelElementAdapter child(UmlContentProvider provider, Object parent, IElement element) {
        for (Object child : provider.getChildren(parent)) {
            if (child instanceof ModelElementAdapter && ((ModelElementAdapter) child).getElement().equals(element)) {
                return (ModelElementAdapter) child;
            }
        }
        fail(element.getName() + " is not shown under " + parent);
        return null;
    }

    @Test
    public void explorerShowsTheModelTree() throws Exception {
        ITransaction t = this.session.createTransaction("create the sales");
        IPackage sales = this.model.createPackage("Sales", this.model.getRoot());
        IClass order = this.model.createClass("Order", sales);
        IClass customer = this.model.createClass("Customer", sales);
        IUsage usage = this.model.createUsage(order, customer);
        this.session.commit(t);

        UmlContentProvider provider = new UmlContentProvider();
        // Given the root's adapter, getElements yields exactly one node, the adapter of the model
        // root.
        Object[] top = provider.getElements(new RootElementAdapter(this.model.getRoot()));
        assertEquals(1, top.length);
        ModelElementAdapter rootAdapter = (ModelElementAdapter) top[0];
        assertEquals(this.model.getRoot(), rootAdapter.getElement());

        ModelElementAdapter salesAdapter = child(provider, rootAdapter, sales);
        ModelElementAdapter orderAdapter = child(provider, salesAdapter, order);
        ModelElementAdapter customerAdapter = child(provider, salesAdapter, customer);
        // assertSame requires getParent to return the very adapter made for Sales, not an equal
        // copy.
        assertSame(salesAdapter, provider.getParent(orderAdapter));
        // The cache maps Order to the adapter made during getChildren, so a later lookup reuses
        // that node.
        assertSame(orderAdapter, provider.getAdaptersCache().getAdapter(order));

        // The usage is shown in the dependency container of its source, after the direct children.
        assertTrue(provider.hasChildren(orderAdapter));
        // Order owns nothing, so its only child is the dependency container.
        Object[] orderChildren = provider.getChildren(orderAdapter);
        assertEquals(1, orderChildren.length);
        DependencyContainerAdapter links = (DependencyContainerAdapter) orderChildren[0];
        assertSame(links, orderAdapter.getDependencyAdapter());
        // The container adapts to IElement as the element whose dependencies it lists, here Order.
        assertEquals(order, links.getAdapter(IElement.class));
        Object[] linkChildren = provider.getChildren(links);
        assertEquals(1, linkChildren.length);
        assertEquals(usage, ((ModelElementAdapter) linkChildren[0]).getElement());

        // The target of the usage shows no link and no child.
        assertFalse(provider.hasChildren(customerAdapter));
        // The provider returns an empty array rather than null when there are no children.
        assertEquals(0, provider.getChildren(customerAdapter).length);

        // Asking again gives the same adapters, so the tree keeps its nodes.
        assertSame(orderAdapter, child(provider, salesAdapter, order));
    }

    @Test
    public void newInputEmptiesTheAdapterCache() throws Exception {
        UmlContentProvider provider = new UmlContentProvider();
        Object[] top = provider.getElements(new RootElementAdapter(this.model.getRoot()));
        // getElements filled the cache, at least with the root's adapter.
        assertNotNull(provider.getAdaptersCache().getAdapter(this.model.getRoot()));
        // The viewer and old input are passed as null. Any new input must clear every cached
        // adapter.
        provider.inputChanged(null, null, top[0]);
        assertEquals(0, provider.getAdaptersCache().getAdapters().size());
    }

    @Test
    public void processCountsItsLanesAndUnlanedFlowElementsOnce() throws Exception {
        ITransaction t = this.session.createTransaction("create the process");
        IModelFactory f = this.session.getModelFactory();
        // Elements are created by metaclass name and the role under their owner: behavior under
        // the root, process under the behavior.
        IElement behavior = f.createElement("BpmnBehavior", this.model.getRoot(), "OwnedBehavior");
        IElement process = f.createElement("BpmnProcess", behavior, "RootElement");
        // The lane sits in a lane set owned by the process, one level below the process.
        IBpmnLane lane = (IBpmnLane) f.createElement("BpmnLane", f.createElement("BpmnLaneSet", process, "LaneSet"), "Lane");
        // The first task is referenced by the lane, and the second task created below is not.
        lane.addFlowElementRef((IBpmnFlowElement) f.createElement("BpmnTask", process, "FlowElement"));
        f.createElement("BpmnTask", process, "FlowElement");
        this.session.commit(t);

        // The process shows its lane and the task outside it; the laned task stands under the lane.
        UmlContentProvider provider = new UmlContentProvider();
        // Two, not three: the laned task is not listed again directly under the process.
        assertEquals(2, provider.getChildren(new ModelElementAdapter(process, null)).length);
        // The card visitor must give the same total as the provider, so both count the laned task
        // only once.
        assertEquals(2, new UmlExplorerCardVisitor().getAllCard(process));
    }
}
