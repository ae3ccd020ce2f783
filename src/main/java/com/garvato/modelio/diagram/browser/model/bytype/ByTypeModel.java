/*
 * Groups the project's diagrams by metaclass name for the browser tree. The content provider shows
 * the diagram root as the only top entry. Under a container it makes one TypeGroup per distinct
 * metaclass among that container's diagrams, and a group lists its diagrams by filtering the
 * container again on each request. Because TypeGroup equality rests on container and metaclass
 * name, getParent can build a fresh group that matches the one already in the viewer. The label
 * provider gives groups their metaclass image and leaves all other entries to the inherited
 * provider.
 */
package com.garvato.modelio.diagram.browser.model.bytype;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.core.app.StandardImageService;
import com.garvato.modelio.core.model.MetaModelExpert;
import com.garvato.modelio.diagram.browser.model.core.AbstractModel;
import com.garvato.modelio.diagram.browser.view.BrowserView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

/**
 * Diagrams grouped by kind: under the project's diagram root, one group per diagram metaclass
 * present, holding the diagrams of that metaclass.
 */
public class ByTypeModel extends AbstractModel {

    @Override
    public ITreeContentProvider getContentProvider() {
        return new ByTypeContentProvider();
    }

    @Override
    public ILabelProvider getLabelProvider(BrowserView browserView) {
        return new BrowserLabelProvider() {
            @Override
            public Image getImage(Object obj) {
                if (obj instanceof TypeGroup) {
                    // A group is not a model element, so its icon is looked up from its metaclass
                    // name; its text falls to the inherited getText, which uses toString and so
                    // shows the metaclass name.
                    return StandardImageService.getMetaclassImage(MetaModelExpert.getMetaclass(((TypeGroup) obj)
                            .getMetaclassName()));
                }
                return super.getImage(obj);
            }
        };
    }

    /**
     * Tree entry gathering the diagrams of one metaclass of a diagram container. Groups of the same
     * container and metaclass are equal.
     */
    public static class TypeGroup {
        private final IDiagramContainer container;

        private final String metaclassName;

        /**
         * @param container the container of the diagrams
         * @param metaclassName the metaclass of the gathered diagrams
         */
        public TypeGroup(IDiagramContainer container, String metaclassName) {
            // Neither field is checked for null, yet equals and hashCode call methods on both.
            this.container = container;
            this.metaclassName = metaclassName;
        }

        public IDiagramContainer getContainer() {
            return this.container;
        }

        public String getMetaclassName() {
            return this.metaclassName;
        }

        /**
         * @return the diagrams of the container whose metaclass is the group's
         */
        public List<IAbstractDiagram> getDiagrams() {
            List<IAbstractDiagram> diagrams = new ArrayList<>();
            // Nothing is cached: every call walks the container's current diagrams, so the group
            // reflects the model as it is when the viewer asks.
            for (IAbstractDiagram diagram : this.container.getDiagram()) {
                if (diagram.getMetaclassName().equals(this.metaclassName)) {
                    diagrams.add(diagram);
                }
            }
            return diagrams;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof TypeGroup)) {
                return false;
            }
            TypeGroup other = (TypeGroup) obj;
            return this.container.equals(other.container) && this.metaclassName.equals(other.metaclassName);
        }

        @Override
        public int hashCode() {
            // Consistent with equals: two groups built from the same container and metaclass name
            // give the same hash, so a freshly built group finds the viewer's existing entry in
            // hashed lookups.
            return 31 * this.container.hashCode() + this.metaclassName.hashCode();
        }

        /**
         * The label of the group is its metaclass name.
         */
        @Override
        public String toString() {
            return this.metaclassName;
        }
    }

    /**
     * Tree content of the by-type model.
     */
    public static class ByTypeContentProvider implements ITreeContentProvider {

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
                IDiagramContainer container = (IDiagramContainer) parent;
                // The LinkedHashSet drops repeated names while keeping first-seen order: diagrams
                // of kinds A, B, A yield groups A then B. The sorter may still reorder them in the
                // view by label.
                Set<String> metaclasses = new LinkedHashSet<>();
                for (IAbstractDiagram diagram : container.getDiagram()) {
                    metaclasses.add(diagram.getMetaclassName());
                }
                List<Object> groups = new ArrayList<>();
                for (String metaclass : metaclasses) {
                    groups.add(new TypeGroup(container, metaclass));
                }
                return groups.toArray();
            }
            if (parent instanceof TypeGroup) {
                return ((TypeGroup) parent).getDiagrams().toArray();
            }
            return new Object[] {};
        }

        @Override
        public Object getParent(Object child) {
            if (child instanceof TypeGroup) {
                return ((TypeGroup) child).getContainer();
            }
            if ((child instanceof IAbstractDiagram) && ((IAbstractDiagram) child).isValid()) {
                IAbstractDiagram diagram = (IAbstractDiagram) child;
                // A new group is built on each call; it equals the group getChildren made only
                // when the diagram's owner is the container that was expanded.
                return new TypeGroup(diagram.getOwner(), diagram.getMetaclassName());
            }
            // Invalid diagrams and any other entries report no parent.
            return null;
        }

        @Override
        public boolean hasChildren(Object parent) {
            if (parent instanceof IDiagramContainer) {
                // A container is expandable once its diagram count is above zero, which is exactly
                // when getChildren yields at least one group.
                return ((IDiagramContainer) parent).cardDiagram() > 0;
            }
            // A group exists only for a metaclass that has diagrams.
            return parent instanceof TypeGroup;
        }

        /**
         * The provider keeps no state between calls, so a new input needs no reset.
         */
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
