/*
 * Extends the platform's common navigator to show the workspace as a tree, with a browser pane
 * underneath that describes the selected project space. createPartControl builds the tree through
 * the superclass, adds the detail pane, activates the view's key binding context, sets the
 * workspace as input and then registers the selection listener. The static getNavigatorView and
 * refresh let other code, such as App after opening, saving or closing a project, find this view
 * in the active page and reload it. The workspace field feeds getInitialInput, and setWorkspace
 * keeps that field and the viewer input in step.
 */
package com.garvato.modelio.internal.app.impl.workspace.view;

import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.impl.projectinfo.ProjectInfo;
import com.garvato.modelio.internal.app.impl.workspace.model.Workspace;
import com.garvato.modelio.internal.app.services.App;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.INavigatorContentExtension;
import org.eclipse.ui.navigator.INavigatorContentService;

public class WorkspaceNavigatorView extends CommonNavigator {

    /**
     * Fills the detail pane from the tree selection; it reads the viewer's selection rather than
     * the event, so both event kinds behave alike.
     */
    private class ProjectSelectionListener implements SelectionListener {
        @Override
        public void widgetDefaultSelected(SelectionEvent event) {
            ISelection selection = getCommonViewer().getSelection();

            if (selection instanceof IStructuredSelection) {
                IStructuredSelection structuredSelection = (IStructuredSelection) selection;

                // An empty or multiple selection, or a selected file, leaves the previous text in
                // the pane.
                if (structuredSelection.size() == 1) {
                    // Only a single selected project space is described.
                    Object firstElement = structuredSelection.getFirstElement();
                    if (firstElement instanceof IProjectSpace) {
                        IProjectSpace projectSpace = (IProjectSpace) firstElement;
                        updateProjectDetails(projectSpace);
                    }
                }
            }
        }

        @Override
        public void widgetSelected(SelectionEvent event) {
            // A single click and a default selection (double click or Enter) produce the same
            // update.
            widgetDefaultSelected(event);
        }

        private void updateProjectDetails(IProjectSpace projectSpace) {

            IProject openedProject = App.getInstance().getOpenedProject();
            
            // The comparison is by identity: when the selected space is the one backing the opened
            // project, the richer summary of the opened project is shown; otherwise only the space
            // itself is described.
            if (openedProject!=null && openedProject.getProjectSpace() == projectSpace) {
                projectInfo.setText(new ProjectInfo().getSummaryInfo(App.getInstance().getOpenedProject()));
            }
            else {
                projectInfo.setText(new ProjectInfo().getSummaryInfo(projectSpace));
            }
            // Update the scrollable area size.
            Rectangle r = scrolledComposite.getClientArea();
            // Height is measured at the current client width, so wrapped text that grows taller
            // raises the minimum size and brings up the vertical scrollbar; the resize listener in
            // createDescription runs the same computation, and the two must change together.
            Point minSize = projectInfo.computeSize(r.width, SWT.DEFAULT);
            scrolledComposite.setMinSize(minSize.x, minSize.y-7);

        }
    }
    
    /**
     * Created in createPartControl and cleared in dispose; the tree it is attached to is disposed
     * with the view's controls.
     */
    private ProjectSelectionListener projectSelectionListener = null;

    
    @Override
    public void createPartControl(Composite parent) {

        // Take all space of the Composite.
        GridLayout viewLayout = new GridLayout(1, false);
        viewLayout.marginHeight = 0;
        viewLayout.marginWidth = 0;
        viewLayout.verticalSpacing = 0;
        viewLayout.horizontalSpacing = 0;
        // One column stacks the tree, the separator and the detail pane vertically, and the
        // GridData objects set on them below take effect only under this GridLayout.
        parent.setLayout(viewLayout);

        // Standard creation of navigation tree
        super.createPartControl(parent);

        // Take all space available in the Composite.
        GridData gd_viewer = new GridData(SWT.FILL, SWT.FILL, true, true);
        getCommonViewer().getTree().setLayoutData(gd_viewer);

        // Retrieve navigator content ...
        INavigatorContentService contentService = getCommonViewer().getNavigatorContentService();
        // The provider returned is not kept; the call is made only for its effect on the
        // extension.
        INavigatorContentExtension contentExtension = contentService.getContentExtensionById("com.garvato.modelio.app.WorkspaceNavigatorContentID");
        contentExtension.getContentProvider();

        // Create the bottom pane where project details are displayed.
        createDescription(parent);

        // Contextual menu shortcuts are enabled only when the "workspace view"
        // is focused
        IContextService contextService = getViewSite().getService(IContextService.class);
        // Context id is derived from VIEW_ID, i.e.
        // "com.garvato.modelio.app.WorkspaceNavigatorViewID.context".
        contextService.activateContext(VIEW_ID + ".context");

        // The superclass asks getInitialInput during super.createPartControl, while the workspace
        // field is still null on first creation, so the real input and the tooltip are applied
        // here.
        setWorkspace(App.getInstance().getWorkspace());
        
        projectSelectionListener = new ProjectSelectionListener();
        // Attached last, because its handler writes to projectInfo and scrolledComposite, which
        // exist only after createDescription.
        getCommonViewer().getTree().addSelectionListener(projectSelectionListener);
    }

    @Override
    public void dispose() {
        
        // Only the reference is dropped; the tree and its listeners go away with the controls in
        // super.dispose.
        projectSelectionListener = null;
        
        super.dispose();
    }

    /**
     * Return the WorkspaceView instance if it is active.
     * 
     * @return null if the WorkspaceView is not shown in the current workbench window.
     */
    public static WorkspaceNavigatorView getNavigatorView() {
        // Walks workbench, active window and active page in turn, and a null at any step means
        // there is no view to return.
        IWorkbench workbench = PlatformUI.getWorkbench();
        if (workbench == null) {
            return null;
        }

        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }

        IWorkbenchPage page = window.getActivePage();
        if (page == null) {
            return null;
        }

        IViewReference[] viewReferences = page.getViewReferences();
        for (IViewReference viewReference : viewReferences) {
            if (VIEW_ID.equals(viewReference.getId())) {
                // getView(false) does not restore the view, so a reference whose view has not been
                // created yet also yields null.
                return (WorkspaceNavigatorView) viewReference.getView(false);
            }
        }
        return null;
    }

    /**
     * Refresh the navigator.
     */
    static public void refresh() {
        // Does nothing when the view is not in the active page; otherwise it reapplies the
        // application's workspace and refreshes the whole tree, which redraws the opened or closed
        // icons.
        WorkspaceNavigatorView view = getNavigatorView();
        if (view != null) {
            view.setWorkspace(App.getInstance().getWorkspace());
            view.getCommonViewer().refresh();
        }
    }

    /**
     * Set the workspace viewed by this view.
     * @param workspace The workspace to view.
     */
    public void setWorkspace(IWorkspace workspace) {
        this.workspace = workspace;
        // The input is replaced only when it differs by equals, so passing the same workspace
        // again does not reset the viewer; the null check keeps equals off a null input.
        if ((getCommonViewer().getInput() == null) || !getCommonViewer().getInput().equals(workspace)) {
            getCommonViewer().setInput(workspace);
        }
        // The workspace must be non-null here, since its directory is read for the tooltip.
        setTitleToolTip(workspace.getDirectory().getAbsolutePath());
    }

    /**
     * @see org.eclipse.ui.navigator.CommonNavigator#getInitialInput()
     */
    @Override
    protected IAdaptable getInitialInput() {
        // The cast means workspace must be null or a Workspace; any other IWorkspace
        // implementation would throw ClassCastException.
        return (Workspace) workspace;
    }

    /**
     * Both pane fields are null until createDescription runs, and the selection and resize
     * handlers depend on them.
     */
    private ScrolledComposite scrolledComposite = null;
    
    
    private Browser projectInfo = null;

    /**
     * The view id.
     */
    private static String VIEW_ID = "com.garvato.modelio.app.WorkspaceNavigatorViewID";

    /**
     * The workspace
     */
    private IWorkspace workspace;

    /**
     * Create the description control.
     * 
     * @param parent
     *            the parent component.
     * @see #createPartControl(Composite)
     */
    private void createDescription(Composite parent) {
        // A full-width horizontal rule separating the tree from the detail pane.
        Label titleBarSeparator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
        GridData barData = new GridData(GridData.FILL_HORIZONTAL);
        titleBarSeparator.setLayoutData(barData);
        
        // Only vertical scrolling is offered; with expandHorizontal set below, the content always
        // follows the view's width.
        scrolledComposite = new ScrolledComposite(parent, SWT.V_SCROLL);
        GridLayout gl_scrolledComposite = new GridLayout(1, false);
        gl_scrolledComposite.marginHeight = 0;
        gl_scrolledComposite.marginWidth = 0;
        gl_scrolledComposite.horizontalSpacing = 0;
        gl_scrolledComposite.verticalSpacing = 0;
        scrolledComposite.setLayout(gl_scrolledComposite);

        // Take all space of the Composite.
        projectInfo = new Browser(scrolledComposite, SWT.MULTI | SWT.WRAP);
        // Font and background are copied from the tree so the pane reads as part of the same view.
        projectInfo.setFont(this.getCommonViewer().getControl().getFont());
        projectInfo.setBackground(getCommonViewer().getTree().getBackground());
        projectInfo.setForeground(UIColor.LABEL_TIP_FG);
        GridData gd_projectDetailsText = new GridData(SWT.FILL, SWT.FILL, true, true);
        projectInfo.setLayoutData(gd_projectDetailsText);
        scrolledComposite.setContent(projectInfo);
        
        // With both expand flags set, the browser is stretched to the client area but never shrunk
        // below the minimum size, so a scrollbar appears once that minimum height exceeds the
        // visible height.
        scrolledComposite.setExpandVertical(true);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.addControlListener(new ControlAdapter() {
            // Recomputed on every resize because wrapped text gets taller as the width shrinks;
            // narrowing the view raises the minimum height.
            public void controlResized(ControlEvent e) {
                Rectangle r = scrolledComposite.getClientArea();
                Point minSize = projectInfo.computeSize(r.width, SWT.DEFAULT);
                scrolledComposite.setMinSize(minSize.x, minSize.y-7);
            }
        });
        // The pane sits at the bottom with a fixed height hint and does not grab extra vertical
        // space, so the tree takes everything else.
        GridData gd_scrolledComposite = new GridData(SWT.FILL, SWT.BOTTOM, true, false);
        gd_scrolledComposite.heightHint = 192;
        scrolledComposite.setLayoutData(gd_scrolledComposite);
    }
}
