package com.garvato.modelio.diagram.browser.model.flat;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.AbstractMetamodelVisitor;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree content provider of the flat diagram browser model
 * 
 */
public class FlatContentProvider implements ITreeContentProvider {

    /**
     * Unused
     *{@inheritDoc}
     */
    @Override
    public void inputChanged(Viewer v, Object oldInput, Object newInput) {
        // Nothing to do
    }

    /**
     * Unused
     *{@inheritDoc}
     */
    @Override
    public void dispose() {
        // Nothing to do
    }

    /**
     * Make the tree root's children.
     *{@inheritDoc}
     */
    @Override
    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof IProject) {
            IProject project = (IProject) inputElement;
            // The tree has exactly one root, the project's diagram root.
            return new Object[] { project.getDiagramRoot() };
        }
        // Any other input, null included, gives an empty tree.
        return new Object[] {};
    }

    /**
     * Get the element parent.
     *{@inheritDoc}
     */
    @Override
    public Object getParent(Object child) {
        if (child instanceof IElement) {
            return ParentProvider.getParent((IElement) child);
        }
        return null;
    }

    /**
     * Get the element children.
     *{@inheritDoc}
     */
    @Override
    public Object[] getChildren(Object parent) {
        if (parent instanceof IElement) {
            return ChildrenProvider.getChildren((IElement) parent);
        }
        return new Object[] {};
    }

    /**
     * Tells if the element has children.
     *{@inheritDoc}
     */
    @Override
    public boolean hasChildren(Object parent) {
        if (parent instanceof IElement) {
            return ChildrenProvider.hasChildren((IElement) parent);
        }
        return false;
    }

    /**
     * Children getter strategy see (GoF) for {@link FlatContentProvider}
     */
    static class ChildrenProvider extends AbstractMetamodelVisitor {

        private static final Object[] NOCHILDREN = new Object[] {};
        /**
         * The visitor has no fields, so one shared instance serves every call.
         */
        private static ChildrenProvider _instance = new ChildrenProvider();

        /**
         * Public acess to get element children.
         * <p>
         * Returns the children of a given element if exists or an empty list
         * otherwise
         * 
         * @param e
         *            an element to look for children
         * @return the children as an array object
         */
        public static Object[] getChildren(IElement e) {
            // A null visitor result means the element type has no children here, and it becomes an
            // empty array.
            Object ret = e.accept(_instance);
            return ret != null ? (Object[]) ret : NOCHILDREN;
        }

        /**
         * Check if the given element has children.
         * 
         * @param e
         *            an element to check if it has children
         * @return true if it has non empty children, false otherwise
         */
        public static boolean hasChildren(IElement e) {
            Object ret = e.accept(_instance);
            // Builds the full child array just to test its length, so it costs as much as
            // getChildren.
            return ret != null ? ((Object[]) ret).length > 0 : false;
        }

        /**
         * Visitor implementation for getting the children of a diagram
         * container,{@inheritDoc}
         */
        @Override
        public Object visitDiagramContainer(IDiagramContainer theDiagramContainer) {
            // The children of a container are its diagrams.
            return theDiagramContainer.getDiagram().toArray(new Object[0]);
        }

        /**
         * Visitor implementation for getting the children of a diagram set,
         * {@inheritDoc}
         */
        @Override
        public Object visitDiagramSet(IDiagramSet theDiagramSet) {
            // The children of a diagram set are its sub-sets only.
            return theDiagramSet.getSub().toArray(new Object[0]);
        }

    }

    /**
     * Parent getter strategy see (GoF) for {@link FlatContentProvider}
     */
    static class ParentProvider extends DefaultMetamodelVisitor {

        static ParentProvider _instance = new ParentProvider();

        /**
         * Public access to get element's parent.
         * <p>
         * Returns <code>null</code> if the given element is invalid.
         * </p>
         * 
         * @param e
         * @return the element parent
         *         {@link IElement}, or <code>null</code> if the element is
         *         invalid
         */
        public static Object getParent(IElement e) {
            // An invalid element gets a null parent and is not visited.
            if (e.isValid()) {
                return e.accept(_instance);
            }
            return null;
        }

        /**
         * Visitor implementation, get the parent of an abstract diagram,
         * {@inheritDoc}
         */
        @Override
        public Object visitAbstractDiagram(IAbstractDiagram theAbstractDiagram) {
            // Only diagrams report a parent, which is their owner.
            return theAbstractDiagram.getOwner();
        }

        /**
         * Visitor implementation, returns null when no parent, {@inheritDoc}
         */
        @Override
        public Object visitElement(IElement theElement) {
            // Elements that are not diagrams get no parent.
            return null;
        }
    }
}
