/*
 * Supplies the icon and the label for each node of the workspace navigator tree. Project spaces
 * get an opened or a closed icon, with a separate pair for redirected project spaces, and files
 * get a folder or a file icon. The six images are created together in the constructor and released
 * together in dispose, so every image handed out by getImage belongs to this provider and stays
 * valid only until dispose runs.
 */
package com.garvato.modelio.internal.app.impl.workspace.view;

import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.impl.workspace.model.ProjectSpace;
import com.garvato.modelio.internal.app.impl.workspace.model.RedirectedProjectSpace;

import java.io.File;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class NavigatorLabelProvider implements ILabelProvider {

    /**
     * Each image field is null before the constructor fills it and again after dispose, so
     * getImage on a disposed provider returns null.
     */
    private Image openedProjectImage = null;
    private Image closedProjectImage = null;
    private Image folderImage = null;
    private Image fileImage = null;
    private Image openedRedirProjectImage = null;
    private Image closedRedirProjectImage = null;

    @Override
    public Image getImage(Object element) {
        // The ProjectSpace test comes first, so an element that would match both class tests takes
        // the plain project icons; an IProjectSpace of any other class falls through and gets no
        // image.
        if (element instanceof ProjectSpace) {
            IProjectSpace projectSpace = (IProjectSpace) element;
            
            if (projectSpace.isOpened()) {
                return openedProjectImage;
            }
            return closedProjectImage;
        } else if (element instanceof RedirectedProjectSpace) {
            IProjectSpace projectSpace = (IProjectSpace) element;
            
            if (projectSpace.isOpened()) {
                return openedRedirProjectImage;
            }
            return closedRedirProjectImage;
        } else if (element instanceof File) {
            File f = (File) element;
            
            // isDirectory asks the file system on every call and is false for a path that does not
            // exist, so a deleted folder is drawn with the file icon.
            return f.isDirectory() ? folderImage : fileImage;
        }
        return null;
    }

    @Override
    public String getText(Object element) {
        // Unlike getImage, this accepts any IProjectSpace, so every project space gets a label
        // even when it has no icon.
        if (element instanceof IProjectSpace) {
            IProjectSpace projectSpace = (IProjectSpace)element;
            
            return projectSpace.getName();
        } else if (element instanceof File) {
            return ((File) element).getName();
        }
        // The fallback is the class description, for example "class java.lang.Integer" for an
        // Integer element.
        return new String(element.getClass().toString());
    }

    /**
     * Listeners are not stored and isLabelProperty is always false, so labels change on screen
     * only when the viewer itself refreshes.
     */
    @Override
    public void addListener(ILabelProviderListener listener) {
    }

    @Override
    public void dispose() {
        // SWT images hold native resources that garbage collection does not free, so each one is
        // disposed explicitly and its field cleared.
        this.openedProjectImage.dispose();
        this.openedProjectImage = null;
        
        this.closedProjectImage.dispose();
        this.closedProjectImage = null;
        
        this.openedRedirProjectImage.dispose();
        this.openedRedirProjectImage = null;
        
        this.closedRedirProjectImage.dispose();
        this.closedRedirProjectImage = null;
        
        this.folderImage.dispose();
        this.folderImage = null;

        this.fileImage.dispose();
        this.fileImage = null;
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
    }
    
    
    /**
     * createImage needs an SWT display, so the provider must be built on the UI thread while the
     * workbench is running.
     */
    public NavigatorLabelProvider() {
        this.openedProjectImage = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.app.internal", "icons/navOpenedProject_16.png").createImage();
        this.closedProjectImage = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.app.internal", "icons/navClosedProject_16.png").createImage();
        this.openedRedirProjectImage= AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.app.internal", "icons/navOpenedRedirProject_16.png").createImage();
        this.closedRedirProjectImage= AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.app.internal", "icons/navClosedRedirProject_16.png").createImage();
        this.folderImage = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.app.internal", "icons/navFolder_16.png").createImage();
        this.fileImage = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.app.internal", "icons/navFile_16.png").createImage();
    }
    
}
