package com.garvato.modelio.diagram.browser.model.bycontext;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.diagram.browser.model.core.AbstractModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Diagrams grouped by context: under the project's diagram root, each model element a diagram was
 * made for (its origin) holds the diagrams made for it. Diagrams without an origin stand directly
 * under the root.
 */
public class ByCtxModel extends AbstractModel {

    @Override
    public ITreeContentProvider getContentProvider() {
        return new ByCtxContentProvider();
    }

    /**
     * Tree content of the by-context model.
     */
    public static class ByCtxContentProvider implements ITreeContentProvider {

        /**
         * The diagram root the tree shows, kept to find the diagrams of a context.
         */
        private IDiagramContainer root;

        @Override
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof IProject) {
                return new Object[] { ((IProject) inputElement).getDiagramRoot() };
            }
            return new Object[] {};
        }

        @Override
        public Object[] getChildren(Object parent) {
            if (parent instanceof IDiagramContainer) {
                this.root = (IDiagramContainer) parent;
                // The contexts first, each once, then the diagrams without a context.
                Set<Object> children = new LinkedHashSet<>();
                List<Object> orphans = new ArrayList<>();
                for (IAbstractDiagram diagram : this.root.getDiagram()) {
                    IModelElement origin = diagram.getOrigin();
                    if (origin != null) {
                        children.add(origin);
                    } else {
                        orphans.add(diagram);
                    }
                }
                children.addAll(orphans);
                return children.toArray();
            }
            if ((parent instanceof IModelElement) && !(parent instanceof IAbstractDiagram) && (this.root != null)) {
                List<Object> diagrams = new ArrayList<>();
                for (IAbstractDiagram diagram : this.root.getDiagram()) {
                    if (parent.equals(diagram.getOrigin())) {
                        diagrams.add(diagram);
                    }
                }
                return diagrams.toArray();
            }
            return new Object[] {};
        }

        @Override
        public Object getParent(Object child) {
            if ((child instanceof IAbstractDiagram) && ((IAbstractDiagram) child).isValid()) {
                IAbstractDiagram diagram = (IAbstractDiagram) child;
                return (diagram.getOrigin() != null) ? diagram.getOrigin() : diagram.getOwner();
            }
            if ((child instanceof IModelElement) && !(child instanceof IDiagramContainer)) {
                return this.root;
            }
            return null;
        }

        @Override
        public boolean hasChildren(Object parent) {
            if (parent instanceof IDiagramContainer) {
                return ((IDiagramContainer) parent).cardDiagram() > 0;
            }
            // A context is shown only for the diagrams made for it.
            return (parent instanceof IModelElement) && !(parent instanceof IAbstractDiagram);
        }

        @Override
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            this.root = null;
        }

        @Override
        public void dispose() {
            // Nothing to do
        }
    }
}
