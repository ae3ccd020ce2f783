package com.garvato.modelio.diagram.browser.view;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.INavigationListener;
import com.garvato.modelio.core.app.events.INavigationService;
import com.garvato.modelio.core.app.events.IPickingProviderService;
import com.garvato.modelio.core.app.events.ISessionListener;
import com.garvato.modelio.core.ui.ModelElementAdapter;
import com.garvato.modelio.diagram.browser.model.IBrowserModel;
import com.garvato.modelio.diagram.browser.model.byset.BySetModel;
import com.garvato.modelio.diagram.browser.model.core.DiagramRef;

import java.util.ArrayList;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewerEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;

/**
 * The diagram browser view. Manage everything before making action.
 * 
 * @see IBrowserModel
 */
public class BrowserView extends CommonNavigator implements INavigationListener, ISessionListener {
    /**
     * The browser view ID.
     */
    public static final String VIEW_ID = "com.garvato.modelio.diagram.browser.BrowserViewID";

    /**
     * The browser content provider ID.
     */
    public static final String CONTENT_NAVIGATOR_ID = "com.garvato.modelio.diagram.browser.BrowserContentID";

    private IBrowserModel model;
    private IModelingSession modelingSession;
    private ITreeViewerListener expandlistener;
    BrowserModelChangeListener modelChangeListener;
    private BrowserActivateSender activateSender;
    private BrowserActivationStrategy actSupport = null;
    private BrowserPickingManager pickingManager;

    /**
     * Unused
     * 
     * @see org.eclipse.ui.navigator.CommonNavigator#getInitialInput()
     */
    @Override
    protected IAdaptable getInitialInput() {
        return null;
    }

    /**
     * Create part controls.
     * 
     * @see org.eclipse.ui.navigator.CommonNavigator#createPartControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createPartControl(Composite parent) {
        super.createPartControl(parent);
        // The view opens with the by-set model; switchBrowserModel changes it later.
        configureBrowser(new BySetModel());
        // Must follow configureBrowser, because initEditor reads model to get the cell modifier.
        initEditor();

        // Context
        IContextService service = getViewSite().getService(IContextService.class);
        service.activateContext("com.garvato.modelio.diagram.browser.ContextID");

        // Removes every contribution from the view menu and refreshes it, so the view shows no
        // menu items.
        getViewSite().getActionBars().getMenuManager().removeAll();
        getViewSite().getActionBars().getMenuManager().update();

        // Modelio and Eclipse related settings
        setTitleToolTip("");
        expandlistener = new ExpandCollapseListener();
        getCommonViewer().addTreeListener(expandlistener);
        // actSupport is only created by initEditor, so initEditor must run before this line or a
        // null listener would be added.
        getCommonViewer().getTree().addMouseListener(actSupport);
        O.getDefault().getSessionService().addSessionListener(this);
    }

    /**
     * Stop listening to sessions, disconnect from the current one and dispose
     * the view.
     */
    @Override
    public void dispose() {
        // Stops listening first, so no session can connect while the view is being disposed.
        O.getDefault().getSessionService().removeSessionListener(this);
        // Only an open session has listeners to remove; with no session, disconnecting would try
        // to remove them from a null model.
        if (modelingSession != null) {
            disconnectFromSession(modelingSession);
        }
        super.dispose();
    }

    /**
     * Session listened method that set the browser to the new session.
     * 
     * @see com.garvato.modelio.core.app.events.ISessionListener#sessionOpened(com.garvato.modelio.core.IModelingSession)
     */
    @Override
    public void sessionOpened(IModelingSession session) {
        modelingSession = session;
        connectToSession(session);
    }

    /**
     * Session listened method that set the browser to the closed session.
     * <p>
     * To use the browser view, a session have to be opened.
     * 
     * @see com.garvato.modelio.core.app.events.ISessionListener#sessionClosed(com.garvato.modelio.core.IModelingSession)
     */
    @Override
    public void sessionClosed(IModelingSession session) {
        // Listeners are removed from the closing session's model before the field is cleared; the
        // order leaves no listener attached to a closed model.
        disconnectFromSession(session);
        modelingSession = null;
    }

    /**
     * Select an element.
     * 
     * @param element
     *            a {@link IElement}
     */
    public void selectElement(IElement element) {
        CommonViewer viewer = getCommonViewer();
        viewer.setSelection(new StructuredSelection(element), true);
    }

    /**
     * Switch from a browser model to another.
     * 
     * @param newModel
     *            the browser model to use as NewModel
     */
    public void switchBrowserModel(IBrowserModel newModel) {
        configureBrowser(newModel);
        getCommonViewer().refresh();
        // Expands the root and its direct children after the new model has rebuilt the tree.
        getCommonViewer().expandToLevel(2);
    }

    @Override
    public void navigateTo(IElement newSelected) {
        this.selectElement(newSelected);
    }

    /**
     * Return the modeling session handled by this browser view.
     * 
     * @return the current modeling session
     */
    public IModelingSession getModelingSession() {
        return modelingSession;
    }

    /**
     * Return the diagram hierarchic model used by the browser view.
     * 
     * @return the current diagram browser model
     */
    public IBrowserModel getBrowserModel() {
        return this.model;
    }

    /**
     * Get the content provider ID.
     */
    protected String getContentProviderId() {
        return CONTENT_NAVIGATOR_ID;
    }

    /**
     * Create the common viewer object used for this view.
     * 
     * @param aParent
     *            The parent composite
     * @see org.eclipse.ui.navigator.CommonNavigator#createCommonViewerObject(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected CommonViewer createCommonViewerObject(Composite aParent) {
        return new ModifiedCommonViewer(getViewSite().getId(), aParent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
    }

    /**
     * Connection to the current model.
     * 
     * @param session
     *            The working session
     */
    private void connectToSession(IModelingSession session) {
        // Only checked when assertions are enabled; with a null session the next line fails.
        assert (session != null);
        getCommonViewer().setInput(session.getModel().getProject());
        modelChangeListener = new BrowserModelChangeListener(this);
        // Uses the field rather than the parameter, so the caller must assign modelingSession
        // before calling; sessionOpened does this first.
        modelingSession.getModel().addModelListener(modelChangeListener);
        modelingSession.getModel().addStatusListener(modelChangeListener);

        INavigationService navigationService = O.getDefault().getNavigateService();
        // Each connect adds listeners that disconnectFromSession must remove, or they would stay
        // registered after close.
        navigationService.addNavigationListener(this);

        activateSender = new BrowserActivateSender();
        getCommonViewer().getTree().addMouseListener(activateSender);

        pickingManager = new BrowserPickingManager(this);
        IPickingProviderService pickingService = O.getDefault().getPickingProviderService();
        pickingService.addPickingProvider(pickingManager);
    }

    /**
     * Disconnection from the current session.
     * 
     * @param session
     */
    private void disconnectFromSession(IModelingSession session) {
        assert (session != null);
        IPickingProviderService pickingService = O.getDefault().getPickingProviderService();
        pickingService.removePickingProvider(pickingManager);
        pickingManager = null;

        // The tree may already be disposed when this runs from dispose, and touching a disposed
        // widget fails.
        if (!getCommonViewer().getTree().isDisposed()) {
            getCommonViewer().getTree().removeMouseListener(activateSender);
        }
        activateSender = null;

        INavigationService navigationService = O.getDefault().getNavigateService();
        navigationService.removeNavigationListener(this);

        session.getModel().removeModelListener(modelChangeListener);
        session.getModel().removeStatusListener(modelChangeListener);
        modelChangeListener = null;
        // Clearing the input empties the tree; the FlatContentProvider, for one, returns no roots
        // for a null input.
        if (!getCommonViewer().getTree().isDisposed()) {
            getCommonViewer().setInput(null);
        }
    }

    /**
     * Initialize the cell editor stuff.
     * <p>
     * This concerns diagram renaming.
     * </p>
     */
    private void initEditor() {
        TextCellEditor[] cellEditors = new TextCellEditor[1];
        TextCellEditor editor = new TextCellEditor(getCommonViewer().getTree(), SWT.NONE);
        // Add Keyboard shorcuts to text cell editor
        editor.getControl().addKeyListener(new KeyListener() {

            @Override
            public void keyReleased(KeyEvent event) {
                // Selects the whole rename text when the key is released with MOD1 held; sources
                // other than a Text widget are ignored.
                if (((event.stateMask &= SWT.MOD1) != 0) && (event.keyCode == 97)) {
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
        cellEditors[0] = editor;
        getCommonViewer().setCellEditors(cellEditors);
        String[] properties = new String[1];
        // The single column property is "name"; the model's cell modifier receives it to rename
        // diagrams.
        properties[0] = "name";
        getCommonViewer().setColumnProperties(properties);
        getCommonViewer().setCellModifier(model.getLabelEditor(this));

        actSupport = new BrowserActivationStrategy(getCommonViewer());
        // actSupport decides which events start editing; the same object is also added as a mouse
        // listener in createPartControl.
        TreeViewerEditor.create(getCommonViewer(), null, actSupport, ColumnViewerEditor.TABBING_HORIZONTAL
                | ColumnViewerEditor.TABBING_MOVE_TO_ROW_NEIGHBOR | ColumnViewerEditor.TABBING_VERTICAL
                | ColumnViewerEditor.KEYBOARD_ACTIVATION);
    }

    /**
     * Hook a its own model to the browser. Change the label provider, content
     * provider, sorter, etc.
     * <p>
     * Method useful if we want to change the type of model displayed.
     * </p>
     * 
     * @param newModel
     *            the new model to use in display
     */
    private void configureBrowser(IBrowserModel newModel) {
        this.model = newModel;
        // The content, label, sorter and cell modifier all come from the same model, so switching
        // models replaces all four together.
        getCommonViewer().setContentProvider(model.getContentProvider());
        getCommonViewer().setLabelProvider(model.getLabelProvider(this));
        getCommonViewer().setSorter(model.getSorter());
        getCommonViewer().setCellModifier(model.getLabelEditor(this));
    }

    /**
     * When a tree node is expanded or collapsed, refresh the element.
     */
    class ExpandCollapseListener implements ITreeViewerListener {

        @Override
        public void treeCollapsed(TreeExpansionEvent event) {
            // Deferred so the label update runs after the viewer has finished the collapse.
            Display.getCurrent().asyncExec(new Runnable() {

                @Override
                public void run() {
                    event.getTreeViewer().update(event.getElement(), null);
                }
            });
        }

        @Override
        public void treeExpanded(TreeExpansionEvent event) {
            // Deferred so the label update runs after the viewer has finished the expansion.
            Display.getCurrent().asyncExec(new Runnable() {

                @Override
                public void run() {
                    event.getTreeViewer().update(event.getElement(), null);
                }
            });
        }
    }

    /**
     * Our own {@link CommonViewer}.
     */
    class ModifiedCommonViewer extends CommonViewer {
        /**
         * Constructor.
         * <p>
         * Inherits from {@link CommonViewer}.
         * </p>
         * 
         * @param aViewerId
         *            the viewer ID
         * @param aParent
         *            the parent to which we attach the viewer
         * @param aStyle
         *            the the table style
         */
        public ModifiedCommonViewer(String aViewerId, Composite aParent, int aStyle) {
            super(aViewerId, aParent, aStyle);
        }

        /**
         * Return the selection.
         * <p>
         * Map the selection if needed.
         * </p>
         * 
         * @see org.eclipse.ui.navigator.CommonViewer#getSelection()
         * @return the selection
         */
        @Override
        public ISelection getSelection() {
            // Every caller of getSelection gets the remapped selection, never the raw tree items.
            return remap(super.getSelection());
        }

        /**
         * Map the selection.
         * 
         * @param selection
         *            the current selection
         * @return a fixed up selection.
         */
        private ISelection remap(ISelection selection) {
            // Order and count are kept: each selected object maps to exactly one entry. Selections
            // that are not structured are returned unchanged.
            if (selection instanceof IStructuredSelection) {
                Object[] objects = ((IStructuredSelection) selection).toArray();
                ArrayList<Object> selectedObjects = new ArrayList<Object>(objects.length);
                for (Object o : objects) {
                    if (o instanceof DiagramRef) {
                        // A DiagramRef is replaced by an adapter on the diagram it references, not
                        // on the reference itself.
                        DiagramRef ref = (DiagramRef) o;
                        selectedObjects.add(
                                new ModelElementAdapter(ref.getReferencedDiagram()));
                    } else if (o instanceof IElement) {
                        selectedObjects.add(new ModelElementAdapter(
                                (IElement) o));
                    } else {
                        // Objects that are neither a DiagramRef nor an IElement pass through as
                        // they are.
                        selectedObjects.add(o);
                    }
                }
                return new StructuredSelection(selectedObjects);
            }
            return selection;
        }
    }
}
