/*
 * Supplies a JFace tree viewer with adapter objects that wrap model elements, and builds or reuses
 * child adapters on demand as nodes are expanded. Top-level items come from getElements, which
 * replaces a lone project root with the project's own children. Deeper levels come from
 * getChildren, which asks the content visitor for an element's UML children and adds a dependency
 * container node when the element also has auxiliary children. Each newly created
 * ModelElementAdapter is stored both in its parent's children list and in the shared
 * element-to-adapter cache, so later expansions return the same adapter objects. The cache lives
 * as long as the provider and is emptied whenever the viewer input changes.
 */
package com.garvato.modelio.mda.explorer.model;

import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree elements content provider.
 */
public class MdaExplorerContentProvider implements ITreeContentProvider {

    /**
     * Cache between adapters and elements.
     */
    private ModelElementAdapterCache adaptersCache;

    /**
     * Element card computing.
     */
    private MdaExplorerCardVisitor cardVisitor;

    /**
     * Model elements children.
     */
    private MdaExplorerContentVisitor modelVisitor = new MdaExplorerContentVisitor();

    /**
     * Create a content provider.
     */
    public MdaExplorerContentProvider() {
        // The card visitor is used only by hasChildren, so the viewer can decide whether a node is
        // expandable without building any child adapters.
        cardVisitor = new MdaExplorerCardVisitor();
        adaptersCache = new ModelElementAdapterCache();
    }

    @Override
    public void dispose() {
    }

    /**
     * Get the adapters cache.
     * 
     * @return the cache between elements and their adapters
     */
    public ModelElementAdapterCache getAdaptersCache() {
        // Returns the provider's own cache object, so callers see adapters added by later
        // expansions and lose them when the input changes.
        return adaptersCache;
    }

    /**
     * Dispatches on the adapter kind. Element adapters yield their UML children plus an optional
     * dependency node. Dependency containers yield the auxiliary children of the element they
     * belong to. Any other object is a leaf and gets an empty array.
     */
    @Override
    public Object[] getChildren(final Object parent) {
        if (parent instanceof ModelElementAdapter) {
            final ModelElementAdapter parentAdapter = (ModelElementAdapter) parent;
            return getModelElementChildren(parentAdapter);
        } else if (parent instanceof DependencyContainerAdapter) {
            final DependencyContainerAdapter parentAdapter = (DependencyContainerAdapter) parent;
            return getDependencyContainerChildren(parentAdapter);
        }
        return new Object[0];
    }

    /**
     * For a RootElementAdapter that wraps a project, the project node itself is hidden and its
     * children become the top level. For any other adapter, the input's existing children adapters
     * are shown as they are. In both branches, an element adapter is cached only if its element
     * has no adapter yet, so an adapter already cached for that element is kept.
     */
    @Override
    public Object[] getElements(final Object inputElement) {
        if (inputElement instanceof RootElementAdapter) {
            final RootElementAdapter rootAdapter = (RootElementAdapter) inputElement;

            List<MdaExplorerAdapter> children = rootAdapter.getChildrenAdapters();

            // A single project root is replaced by its own children
            if (children.size() == 1) {
                // The single child is cast to an element adapter; RootElementAdapter's constructor
                // adds exactly one such adapter.
                final ModelElementAdapter tmpRoot = (ModelElementAdapter) children.get(0);

                // Only a project root is flattened; a single non-project element stays as the one
                // visible top-level node.
                if (tmpRoot.getElement() instanceof IProject) {
                    // Calling getModelElementChildren here also creates and caches the project's
                    // child adapters, and may create and attach its dependency container node.
                    final Object[] projectChildren = getModelElementChildren(tmpRoot);

                    children = new ArrayList<>();
                    for (final Object projectChild : projectChildren) {
                        // Only entries that are MdaExplorerAdapter instances are copied from the
                        // returned Object array into the typed list.
                        if (projectChild instanceof MdaExplorerAdapter) {
                            children.add((MdaExplorerAdapter) projectChild);
                        }
                    }
                }
            }

            for (final MdaExplorerAdapter child : children) {
                if (child instanceof ModelElementAdapter) {
                    final ModelElementAdapter childModelElement = (ModelElementAdapter) child;
                    final IElement element = childModelElement.getElement();
                    // Elements that are already cached keep their existing adapter; after the
                    // project flattening above, the project's children were cached by
                    // getModelElementChildren, so this check adds nothing for them.
                    if ((element != null) && (adaptersCache.getAdapter(element) == null)) {
                        adaptersCache.addAdapter(element, childModelElement);
                    }
                }
            }

            return children.toArray(new Object[children.size()]);
        } else if (inputElement instanceof MdaExplorerAdapter) {
            final MdaExplorerAdapter adapter = (MdaExplorerAdapter) inputElement;

            // Unlike the root branch, no new adapters are built here; only adapters already
            // present in the input's children list are shown and cached.
            final List<MdaExplorerAdapter> children = adapter.getChildrenAdapters();

            for (final MdaExplorerAdapter child : children) {
                if (child instanceof ModelElementAdapter) {
                    final ModelElementAdapter childModelElement = (ModelElementAdapter) child;
                    final IElement element = childModelElement.getElement();
                    if ((element != null) && (adaptersCache.getAdapter(element) == null)) {
                        adaptersCache.addAdapter(element, childModelElement);
                    }
                }
            }
            return children.toArray(new Object[children.size()]);
        }

        return new Object[0];
    }

    @Override
    public Object getParent(final Object child) {
        // Parents come straight from the adapter chain set at construction; the element adapter
        // created by RootElementAdapter has a null parent, so navigation upward stops there.
        if (child instanceof MdaExplorerAdapter) {
            final MdaExplorerAdapter childAdapter = (MdaExplorerAdapter) child;
            return childAdapter.getParentAdapter();
        }
        return null;
    }

    /**
     * Answers without creating adapters. An element adapter has children when the card visitor
     * returns a positive count for its element, and a null element counts as zero. A dependency
     * container always reports children, even before its links are computed.
     */
    @Override
    public boolean hasChildren(final Object parent) {

        if (parent instanceof ModelElementAdapter) {
            int childrenNumber = 0;
            final ModelElementAdapter parentAdapter = (ModelElementAdapter) parent;
            final IElement parentElement = parentAdapter.getElement();

            if (parentElement != null) {
                childrenNumber = cardVisitor.getAllCard(parentElement);
            }
            if (childrenNumber > 0) {
                return true;
            }
            return false;
        }

        if (parent instanceof DependencyContainerAdapter) {
            return true;
        }
        return false;
    }

    /**
     * Emptying the cache on every input change drops the mappings to adapters of the previous
     * input; adapters already held in children lists are left in place.
     */
    @Override
    public void inputChanged(final Viewer v, final Object oldInput, final Object newInput) {
        adaptersCache.clear();
    }

    /**
     * Get the adapter if found.
     * If not found returns null
     * 
     * @param childrenAdapters
     * @param element
     * @return the adapter wrapping the element, or null
     */
    private ModelElementAdapter getAdapter(final List<MdaExplorerAdapter> childrenAdapters,
            final IElement element) {
        // Linear search by element equality among the parent's existing children. This lets
        // repeated expansions reuse the same adapter instead of appending a duplicate to the
        // children list on each call.
        for (final MdaExplorerAdapter adapter : childrenAdapters) {
            if (adapter instanceof ModelElementAdapter) {
                final ModelElementAdapter modelElementAdapter = (ModelElementAdapter) adapter;

                if (modelElementAdapter.getElement().equals(element)) {
                    return modelElementAdapter;
                }
            }
        }
        return null;
    }

    /**
     * Returns the adapters of the dependency links of a dependency container.
     * 
     * @param parentAdapter
     * @param dependencyLinks
     * @return the children adapters
     */
    private Object[] getChildrenDependencyLinks(final DependencyContainerAdapter parentAdapter,
            final List<IElement> dependencyLinks) {
        // One slot per auxiliary element; unlike element children, a dependency container's
        // children never include an extra node.
        final int childrenNumber = dependencyLinks.size();
        final Object[] children = new Object[childrenNumber];

        final List<MdaExplorerAdapter> childrenAdapters = parentAdapter.getChildrenAdapters();
        IElement element;
        ModelElementAdapter elementAdapter;

        for (int i = 0; i < childrenNumber; i++) {
            element = dependencyLinks.get(i);

            elementAdapter = getAdapter(childrenAdapters, element);

            // The adapter was not already created
            if (elementAdapter == null) {
                elementAdapter = new ModelElementAdapter(element, parentAdapter);
                childrenAdapters.add(elementAdapter);
                // addAdapter overwrites, so the newest adapter for an element replaces any adapter
                // another parent cached earlier for it.
                adaptersCache.addAdapter(element, elementAdapter);
            }
            children[i] = elementAdapter;
        }
        return children;
    }

    /**
     * Returns all children model elements (with dependency node adapter).
     * 
     * @param parentAdapter
     * @param directChildren
     * @return the children adapters
     */
    private Object[] getChildrenWithDependencyNode(final ModelElementAdapter parentAdapter,
            final List<IElement> directChildren) {
        // The children must have a dependency container
        final int childrenNumber = directChildren.size() + 1;
        // For example, three UML children give an array of four: the element adapters at indices 0
        // to 2 and the dependency container at index 3.
        final Object[] children = new Object[childrenNumber];

        final List<MdaExplorerAdapter> childrenAdapters = parentAdapter.getChildrenAdapters();
        IElement element;
        ModelElementAdapter elementAdapter;

        // Create model elements children adapters
        for (int i = 0; i < (childrenNumber - 1); i++) {
            element = directChildren.get(i);

            elementAdapter = getAdapter(childrenAdapters, element);

            // The adapter was not already created
            if (elementAdapter == null) {
                elementAdapter = new ModelElementAdapter(element, parentAdapter);
                childrenAdapters.add(elementAdapter);
                adaptersCache.addAdapter(element, elementAdapter);
            }
            children[i] = elementAdapter;
        }

        // The dependency container is created once per element adapter and stored on it, so later
        // expansions return the same node.
        DependencyContainerAdapter dependencyAdapter = parentAdapter.getDependencyAdapter();

        // Add the dependency node
        if (dependencyAdapter == null) {
            dependencyAdapter = new DependencyContainerAdapter(parentAdapter);
            parentAdapter.setDependencyAdapter(dependencyAdapter);
        }
        children[childrenNumber - 1] = dependencyAdapter;

        return children;
    }

    /**
     * Returns all children model elements (without dependency node adapter).
     * 
     * @param parentAdapter
     * @param directChildren
     * @return the children adapters
     */
    private Object[] getChildrenWithoutDependencyNode(final ModelElementAdapter parentAdapter,
            final List<IElement> directChildren) {
        final int childrenNumber = directChildren.size();
        final Object[] children = new Object[childrenNumber];

        final List<MdaExplorerAdapter> childrenAdapters = parentAdapter.getChildrenAdapters();
        IElement element;
        ModelElementAdapter elementAdapter;

        for (int i = 0; i < childrenNumber; i++) {
            element = directChildren.get(i);

            elementAdapter = getAdapter(childrenAdapters, element);

            // The adapter was not already created
            if (elementAdapter == null) {
                elementAdapter = new ModelElementAdapter(element, parentAdapter);
                childrenAdapters.add(elementAdapter);
                adaptersCache.addAdapter(element, elementAdapter);
            }
            children[i] = elementAdapter;
        }
        return children;
    }

    /**
     * A dependency container has no element of its own. Its links are the auxiliary children of
     * the element adapter it was created for; they are fetched fresh on each call and matched
     * against the container's existing children.
     */
    private Object[] getDependencyContainerChildren(final DependencyContainerAdapter parentAdapter) {
        final MdaExplorerAdapter realParentAdapter = parentAdapter.getParentAdapter();

        if (realParentAdapter instanceof ModelElementAdapter) {
            final ModelElementAdapter elementAdapter = (ModelElementAdapter) realParentAdapter;
            final IElement parentElement = elementAdapter.getElement();

            final List<IElement> auxiliaryChildren = modelVisitor.getAuxiliaryChildren(parentElement);
            return getChildrenDependencyLinks(parentAdapter, auxiliaryChildren);
        }
        return new Object[0];
    }

    /**
     * Returns the children adapters of a model element, with a dependency node
     * if the element has auxiliary children.
     * 
     * @param parentAdapter
     * @return the children adapters
     */
    private Object[] getModelElementChildren(final ModelElementAdapter parentAdapter) {

        final IElement parentElement = parentAdapter.getElement();

        // A null element yields no children, which agrees with hasChildren reporting none for it.
        if (parentElement != null) {
            final List<IElement> umlChildren = modelVisitor.getUmlChildren(parentElement);
            final List<IElement> auxiliaryChildren = modelVisitor.getAuxiliaryChildren(parentElement);
            Object[] children = null;
            // Auxiliary children are only counted here; the list is fetched again when the
            // dependency node itself is expanded.
            if (auxiliaryChildren.size() > 0) {
                children = getChildrenWithDependencyNode(parentAdapter, umlChildren);
            } else {
                children = getChildrenWithoutDependencyNode(parentAdapter, umlChildren);
            }
            return children;
        }
        return new Object[0];
    }
}
