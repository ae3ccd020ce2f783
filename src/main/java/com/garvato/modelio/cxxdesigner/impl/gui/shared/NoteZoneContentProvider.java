/*
 * Supplies a tree viewer with an ICodeModel's note zones. The model's zones are the roots, and
 * only ReadOnlyNoteZone nodes have children, filtered by the model's isAvailable. The model is
 * stored in getElements, so child queries rely on getElements having run first for the current
 * input.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.shared;

import com.garvato.modelio.cxxdesigner.impl.gui.model.ICodeModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.INoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.ReadOnlyNoteZone;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class NoteZoneContentProvider implements ITreeContentProvider {

    /**
     * Set only by getElements and read by both child filters.
     */
    private ICodeModel currentModel;

    @Override
    public Object[] getChildren(Object elt) {
        // For example, a read-only zone with three children, one of them unavailable, yields two
        // entries.
        if (elt instanceof ReadOnlyNoteZone) {
            List<INoteZone> children = ((ReadOnlyNoteZone) elt).getChildren();
            List<INoteZone> availableChildren = new ArrayList<INoteZone>();
            for (INoteZone child : children) {
                if (currentModel.isAvailable(child)) {
                    availableChildren.add(child);
                }
            }

            return availableChildren.toArray();
        }

        return null;

    }

    @Override
    public Object getParent(Object elt) {
        return null;
    }

    @Override
    public boolean hasChildren(Object elt) {
        if ((elt) instanceof ReadOnlyNoteZone) {
            List<INoteZone> children = ((ReadOnlyNoteZone) elt).getChildren();
            List<INoteZone> availableChildren = new ArrayList<INoteZone>();
            for (INoteZone child : children) {
                if (currentModel.isAvailable(child)) {
                    availableChildren.add(child);
                }
            }

            // Returns false when every child is filtered out, so that zone shows no expand arrow.
            return !availableChildren.isEmpty();
        }

        return false;
    }

    @Override
    public Object[] getElements(Object elt) {
        if ((elt) instanceof ICodeModel) {
            ICodeModel model = (ICodeModel) elt;
            // Captured here because inputChanged is empty and does not track the input.
            currentModel = model;
            return model.getNoteZones().toArray();
        }
        return null;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void inputChanged(Viewer arg0, Object arg1, Object arg2) {

    }

}
