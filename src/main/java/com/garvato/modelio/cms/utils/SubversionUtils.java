package com.garvato.modelio.cms.utils;

import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.nio.file.FileSystemException;
import java.util.ArrayList;
import java.util.Collection;

import org.modelio.metamodel.uml.infrastructure.AbstractProject;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class SubversionUtils {

    private SubversionUtils() {
        // not applicable
    }

    /**
     * 
     * @param el an element
     * @return is the element is a "visible" folder, that is to say :
     *         <ul>
     *         <li>if it is linked to nothing</li>
     *         <li>if its parent is a project</li>
     *         </ul>
     */
    public static boolean isVisibleRoot(MObject el) {
        // An element with no owner is also a visible root.
        MObject parent = el.getCompositionOwner();
        if (parent == null) {
            return true;
        }
        if (parent instanceof AbstractProject) {
            return true;
        }
        return false;
    }

    /**
     * Computes a readable localized message for an exception.
     * {@link FileSystemException} messages are built from the plugin resources.
     * 
     * @param e an exception
     * @return The appropriate localized message depending on the type of the
     *         exception.
     */
    public static String getLocalizedMessage(Throwable e){

        // The message is looked up by the exception class name, with the file, the other file and
        // the reason as arguments.
        if (e instanceof FileSystemException) {
            FileSystemException ee = (FileSystemException) e;
            return ProjectSvn.I18N.getMessage(e.getClass().getName(), new Object[] { ee.getFile(), ee.getOtherFile(), ee.getReason() });
        }

        // Fail safe getter
        String msg = e.getLocalizedMessage();
        // The result is never null or empty: it falls back to toString(), then to a fixed text.
        if (msg == null) {
            msg = e.toString();
        }

        if (msg.isEmpty()) {
            msg = "No message";

        }
        return msg;
    }

    /**
     * Tells whether one of the elements is a visible root (
     * {@link #isVisibleRoot(MObject)}).
     * 
     * @param elements the elements to check
     * @return <i>true</i> if at least one element is a visible root.
     * @see #isVisibleRoot(MObject)
     */
    public static boolean hasAVisibleRoot(Collection<MObject> elements) {
        for (MObject el : elements) {
            if (isVisibleRoot(el)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method removes all common elements between two collection and adds
     * them in the removed collection
     * 
     * @param c1 a collection
     * @param c2 another collection
     * @param removed the removed elements
     */

    public static <T> void deduplicate(Collection<T> c1, Collection<T> c2, Collection<T> removed) {
        // find common elements
        Collection<T> common = new ArrayList<>(c1);
        // common is a copy, so retainAll leaves c1 untouched. Afterwards c1 and c2 share no
        // element. Duplicates in c1 are added to removed once per occurrence.
        common.retainAll(c2);

        c1.removeAll(common);
        c2.removeAll(common);
        removed.addAll(common);
    }

}
