/*
 * Hosts the model explorer tree as a Common Navigator view and ties it to the modeling session
 * lifecycle. The workbench calls init first, which builds the selection history, the navigation
 * listener and the label provider. createPartControl then wires the viewer, cell editor, tree
 * listeners and picking manager, and subscribes to session events last. sessionOpened and
 * sessionClosed attach and detach the model listeners and set or clear the root, and dispose
 * undoes the registrations. The select and expand methods map model elements to cached tree
 * adapters, expanding owners first when an adapter does not exist yet.
 */
package com.garvato.modelio.explorer.views;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.INavigationService;
import com.garvato.modelio.core.app.events.IPickingProviderService;
import com.garvato.modelio.core.app.events.ISessionListener;
import com.garvato.modelio.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.explorer.model.ModelElementAdapter;
import com.garvato.modelio.explorer.model.ModelElementAdapterCache;
import com.garvato.modelio.explorer.model.RootElementAdapter;
import com.garvato.modelio.explorer.model.UmlContentProvider;
import com.garvato.modelio.explorer.model.UmlExplorerAdapter;
import com.garvato.modelio.mda.explorer.views.ElementNameModifier;
import com.garvato.modelio.mda.explorer.views.IExplorerView;
import com.garvato.modelio.mda.explorer.views.MdaExplorerEditorActivationStrategy;
import com.garvato.modelio.mda.explorer.views.history.SelectionHistory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewerEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.INavigatorContentExtension;
import org.eclipse.ui.navigator.INavigatorContentService;

/**
 * Main Modelio model explorer view.
 */
public class UmlNavigatorView extends CommonNavigator implements ISessionListener, IExplorerView {

    /**
     * UmlExplorer view ID.
     */
    public static final String VIEW_ID = "com.garvato.modelio.explorer.UmlNavigatorContentID";

    /**
     * Listens to the model changes in order to maintain the state of the view.
     */
    UmlNavigatorModelChangeListener modelChangeListener;

    /**
     * Used to intercept user interaction with the tree.
     */
    private UmlTreeViewerListener umlTreelistener;

    /**
     * Id that createPartControl uses to find the navigator content extension whose content
     * provider supplies the adapter cache.
     */
    public static final String CONTENT_NAVIGATOR_ID = "com.garvato.modelio.explorer.UmlNavigatorContentID";

    /**
     * Maintains adapter objects, children adapters and gives an access to the label provider.
     */
    private UmlContentProvider contentProvider;

    /**
     * Used to modify the element name though the cell editor.
     */
    private ElementNameModifier nameModifier;

    /**
     * Handles the Previous / Next button and the corresponding history menu.
     */

    private SelectionHistory selectionHistory;

    /**
     * Used to register the actions, the context menu and to add the creation buttons.
     */
    private UmlExplorerActionsManager actionsManager;

    /**
     * Listens to the {@link INavigationService navigation service}.
     */
    private UmlExplorerNavigateListener umlExplorerNavigateListener;

    /**
     * Communicates the newly selected element to the listeners.
     */
    private UmlExplorerActivateSender activateSender = new UmlExplorerActivateSender();

    /**
     * Current session.
     */
    private IModelingSession modelingSession;

    /**
     * Manages the set of active pickers for the current view.
     */
    private UmlExplorerPickingManager explorerPickingManager;

    /**
     * Provides element labels, images and icons.
     */
    private UmlExplorerLabelProvider labelProvider;

    /**
     * Synchronizes the model with the icons in the tree.
     */
    private UmlExplorerViewUpdater viewUpdater = new UmlExplorerViewUpdater(this);

    /**
     * {@link #getRootInput() Root input}.
     */
    protected IElement rootInput = null;

    /**
     * {@link #getInput() Current input}.
     */
    protected IElement input = null;

    /**
     * Listens to the double click events.
     */
    private MdaExplorerEditorActivationStrategy activationSupport = null;

    /**
     * Used to provide a convenient way for transferring data between applications and for platform acquires data through
     * drag and drop operations.
     */
    private Clipboard clipboard;

    /**
     * The view starts with no input; a root is set only when a session opens, through
     * setRootInput.
     */
    @Override
    protected IAdaptable getInitialInput() {
        return null;
    }

    /**
     * Initializes the cell editor.
     */
    private void initEditor() {
        // One editor matches the single column property "name", so in-place editing covers only
        // the element name.
        TextCellEditor[] cellEditors = new TextCellEditor[1];
        TextCellEditor textEditor = new TextCellEditor(getCommonViewer().getTree(), SWT.NONE);
        textEditor.getControl().addKeyListener(new KeyListener() {
            @Override
            public void keyReleased(KeyEvent event) {
                // MOD1 + 'a' selects the whole text
                if ((event.stateMask &= SWT.MOD1) != 0 && event.keyCode == 97) {
                    Object source = event.getSource();
                    if (source instanceof Text) {
                        Text text = (Text) source;
                        text.selectAll();
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent event) {
            }
        });

        cellEditors[0] = textEditor;
        getCommonViewer().setCellEditors(cellEditors);

        // The cell editor, the "name" property and nameModifier work together: the viewer reads
        // and writes the name through ElementNameModifier while an edit is open.
        String[] properties = new String[1];
        properties[0] = "name";

        getCommonViewer().setColumnProperties(properties);

        nameModifier = new ElementNameModifier(this);

        getCommonViewer().setCellModifier(nameModifier);

        // The activation strategy decides which events start an edit. It is kept in a field
        // because createPartControl and sessionOpened also attach it to the tree as a mouse
        // listener.
        activationSupport = new MdaExplorerEditorActivationStrategy(getCommonViewer());
        // No focus cell highlighter is passed; the flags allow tabbing across cells and rows and
        // starting an edit from the keyboard.
        TreeViewerEditor.create(getCommonViewer(), null, activationSupport, ColumnViewerEditor.TABBING_HORIZONTAL
                | ColumnViewerEditor.TABBING_MOVE_TO_ROW_NEIGHBOR | ColumnViewerEditor.TABBING_VERTICAL
                | ColumnViewerEditor.KEYBOARD_ACTIVATION);

    }

    /**
     * Tears down roughly in reverse of setup. An open session is closed first so its model
     * listeners are dropped, then the view leaves the session, navigation and picking services.
     * Tree listeners are removed only while the tree widget still exists, and super.dispose runs
     * last so the viewer stays reachable during cleanup.
     */
    @Override
    public void dispose() {

        if (modelingSession != null) {
            sessionClosed(modelingSession);
        }
        O.getDefault().getSessionService().removeSessionListener(this);

        INavigationService navigationService = O.getDefault().getNavigateService();
        navigationService.removeNavigationListener(umlExplorerNavigateListener);

        IPickingProviderService pickingService = O.getDefault().getPickingProviderService();
        pickingService.removePickingProvider(this.explorerPickingManager);

        explorerPickingManager.dispose();
        explorerPickingManager = null;

        Tree tree = getCommonViewer().getTree();
        if (!tree.isDisposed()) {
            tree.removeSelectionListener(selectionHistory);
        }
        selectionHistory = null;

        // The clipboard holds native resources and has to be disposed explicitly; it is null if
        // createPartControl never ran.
        if (clipboard != null) {
            clipboard.dispose();
        }

        if (!tree.isDisposed()) {
            tree.removeMouseListener(activateSender);
        }
        activateSender = null;

        labelProvider = null;

        super.dispose();
    }

    /**
     * Sets current session to the opened one.
     */
    @Override
    public void sessionOpened(IModelingSession session) {
        // The session is stored first because sessionClosed and dispose check this field to know
        // whether a session is active.
        this.modelingSession = session;

        labelProvider.startSession(modelingSession);

        viewUpdater.start(modelingSession);

        // A new listener is built for each session and receives both model and status events; the
        // selection history also listens to model changes so it can follow them.
        modelChangeListener = new UmlNavigatorModelChangeListener(this);
        session.getModel().addModelListener(modelChangeListener);
        session.getModel().addStatusListener(modelChangeListener);
        session.getModel().addModelListener(selectionHistory);

        // sessionClosed removes the double-click listener, so it is attached again here; removing
        // it first keeps a single registration for the first session.
        Tree tree = getCommonViewer().getTree();
        tree.removeMouseListener(activationSupport);
        tree.addMouseListener(activationSupport);

        // Sets the project's model as the tree root, which also resets the current input.
        IProject project = session.getModel().getProject();
        setRootInput(project.getModel());
    }

    /**
     * On session closed clear view and listeners.
     */
    @Override
    public void sessionClosed(IModelingSession session) {
        // Returns early when no session is active, so a second call, such as one from dispose
        // after the session has already closed, does nothing.
        if (modelingSession == null) {
            return;
        }

        // Listeners are detached from the stored session rather than from the argument, since the
        // stored session is the one they were added to.
        modelingSession.getModel().removeModelListener(selectionHistory);
        selectionHistory.clear();

        // The tree may already be disposed when this runs from dispose, so each tree access below
        // checks for that first.
        Tree tree = getCommonViewer().getTree();

        if (activationSupport != null) {
            if (!tree.isDisposed()) {

                tree.removeMouseListener(activationSupport);
            }
        }

        this.modelingSession.getModel().removeStatusListener(this.modelChangeListener);
        this.modelingSession.getModel().removeModelListener(this.modelChangeListener);
        // Cleared so that the next sessionOpened builds a fresh listener.
        this.modelChangeListener = null;

        viewUpdater.stop();

        labelProvider.stopSession();

        this.modelingSession = null;

        // Clearing the root empties the tree, and it is skipped when the widget is already gone.
        if (!tree.isDisposed()) {
            setRootInput(null);
        }
    }

    @Override
    public void createPartControl(Composite parent) {
        // super.createPartControl creates the CommonViewer, so every viewer setup below must come
        // after it.
        super.createPartControl(parent);

        // A null sorter keeps children in the order the content provider returns them, and an
        // auto-expand level of 1 shows a new input with only its top level visible.
        getCommonViewer().setSorter(null);
        getCommonViewer().setAutoExpandLevel(1);

        INavigatorContentService cs = getCommonViewer().getNavigatorContentService();
        // The extension registered under CONTENT_NAVIGATOR_ID must supply a UmlContentProvider,
        // because its adapter cache is what selectElement and setExpandedState search.
        INavigatorContentExtension ext = cs.getContentExtensionById(CONTENT_NAVIGATOR_ID);

        this.contentProvider = (UmlContentProvider) ext.getContentProvider();

        // labelProvider already exists at this point because init, which creates it, runs before
        // createPartControl.
        getCommonViewer().setLabelProvider(labelProvider);

        initEditor();

        // Collapse events go to UmlTreeViewerListener, which drops the adapters under the
        // collapsed node.
        umlTreelistener = new UmlTreeViewerListener(this);
        getCommonViewer().addTreeListener(umlTreelistener);

        initActionsManager();
        // Activating this context turns on the key bindings declared for the explorer while the
        // view is active.
        IContextService contextService = getViewSite().getService(IContextService.class);
        contextService.activateContext("com.garvato.modelio.bindings.context.UmlNavigatorViewID");

        // The view menu is emptied and updated, so no contributions remain in it.
        getViewSite().getActionBars().getMenuManager().removeAll();
        getViewSite().getActionBars().getMenuManager().update();

        // Display.getCurrent returns the UI thread's display here, because part creation runs on
        // that thread.
        this.clipboard = new Clipboard(Display.getCurrent());

        // selectionHistory comes from init and activationSupport from initEditor, so both are
        // non-null when they are added as tree listeners.
        getCommonViewer().getTree().addMouseListener(activateSender);
        getCommonViewer().getTree().addSelectionListener(selectionHistory);
        getCommonViewer().getTree().addMouseListener(activationSupport);
        setTitleToolTip("");

        // The picking manager is registered with the shared picking service here and unregistered
        // and disposed in dispose.
        explorerPickingManager = new UmlExplorerPickingManager(this);
        IPickingProviderService pickingService = O.getDefault().getPickingProviderService();
        pickingService.addPickingProvider(explorerPickingManager);

        // Subscribing to sessions comes last, so sessionOpened runs only after the viewer, label
        // provider and history are in place.
        O.getDefault().getSessionService().addSessionListener(this);
    }

    /**
     * Sets the given {@link IElement} as the input root.
     * @param element the {@link IElement} to set as the tree root.
     */
    public void setInput(IElement element) {
        // Unlike setRootInput, this changes only the current input and leaves rootInput as it was.
        input = element;
        getCommonViewer().setInput(new RootElementAdapter(input));
    }

    /**
     * Selects the given element in the CommonViewer, expanding its owners when needed.
     *
     * @param element the element to select.
     */
    public void selectElement(IElement element) {
        // Adapters exist only for nodes the tree has already built, so the element's owners may
        // have to be expanded before it can be selected.
        final CommonViewer viewer = getCommonViewer();
        final ModelElementAdapterCache adaptersCache = getContentProvider().getAdaptersCache();

        // Dependencies, imports, usages and merges are shown under their owner's dependency
        // container node, so the owner and that container are expanded first to make the link's
        // adapter exist.
        if (isSecondaryLink(element)) {
            IElement parentElement = element.getCompositionOwner();

            setExpandedState(parentElement, true);

            ModelElementAdapter parentAdapter = adaptersCache.getAdapter(parentElement);
            if (parentAdapter != null) {
                DependencyContainerAdapter dependencyAdapter = parentAdapter.getDependencyAdapter();
                if (dependencyAdapter != null) {
                    viewer.setExpandedState(dependencyAdapter, true);
                }
            }
        }

        // If no adapter is found, the parent is expanded (a diagram's origin, otherwise the
        // composition owner) and the lookup is tried once more. A null parent or a project parent
        // stops the attempt, and nothing is selected. The true flag reveals the selected node.
        ModelElementAdapter adapter = adaptersCache.getAdapter(element);
        if (adapter != null) {
            viewer.setSelection(new StructuredSelection(adapter), true);
        } else {
            IElement parentElement = (element instanceof IAbstractDiagram) ? ((IAbstractDiagram) element).getOrigin()
                    : element.getCompositionOwner();

            if ((parentElement != null) && !(parentElement instanceof IProject)) {
                setExpandedState(parentElement, true);
                adapter = adaptersCache.getAdapter(element);
                if (adapter != null) {
                    viewer.setSelection(new StructuredSelection(adapter), true);
                }
            }
        }
    }

    /**
     * Sets the expanded state of the tree viewer node corresponding to an element.
     *
     * @param element the element to expand/collapse.
     * @param expand the new expanded state of the element.
     */
    public void setExpandedState(IElement element, boolean expand) {
        // Recursive. When the element has no adapter yet, its composition owners are expanded
        // upward until one has an adapter or the chain ends at a null or project owner, where the
        // root's first child is expanded instead; each level then retries its own lookup. Example:
        // C is owned by B, B by A, and A by the project, and none of them is built yet. The calls
        // reach A and expand the root's first child, then A and B are expanded, and C gets the
        // requested state. Owners reached through recursion are expanded whatever the value of
        // expand.
        final CommonViewer viewer = getCommonViewer();
        final ModelElementAdapterCache adaptersCache = getContentProvider().getAdaptersCache();

        ModelElementAdapter adapter = adaptersCache.getAdapter(element);
        if (adapter != null) {
            viewer.setExpandedState(adapter, expand);
        } else {
            IElement parentElement = element.getCompositionOwner();
            if (parentElement != null && !(parentElement instanceof IProject)) {
                setExpandedState(parentElement, true);
            } else {
                Object viewerInput = viewer.getInput();
                if (viewerInput instanceof RootElementAdapter) {
                    RootElementAdapter rootAdapter = (RootElementAdapter) viewerInput;
                    List<UmlExplorerAdapter> children = rootAdapter.getChildrenAdapters();
                    // Only the first top-level node is expanded, and nothing is expanded when the
                    // root has no children.
                    if (children.size() > 0) {
                        viewer.setExpandedState(children.get(0), expand);
                    }
                }
            }
            adapter = adaptersCache.getAdapter(element);
            if (adapter != null) {
                viewer.setExpandedState(adapter, expand);
            }
        }
    }

    /**
     * Gets the content provider.
     */
    public UmlContentProvider getContentProvider() {
        return contentProvider;
    }

    /**
     * Returns the actions manager. It is used to create actions and the context menu.
     */
    UmlExplorerActionsManager getActionsManager() {
        return actionsManager;
    }

    /**
     * Selects the given elements.
     *
     * @param elements the elements to select.
     */
    public void selectElements(List<IElement> elements) {
        // Builds one selection from every element that can be resolved, using the same
        // expand-and-retry lookup as selectElement. Elements whose adapter still cannot be found
        // are left out, and an empty list produces an empty selection.
        final CommonViewer viewer = getCommonViewer();
        final ModelElementAdapterCache adaptersCache = getContentProvider().getAdaptersCache();

        List<UmlExplorerAdapter> adaptersToSelect = new ArrayList<UmlExplorerAdapter>();
        for (IElement element : elements) {
            ModelElementAdapter adapter = adaptersCache.getAdapter(element);
            if (adapter != null) {
                adaptersToSelect.add(adapter);
            } else {
                IElement parentElement = (element instanceof IAbstractDiagram)
                        ? ((IAbstractDiagram) element).getOrigin() : element.getCompositionOwner();

                if ((parentElement != null) && !(parentElement instanceof IProject)) {
                    setExpandedState(parentElement, true);
                    adapter = adaptersCache.getAdapter(element);
                    if (adapter != null) {
                        adaptersToSelect.add(adapter);
                    }
                }
            }
        }
        viewer.setSelection(new StructuredSelection(adaptersToSelect), true);
    }

    /**
     * Checks the given element is a secondary link.
     */
    private boolean isSecondaryLink(IElement element) {
        // True for exactly five link types: dependency, element import, package import, usage and
        // package merge.
        if (element instanceof IDependency) {
            return true;
        }
        if (element instanceof IElementImport) {
            return true;
        }
        if (element instanceof IPackageImport) {
            return true;
        }
        if (element instanceof IUsage) {
            return true;
        }
        if (element instanceof IPackageMerge) {
            return true;
        }
        return false;
    }

    /**
     * Initializes action manager. All action are registered and the context menu is set.
     */
    private void initActionsManager() {
        // UmlNavigatorActionProvider reaches this manager through getActionsManager when it fills
        // the context menu.
        actionsManager = new UmlExplorerActionsManager(this);

    }

    public void setRootInput(IElement rootInput) {
        // Ignored once the tree is disposed, so late model events and session closing can call
        // this without their own check. Otherwise it sets both the root and the current input,
        // wraps a non-null root in a RootElementAdapter, and clears the viewer on null.
        if (getCommonViewer().getTree().isDisposed()) {
            return;
        }
        this.input = rootInput;
        this.rootInput = rootInput;
        getCommonViewer().setInput(rootInput == null ? null : new RootElementAdapter(rootInput));
    }

    public IElement getRootInput() {
        return rootInput;
    }

    public IElement getInput() {
        return input;
    }

    @Override
    public void init(IViewSite site) throws PartInitException {
        // Runs before createPartControl, so the objects built here are ready when the part control
        // wires its listeners.
        super.init(site);

        // Created here because createPartControl adds it as a tree selection listener and
        // sessionOpened adds it as a model listener.
        this.selectionHistory = new SelectionHistory(this);

        umlExplorerNavigateListener = new UmlExplorerNavigateListener(this);
        INavigationService navigationService = O.getDefault().getNavigateService();
        // Registered with the navigation service here and removed again in dispose.
        navigationService.addNavigationListener(umlExplorerNavigateListener);

        labelProvider = new UmlExplorerLabelProvider();
        new UmlExplorerActivateListener(this);

    }

}
