/*
 * Filters the JFace file tree. It hides hidden files and non-File elements, keeps every visible
 * directory whatever it contains, and keeps other files only when their name ends with one of the
 * configured extensions.
 */
package com.garvato.modelio.csdesigner.reverse.newwizard.filechooser;

import java.io.File;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * File filter displaying only files matching the selected extensions.
 */
class FileFilter extends ViewerFilter {

    private List<String> extensions;

    public FileFilter(List<String> extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean select(Viewer viewer, Object parentElement, Object element) {

        if (element instanceof File) {
            File f = ((File) element);
            if (f.isHidden())
                return false;
            if (f.isDirectory())
                return true;
            String name = f.getName();
            // Case-sensitive suffix match: ".cs" keeps "Main.cs" but not "Main.CS". An empty list
            // hides every file while still showing directories.
            for (String extension : extensions)
                if (name.endsWith(extension))
                    return true;

        }
        return false;
    }

    @Override
    public boolean isFilterProperty(Object element, String property) {
        // any property change may affect filtering
        return true;
    }
}
