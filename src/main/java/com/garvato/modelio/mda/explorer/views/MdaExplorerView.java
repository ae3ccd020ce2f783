/*
 * Shows the open modeling session's model as a tree of adapter objects and lets the user select,
 * expand and rename elements in it. During init the view creates its view updater, model change
 * listener, selection history, actions manager and clipboard. During createPartControl it sets up
 * the viewer, the in-place name editor and the navigation and activation listeners, then registers
 * as a session listener. sessionOpened attaches those helpers to the session's model and shows the
 * project, and sessionClosed detaches them and clears the tree. The selection and expansion
 * methods turn model elements into adapters through the content provider's cache, expanding
 * composition owners first so that missing adapters get built.
 */
package com.garvato.modelio.mda.explorer.views;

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
import com.garvato.modelio.mda.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.mda.explorer.model.MdaExplorerAdapter;
import com.garvato.modelio.mda.explorer.model.MdaExplorerContentProvider;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapterCache;
import com.garvato.modelio.mda.explorer.model.RootElementAdapter;
import com.garvato.modelio.mda.explorer.views.history.SelectionHistory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider;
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
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.INavigatorContentExtension;
import org.eclipse.ui.navigator.INavigatorContentService;

public class MdaExplorerView extends CommonNavigator implements ISessionListener, IExplorerView {

	/**
	 * Serves both as the view ID and as the key for looking up the navigator content extension in
	 * createPartControl.
	 */
	public static final String CONTENT_NAVIGATOR_ID = "com.garvato.modelio.mda.MdaExplorerContentID";

	/**
	 * View ID of the MDA explorer.
	 */
	public static final String VIEW_ID = CONTENT_NAVIGATOR_ID;

	/**
	 * input is the element currently wrapped as the tree root, and rootInput is the last element
	 * given to setRootInput; setInput changes only input, so the two can differ.
	 */
	protected IElement input = null;
	protected IElement rootInput = null;
	private MdaExplorerActionsManager actionsManager;
	private MdaExplorerActivateSender activateSender;
	private MdaExplorerContentProvider contentProvider;
	private MdaExplorerPickingManager explorerPickingManager;
	private MdaExplorerLabelProvider labelProvider;
	private IModelingSession modelingSession;
	private ElementNameModifier nameModifier;
	private SelectionHistory selectionHistory;
	private MdaExplorerNavigateListener umlExplorerNavigateListener;
	private MdaTreeViewerListener umlTreelistener;
	private MdaExplorerViewUpdater viewUpdater = null;
	private MdaExplorerModelChangeListener modelChangeListener;
	/**
	 * Created in initEditor, added to the tree as a mouse listener when a session opens, and
	 * removed again when it closes.
	 */
	private MdaExplorerEditorActivationStrategy actSupport = null;
	private Clipboard clipboard;

	@Override
	public void createPartControl(Composite parent) {
		// The superclass builds the CommonViewer, and every getCommonViewer call below depends on
		// it.
		super.createPartControl(parent);
		// With no sorter, children appear in exactly the order the content provider returns them.
		getCommonViewer().setSorter(null);
		getCommonViewer().setAutoExpandLevel(1);

		INavigatorContentService contentService = getCommonViewer().getNavigatorContentService();
		INavigatorContentExtension contentExtension = contentService.getContentExtensionById(this.getContentProviderId());
		// The cast requires the extension registered under getContentProviderId to supply an
		// MdaExplorerContentProvider, and a subclass overriding that id must keep this true.
		this.contentProvider = (MdaExplorerContentProvider) contentExtension.getContentProvider();

		this.labelProvider = new MdaExplorerLabelProvider();
		getCommonViewer().setLabelProvider(
				new DecoratingStyledCellLabelProvider(new MdaStyledLabelProviderAdapter(this.labelProvider), PlatformUI
						.getWorkbench().getDecoratorManager().getLabelDecorator(), null));

		// The editor, navigation listener and activation sender are set up before the view
		// registers for session events, because sessionOpened adds actSupport to the tree.
		initEditor();
		initApplicationEvents();

		this.explorerPickingManager = new MdaExplorerPickingManager(this);
		this.umlTreelistener = new MdaTreeViewerListener(this);
		getCommonViewer().addTreeListener(this.umlTreelistener);

		setTitleToolTip("");

		// Registering last means sessionOpened can only run once the picking manager, the tree
		// listener and actSupport all exist.
		O.getDefault().getSessionService().addSessionListener(this);
	}

	/**
	 * Stops the view from reacting to navigation events, and enableNavigationListener re-adds the
	 * same listener instance.
	 */
	public void disableNavigationListener() {
		INavigationService navigationService = O.getDefault().getNavigateService();
		navigationService.removeNavigationListener(this.umlExplorerNavigateListener);
	}

	@Override
	public void dispose() {
		// Runs the normal close path so the model, picking and tree listeners are removed while
		// the session is still known; the null check covers a view that never saw a session.
		if (this.modelingSession != null)
			sessionClosed(this.modelingSession);

		O.getDefault().getSessionService().removeSessionListener(this);

		INavigationService navigationService = O.getDefault().getNavigateService();
		navigationService.removeNavigationListener(this.umlExplorerNavigateListener);

		if (this.explorerPickingManager != null)
			this.explorerPickingManager.dispose();
		if (this.clipboard != null) {
			this.clipboard.dispose();
		}
		if (this.actionsManager != null)
			this.actionsManager.dispose();
		super.dispose();
	}

	public void enableNavigationListener() {
		INavigationService navigationService = O.getDefault().getNavigateService();
		navigationService.addNavigationListener(this.umlExplorerNavigateListener);
	}

	public MdaExplorerActionsManager getActionsManager() {
		return this.actionsManager;
	}

	public MdaExplorerContentProvider getContentProvider() {
		return this.contentProvider;
	}

	public IElement getInput() {
		return this.input;
	}

	public IElement getRootInput() {
		return this.rootInput;
	}

	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);

		this.viewUpdater = new MdaExplorerViewUpdater(this);
		this.modelChangeListener = new MdaExplorerModelChangeListener(this);
		this.selectionHistory = new SelectionHistory(this);

		initActionsManager();
		IContextService contextService = getViewSite().getService(IContextService.class);
		contextService.activateContext("com.garvato.modelio.bindings.context.MdaExplorerViewID");
		getViewSite().getActionBars().getMenuManager().removeAll();
		getViewSite().getActionBars().getMenuManager().update();
		this.clipboard = new Clipboard(Display.getCurrent());

	}

	/**
	 * Link elements (dependencies, imports, usages, merges) are shown under a dependency container
	 * below their owner, so the owner and that container are expanded first. If the element has no
	 * cached adapter yet, expanding its owner makes the content provider build one, and the lookup
	 * is tried again. If the owner is null or the project, nothing is expanded, and without an
	 * adapter nothing is selected.
	 */
	public void selectElement(IElement element) {
		CommonViewer viewer = getCommonViewer();
		ModelElementAdapterCache adaptersCache = getContentProvider().getAdaptersCache();

		if (isSecondaryLink(element)) {
			IElement parentElement = element.getCompositionOwner();
			setExpandedState(parentElement, true);
			ModelElementAdapter parentAdapter = adaptersCache.getAdapter(parentElement);
			if (parentAdapter != null) {
				DependencyContainerAdapter dependencyAdapter = parentAdapter.getDependencyAdapter();
				if (dependencyAdapter != null)
					viewer.setExpandedState(dependencyAdapter, true);
			}
		}

		ModelElementAdapter adapter = adaptersCache.getAdapter(element);
		if (adapter != null)
			viewer.setSelection(new StructuredSelection(adapter), true);
		else {
			IElement parentElement = element.getCompositionOwner();
			// For example, an uncached element owned directly by the project falls through here
			// and no selection is made.
			if ((parentElement != null) && !(parentElement instanceof IProject)) {
				setExpandedState(parentElement, true);
				adapter = adaptersCache.getAdapter(element);
				if (adapter != null)
					viewer.setSelection(new StructuredSelection(adapter), true);
			}
		}
	}

	/**
	 * Uses the same adapter lookup and owner expansion as selectElement but skips the
	 * dependency-container step, and drops elements that still have no adapter. All adapters are
	 * selected in one call, so an empty list clears the selection.
	 */
	public void selectElements(List<IElement> elements) {
		CommonViewer viewer = getCommonViewer();
		ModelElementAdapterCache adaptersCache = getContentProvider().getAdaptersCache();
		List<MdaExplorerAdapter> adaptersToSelect = new ArrayList<MdaExplorerAdapter>();

		for (IElement element : elements) {
			ModelElementAdapter adapter = adaptersCache.getAdapter(element);
			if (adapter != null)
				adaptersToSelect.add(adapter);
			else {
				IElement parentElement = element.getCompositionOwner();
				if ((parentElement != null) && !(parentElement instanceof IProject)) {
					setExpandedState(parentElement, true);
					adapter = adaptersCache.getAdapter(element);
					if (adapter != null)
						adaptersToSelect.add(adapter);
				}
			}
		}

		viewer.setSelection(new StructuredSelection(adaptersToSelect), true);
	}

	@Override
	public void sessionClosed(IModelingSession session) {
		// modelingSession must still be set here, since it is dereferenced before being nulled, so
		// the listeners are removed before the reference is dropped.
		this.viewUpdater.stop();
		this.modelingSession.getModel().removeModelListener(this.modelChangeListener);
		this.modelingSession.getModel().removeStatusListener(this.modelChangeListener);

		Tree tree = getCommonViewer().getTree();
		// These checks cover the tree widget having already been disposed by the time the session
		// closes.
		if (!tree.isDisposed())
			tree.removeMouseListener(this.actSupport);
		
		
		if (!tree.isDisposed())
			tree.removeSelectionListener(this.selectionHistory);
		
		this.modelingSession.getModel().removeModelListener(this.selectionHistory);

		IPickingProviderService pickingService = O.getDefault().getPickingProviderService();
		pickingService.removePickingProvider(this.explorerPickingManager);
		this.modelingSession = null;

		// Clears both input fields and, through setRootInput, the viewer input.
		if (!tree.isDisposed())
			setRootInput(null);
	}

	@Override
	public void sessionOpened(IModelingSession session) {
		// Only the first session is taken; a sessionOpened while one is already held is ignored.
		if (this.modelingSession == null) {
			this.modelingSession = session;
			this.viewUpdater.start(this.modelingSession);
			this.modelingSession.getModel().addModelListener(this.modelChangeListener);
			this.modelingSession.getModel().addStatusListener(this.modelChangeListener);

			IPickingProviderService pickingService = O.getDefault().getPickingProviderService();
			pickingService.addPickingProvider(this.explorerPickingManager);

			getCommonViewer().getTree().addSelectionListener(this.selectionHistory);
			this.modelingSession.getModel().addModelListener(this.selectionHistory);
			getCommonViewer().getTree().addMouseListener(this.actSupport);

			// Shows the project as the root and sets both input and rootInput.
			setRootInput(session.getModel().getProject());
		}
	}

	/**
	 * Looks up the element's adapter and sets its state directly if one exists. Otherwise it
	 * recursively expands the composition owner with true, not with the requested state, so that
	 * the owner's children adapters get created. When the chain reaches a null or project owner,
	 * it expands the root adapter's first child instead. Example: C owned by B, B owned by A, A
	 * owned by the project, none cached; the recursion reaches A and expands the root's first
	 * child, then A is expanded, then B, and finally C is set to the requested state.
	 */
	public void setExpandedState(IElement element, boolean expanded) {
		CommonViewer viewer = getCommonViewer();
		ModelElementAdapterCache adaptersCache = getContentProvider().getAdaptersCache();
		ModelElementAdapter adapter = adaptersCache.getAdapter(element);

		if (adapter != null)
			viewer.setExpandedState(adapter, expanded);
		else {
			IElement parentElement = element.getCompositionOwner();
			if ((parentElement != null) && !(parentElement instanceof IProject))
				setExpandedState(parentElement, true);
			else {
				// expand root adapter
				Object viewerInput = viewer.getInput();
				if (viewerInput instanceof RootElementAdapter) {
					RootElementAdapter rootAdapter = (RootElementAdapter) viewerInput;
					List<MdaExplorerAdapter> children = rootAdapter.getChildrenAdapters();
					// Only the first root child is expanded, and an empty root is left untouched.
					if (children.size() > 0)
						viewer.setExpandedState(children.get(0), expanded);
				}
			}

			adapter = adaptersCache.getAdapter(element);
			if (adapter != null)
				viewer.setExpandedState(adapter, expanded);
		}
	}

	/**
	 * Re-roots the tree on another element while keeping rootInput, for example to focus on one
	 * part of the project.
	 */
	public void setInput(IElement element) {
		this.input = element;
		getCommonViewer().setInput(new RootElementAdapter(this.input));
	}

	public void setRootInput(IElement element) {
		this.input = element;
		this.rootInput = element;
		// A null element clears the viewer rather than wrapping null in a RootElementAdapter.
		if (element == null)
			getCommonViewer().setInput(null);
		else
			getCommonViewer().setInput(new RootElementAdapter(this.rootInput));
	}

	/**
	 * Subclasses can override this to look up a different content extension in createPartControl.
	 */
	protected String getContentProviderId() {
		return VIEW_ID;
	}

	@Override
	protected IAdaptable getInitialInput() {
		return null;
	}

	private void initActionsManager() {
		this.actionsManager = new MdaExplorerActionsManager(this);
	}

	private void initApplicationEvents() {
		this.umlExplorerNavigateListener = new MdaExplorerNavigateListener(this);
		INavigationService navigationService = O.getDefault().getNavigateService();
		navigationService.addNavigationListener(this.umlExplorerNavigateListener);

		this.activateSender = new MdaExplorerActivateSender(this);
		getCommonViewer().getTree().addMouseListener(this.activateSender);
	}

	/**
	 * Installs one text cell editor bound to the "name" column property, with ElementNameModifier
	 * reading and writing the value. actSupport decides which events start editing, and the
	 * tabbing flags let Tab move between neighbouring rows.
	 */
	private void initEditor() {
		TextCellEditor editor = new TextCellEditor(getCommonViewer().getTree(), SWT.NONE);

		// Ctrl+A selects the whole text while editing a name
		editor.getControl().addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent e) {

			}

			@Override
			public void keyReleased(KeyEvent e) {
				// MOD1 is Ctrl on most platforms and Command on macOS.
				if ((e.stateMask &= SWT.MOD1) != 0 && e.keyCode == 'a') {
					Object source = e.getSource();
					if (source instanceof Text) {
						Text text = (Text) source;
						text.selectAll();
					}
				}
			}

		});

		TextCellEditor[] cellEditors = { editor };

		getCommonViewer().setCellEditors(cellEditors);
		getCommonViewer().setColumnProperties(new String[] { "name" });

		this.nameModifier = new ElementNameModifier(this);

		getCommonViewer().setCellModifier(this.nameModifier);
		this.actSupport = new MdaExplorerEditorActivationStrategy(getCommonViewer());
		TreeViewerEditor.create(getCommonViewer(), null, this.actSupport, ColumnViewerEditor.TABBING_HORIZONTAL
				| ColumnViewerEditor.TABBING_MOVE_TO_ROW_NEIGHBOR | ColumnViewerEditor.TABBING_VERTICAL
				| ColumnViewerEditor.KEYBOARD_ACTIVATION);

	}

	/**
	 * These five link kinds are the ones that selectElement looks for under the owner's dependency
	 * container.
	 */
	private boolean isSecondaryLink(IElement element) {
		if ((element instanceof IDependency) || (element instanceof IElementImport)
				|| (element instanceof IPackageImport) || (element instanceof IUsage)
				|| (element instanceof IPackageMerge)) {
			return true;
		}
		return false;
	}
}
