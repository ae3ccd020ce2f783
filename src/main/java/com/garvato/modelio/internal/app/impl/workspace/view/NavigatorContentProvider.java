package com.garvato.modelio.internal.app.impl.workspace.view;

import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;

import java.io.File;
import java.util.Arrays;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content of the workspace navigator: the project spaces of the workspace, and under each the
 * files and folders of its project directory.
 */
public class NavigatorContentProvider implements ITreeContentProvider {

    private static final Object[] NO_CHILDREN = new Object[0];

    @Override
    public Object[] getElements(Object inputElement) {
        // The workspace is the viewer input; its project spaces are the roots of the tree.
        if (inputElement instanceof IWorkspace) {
            return ((IWorkspace) inputElement).getProjects().toArray();
        }
        return NO_CHILDREN;
    }

    @Override
    public Object[] getChildren(Object parentElement) {
        File directory = null;
        if (parentElement instanceof IProjectSpace) {
            directory = ((IProjectSpace) parentElement).getProjectDirectory();
        } else if (parentElement instanceof File) {
            directory = (File) parentElement;
        }
        if (directory == null) {
            return NO_CHILDREN;
        }
        // listFiles is null for a plain file or an unreadable directory.
        File[] files = directory.listFiles();
        if (files == null) {
            return NO_CHILDREN;
        }
        Arrays.sort(files);
        return files;
    }

    @Override
    public Object getParent(Object element) {
        if (element instanceof File) {
            return ((File) element).getParentFile();
        }
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        if (element instanceof IProjectSpace) {
            return true;
        }
        if (element instanceof File) {
            return ((File) element).isDirectory();
        }
        return false;
    }

    @Override
    public void dispose() {
        // Nothing to release
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // The tree is read from the input on each refresh
    }
}
