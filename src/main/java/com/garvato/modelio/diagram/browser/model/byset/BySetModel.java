package com.garvato.modelio.diagram.browser.model.byset;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.diagram.browser.model.core.AbstractModel;
import com.garvato.modelio.diagram.browser.model.core.DiagramRef;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Diagrams grouped in the diagram sets the user made: the project's diagram root holds the top
 * sets, a set holds its sub-sets and a reference to each diagram it gathers.
 */
public class BySetModel extends AbstractModel {

    @Override
    public ITreeContentProvider getContentProvider() {
        return new BySetContentProvider();
    }

    /**
     * Tree content of the by-set model.
     */
    public static class BySetContentProvider implements ITreeContentProvider {

        @Override
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof IProject) {
                // The tree has exactly one root, the project's diagram root.
                return new Object[] { ((IProject) inputElement).getDiagramRoot() };
            }
            return new Object[] {};
        }

        @Override
        public Object[] getChildren(Object parent) {
            if (parent instanceof IDiagramContainer) {
                return ((IDiagramContainer) parent).getOwnedSet().toArray(new Object[0]);
            }
            if (parent instanceof IDiagramSet) {
                IDiagramSet set = (IDiagramSet) parent;
                // Sub-sets first, then the references to the diagrams of the set.
                List<Object> children = new ArrayList<>(set.getSub());
                for (IAbstractDiagram diagram : set.getReferencedDiagram()) {
                    children.add(new DiagramRef(set, diagram));
                }
                return children.toArray();
            }
            return new Object[] {};
        }

        @Override
        public Object getParent(Object child) {
            if (child instanceof DiagramRef) {
                return ((DiagramRef) child).getReferenceOwner();
            }
            if ((child instanceof IDiagramSet) && ((IDiagramSet) child).isValid()) {
                IDiagramSet set = (IDiagramSet) child;
                // A top set has no super set: its parent is the container that owns it.
                return (set.getSuper() != null) ? set.getSuper() : set.getContainer();
            }
            return null;
        }

        @Override
        public boolean hasChildren(Object parent) {
            if (parent instanceof IDiagramContainer) {
                return ((IDiagramContainer) parent).cardOwnedSet() > 0;
            }
            if (parent instanceof IDiagramSet) {
                IDiagramSet set = (IDiagramSet) parent;
                return (set.cardSub() + set.cardReferencedDiagram()) > 0;
            }
            return false;
        }

        @Override
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            // Nothing to do
        }

        @Override
        public void dispose() {
            // Nothing to do
        }
    }
}
