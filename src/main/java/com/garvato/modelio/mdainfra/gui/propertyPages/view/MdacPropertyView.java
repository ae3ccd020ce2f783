/*
 * An Eclipse workbench view that displays an MDAC property page. It builds a property panel in its
 * parent composite, passes it models through setInput and refresh, and fills its toolbar with
 * actions filtered by the current selection. start records the modeling session, registers the
 * view as a part listener on the active page and starts a table updater bound to this view and the
 * page. stop removes the listener and stops the updater and panel; it also runs when the workbench
 * closes this view. The view owns its title image and disposes each one it replaces.
 */
package com.garvato.modelio.mdainfra.gui.propertyPages.view;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IMdacPropertyModel;
import com.garvato.modelio.api.mdac.IMdacPropertyView;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyPage;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.app.O;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class MdacPropertyView extends ViewPart implements IPartListener2, IMdacPropertyView {

    /**
     * Created in createPartControl. setInput, refresh and stop dereference it, so they must not
     * run before the control exists.
     */
    private IMdacPropertyPanel propertyPanel;

    /**
     * Built from the last descriptor passed to setPartImage and kept so it can be disposed when
     * replaced or when the view is disposed.
     */
    private Image titleImage;

    private MdacPropertyTableUpdater mdacPropertyTableUpdater;

    /**
     * Non-null only between start and stop. stop uses it to tell whether the page is open, so a
     * second stop call does nothing.
     */
    private IModelingSession modelingSession;

    public MdacPropertyView() {
    }

    @Override
    public void createPartControl(Composite parent) {
        propertyPanel = new MdacPropertyPanel(parent, null);
    }

    @Override
    public void setFocus() {
    }

    @Override
    public void setPartName(String title) {
        super.setPartName(title);
    }

    @Override
    public void setInput(IMdacPropertyModel propertyTable) {
        // Input that arrives after the panel's composite is disposed is dropped rather than passed
        // to a dead widget.
        if(propertyPanel.getComposite().isDisposed()){
            return;
        }
        propertyPanel.setInput(propertyTable);
    }

    @Override
    public void setActions(Collection<IMdacAction> mdacActions, List<IElement> selectedElements, IMdac javaMdac) {
        IToolBarManager toolbarManager = this.getViewSite().getActionBars().getToolBarManager();
        toolbarManager.removeAll();
        for (IMdacAction mdacAction : mdacActions) {
            if (mdacAction.accept(selectedElements.toArray(new IElement[selectedElements.size()]))) {
                IAction action = createAction(mdacAction, selectedElements, javaMdac);
                toolbarManager.add(action);
            }
        }

        toolbarManager.update(true);
    }

    /**
     * Accepted actions that are not active for the selection still appear but disabled. Only
     * enabled actions receive the selected elements, which their command later acts on.
     */
    private IAction createAction(IMdacAction mdacAction, List<IElement> selectedElements, IMdac javaMdac) {
        String name = mdacAction.getName();
        String label = mdacAction.getLabel();
        String tooltip = mdacAction.getTooltip();
        // May be null when no icon file is found.
        ImageDescriptor imageDescriptor = getImageDescriptor(javaMdac, mdacAction.getImagePath());

        IMdacContextualCommand command = mdacAction.getCommand();
        MdacPropertyAction action = new MdacPropertyAction(javaMdac, name, label, tooltip, imageDescriptor, command);
        if (!mdacAction.isActiveFor(selectedElements.toArray(new IElement[selectedElements.size()]), false)) {
            action.setEnabled(false);
        } else {
            action.setEnabled(true);
            action.setSelectedElements(selectedElements);
        }
        return action;
    }

    public void refresh() {
        if(propertyPanel.getComposite().isDisposed()){
            return;
        }
        propertyPanel.refresh();
    }

    @Override
    public void setPartImage(ImageDescriptor desc) {
        // A null descriptor leaves the current image in place.
        if (desc != null) {
            Image oldImage = titleImage;
            titleImage = desc.createImage();
            setTitleImage(titleImage);
            // The old image is disposed only after the new one is set as the title, so the view
            // never shows a disposed image.
            if (oldImage != null) {
                oldImage.dispose();
            }
        }
    }

    @Override
    public void dispose() {
        if (titleImage != null) {
            titleImage.dispose();
        }
        super.dispose();
    }

    @Override
    public void start(IModelingSession session, IMdacPropertyPage propertyPage) {
        modelingSession = session;
        // Relies on an active window and page existing at start. The listener is what lets
        // partClosed call stop when this view closes.
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        page.addPartListener(this);
        mdacPropertyTableUpdater = new MdacPropertyTableUpdater(this, propertyPage);
        mdacPropertyTableUpdater.start(session);
    }

    @Override
    public void stop() {
        if (modelingSession != null) { // Property page is opened
            IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
            // The page can be null, for example while the workbench is shutting down, so the
            // listener is removed only when one exists.
            if (page != null) {
                page.removePartListener(this);
            }

            mdacPropertyTableUpdater.stop(modelingSession);
            propertyPanel.stop();

            modelingSession = null;
        }

    }

    @Override
    public void partActivated(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partBroughtToTop(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partClosed(IWorkbenchPartReference partRef) {
        if (partRef instanceof IViewReference) {
            IViewReference viewRef = (IViewReference) partRef;
            // Only the closing of this exact view instance stops it. getView(false) does not
            // restore a view that is not already created.
            if (viewRef.getView(false) == this) {
                stop();
            }
        }
    }

    @Override
    public void partDeactivated(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partHidden(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partInputChanged(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partOpened(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partVisible(IWorkbenchPartReference partRef) {
    }

    @Override
    public void clearActions() {
        IToolBarManager toolbarManager = this.getViewSite().getActionBars().getToolBarManager();
        toolbarManager.removeAll();

        toolbarManager.update(true);
    }

    /**
     * An existing absolute file path is used as given. Otherwise the relative path is tried under
     * the module resources directory, then mda/<module name> in the project space, then
     * res/<language> and res/common under the client path, and the first candidate that is a file
     * wins. For example, "icons/a.png" that is missing from the module but present in res/common
     * resolves there.
     */
    private ImageDescriptor getImageDescriptor(IMdac mdac, String imagePath) {
        ImageDescriptor imageDescriptor = null;

        File tmpFile = null;
        File bitmapFile = new File(imagePath);

        // A relative path that happens to exist relative to the working directory fails isAbsolute
        // and still goes through the search.
        if (bitmapFile.exists() && bitmapFile.isFile() && bitmapFile.isAbsolute()) {
            tmpFile = new File(imagePath);
        } else {
            // look for relative bitmap in module directory
            File moduleDirectory = mdac.getConfiguration().getModuleResourcesPath();

            // Old location: project_space/mda/<name>
            File oldModuleDirectory = new File(mdac.getConfiguration().getProjectSpacePath(), "mda");
            File oldMdaDirectory = new File(oldModuleDirectory, mdac.getName());

            File modelioDirectory = O.getDefault().getClientPath();
            File langPath = new File(modelioDirectory, "res/" + O.getDefault().getLang());
            File commonPath = new File(modelioDirectory, "res/" + "common");

            tmpFile = new File(moduleDirectory, imagePath);
            if (!tmpFile.isFile()) {
                // Look for the resource in the old project_space/mda/<name> path
                tmpFile = new File(oldMdaDirectory, imagePath);
            }

            if (!tmpFile.isFile()) {
                tmpFile = new File(langPath, imagePath);
            }
            if (!tmpFile.isFile()) {
                tmpFile = new File(commonPath, imagePath);
            }

        }
        // create the image
        if (tmpFile.exists() && tmpFile.isFile()) {
            try {
                // Returns null when no candidate exists or the URL cannot be formed. The error is
                // only printed.
                imageDescriptor = ImageDescriptor.createFromURL(tmpFile.toURI().toURL());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        return imageDescriptor;
    }

}
