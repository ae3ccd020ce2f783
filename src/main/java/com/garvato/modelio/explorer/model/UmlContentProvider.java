package com.garvato.modelio.explorer.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The {@code UmlContentProvider} populates the tree with elements from the
 * Modelio model. Each element is mapped to an adapter which is the element of a
 * model that will be managed by the viewer: the model contains elements, and
 * the viewer render them using adapters. An cache
 * maps elements with adapters, to avoid creating and destroying adapters
 * needlessly when computing elements children in
 * {@link #getChildren(Object)}
 */
public class UmlContentProvider implements IStructuredContentProvider,
		ITreeContentProvider {
	private final UmlExplorerContentVisitor modelVisitor = new UmlExplorerContentVisitor();
	private final ModelElementAdapterCache adaptersCache;
	private final UmlExplorerCardVisitor cardVisitor = new UmlExplorerCardVisitor();

	// //////////////////////////////////////////////////////
	//
	// Constructors
	//
	// //////////////////////////////////////////////////////

	/**
	 * Constructor.
	 */
	public UmlContentProvider() {
		adaptersCache = new ModelElementAdapterCache();
	}

	// //////////////////////////////////////////////////////
	//
	// IContentProvider implementation
	//
	// //////////////////////////////////////////////////////

	/**
	 * Does nothing.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * Gives the adapter cache of this tree viewer.
	 * @return the adapter cache of this tree viewer.
	 */
	public ModelElementAdapterCache getAdaptersCache() {
		return adaptersCache;
	}

	// //////////////////////////////////////////////////////
	//
	// ITreeContentProvider implementation
	//
	// //////////////////////////////////////////////////////

	/**
	 * Gets the children of a model element adapter, considering dependency
	 * containers are responsible of getting auxiliary children (like links,
	 * realized interfaces, etc).
	 * @param parent the parent, which may be a {@link ModelElementAdapter} or a
	 *        {@link DependencyContainerAdapter}.
	 * @return the children.
	 */
	@Override
	public Object[] getChildren(Object parent) {

		// Only these two adapter kinds have children. Any other object, including null, gets an
		// empty array.
		if (parent instanceof ModelElementAdapter) {
			ModelElementAdapter parentAdapter = (ModelElementAdapter) parent;
			return getModelElementChildren(parentAdapter);
		} else if (parent instanceof DependencyContainerAdapter) {
			DependencyContainerAdapter parentAdapter = (DependencyContainerAdapter) parent;
			return getDependencyContainerChildren(parentAdapter);
		} else {
			return new Object[0];
		}
	}

	/**
	 * Gets the elements to display in a tree viewer. The adapter cache is
	 * filled while creating elements adapters.
	 * @param inputElement the adapter containing the elements to be displayed
	 *        in the viewer.
	 * @return an array of Adapter containing the elements.
	 */
	@Override
	public Object[] getElements(Object inputElement) {

		// Top-level adapters are cached first-come. An element that is already cached keeps its
		// earlier adapter, and null elements are skipped.
		if (inputElement instanceof UmlExplorerAdapter) {
			UmlExplorerAdapter rootAdapter = (UmlExplorerAdapter) inputElement;
			List<UmlExplorerAdapter> children = rootAdapter.getChildrenAdapters();

			for (UmlExplorerAdapter child : children) {
				if (child instanceof ModelElementAdapter) {
					ModelElementAdapter childModelElement = (ModelElementAdapter) child;
					IElement element = childModelElement.getElement();
					if (element != null) {
						if (adaptersCache.getAdapter(element) == null) {
							adaptersCache.addAdapter(element, childModelElement);
						}
					}
				}
			}

			// The array holds the root's own adapter instances, so the viewer and the cache share
			// the same objects.
			return children.toArray(new Object[children.size()]);
		} else {
			return new Object[0];
		}
	}

	/**
	 * Gives the parent of an element.
	 * @param child the child.
	 * @return the parent of the element, which is an adapter
	 */
	@Override
	public Object getParent(Object child) {
		if (child instanceof UmlExplorerAdapter) {
			UmlExplorerAdapter childAdapter = (UmlExplorerAdapter) child;
			return childAdapter.getParentAdapter();
		} else {
			return null;
		}	
	}

	/**
	 * Tells if the adapter is expandable.
	 * @param parent the parent adapter.
	 * @return true if the element has children or if it is a dependency
	 *         container.
	 */
	@Override
	public boolean hasChildren(Object parent) {
		if (parent instanceof ModelElementAdapter) {
			int childrenNumber = 0;
			ModelElementAdapter parentAdapter = (ModelElementAdapter) parent;
			IElement parentElement = parentAdapter.getElement();
			if (parentElement != null) {
				// The card visitor's count decides expandability without building child adapters.
				childrenNumber = cardVisitor.getAllCard(parentElement);
			}

			if (childrenNumber > 0) {
				return true;
			}
			return false;
		}

		// A container is only created when auxiliary children exist, so it is always reported as
		// expandable without counting.
		if (parent instanceof DependencyContainerAdapter) {
			return true;
		}

		return false;
	}

	/**
	 * Clears the cache when the input changes.
	 * @param v the viewer which has changed.
	 * @param oldInput the old input.
	 * @param newInput the new input.
	 */
	@Override
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		// Only the cache is emptied. The adapters' own children lists are left as they are.
		adaptersCache.clear();
	}

	// //////////////////////////////////////////////////////
	//
	// Generics
	//
	// //////////////////////////////////////////////////////

	/**
	 * Gets an adapter on an element, in the children of the adapter.
	 * @param childrenAdapters the list of adapters to inspect.
	 * @param element the element that the adapter belongs to
	 * @return the adapter (if found), or {@code null}.
	 */
	private ModelElementAdapter getAdapter(
			final List<UmlExplorerAdapter> childrenAdapters, final IElement element) {
		// Linear search using equals on the wrapped element. The first match wins, and adapters
		// that are not model element adapters, such as the container, are skipped.
		for (UmlExplorerAdapter adapter : childrenAdapters) {
			if (adapter instanceof ModelElementAdapter) {
				ModelElementAdapter modelElementAdapter = (ModelElementAdapter) adapter;
				if (modelElementAdapter.getElement().equals(element)) {
					return modelElementAdapter;
				}
			}
		}
		return null;
	}

	/**
	 * Computes the children of a DependencyContainerAdapter given a list of
	 * IElement. Used to compute dependency auxiliary children for a given
	 * model element adapter.
	 * @param parentAdapter the parent adapter, which is a
	 *        DependencyContainerAdapter.
	 * @param dependencyLinks the IElements list.
	 * @return children adapters of the parent adapter of the container.
	 */
	private Object[] getChildrenDependencyLinks(DependencyContainerAdapter parentAdapter,
			final List<IElement> dependencyLinks) {

		// Creating the array of children using the IElement list.
		int childrenNumber = dependencyLinks.size();
		// There is one slot per auxiliary element, in the visitor's order. An empty list yields an
		// empty array.
		Object[] children = new Object[childrenNumber];

		// gets the list of associated adapters
		List<UmlExplorerAdapter> childrenAdapters = parentAdapter.getChildrenAdapters();

		for (int i = 0; i < childrenNumber; i++) {
			IElement element = dependencyLinks.get(i);

			// looking for the adapter in the list of adapters
			ModelElementAdapter elementAdapter = getAdapter(childrenAdapters, element);

			// setting the default content
			if (elementAdapter == null) {
				elementAdapter = new ModelElementAdapter(element, parentAdapter);
				childrenAdapters.add(elementAdapter);
				// The put replaces any adapter already cached for this element.
				adaptersCache.addAdapter(element, elementAdapter);
			}

			children[i] = elementAdapter;
		}
		return children;
	}

	/**
	 * Assemble in the order following children: first the direct children
	 * (owned elements, model parts, etc), then the auxiliary children
	 * (dependency auxiliary children), and then the diagram children.
	 * @param parentAdapter the parent adapter.
	 * @param directChildren list of IElements.
	 * @param auxiliaryChildren list of IElements of auxiliary children (links
	 *        and such).
	 * @param diagramChildren list of IElements which are diagram children.
	 * @return children adapters of the parent adapter of the container.
	 */
	private Object[] assembleChildren(ModelElementAdapter parentAdapter, final List<IElement> directChildren,
			final List<IElement> auxiliaryChildren, final List<IElement> diagramChildren) {

		// Creating the array of children using the IElement list.
		// Adding one more child if there are auxilliary children
		// the Dependency container
		int nObjects = directChildren.size() + diagramChildren.size() + (auxiliaryChildren.size() > 0 ? 1 : 0);
		// With 3 direct, 2 auxiliary and 1 diagram child, there are 3 + 1 + 1 = 5 slots, because
		// all auxiliary children collapse into one container node.
		Object[] children = new Object[nObjects];

		// gets the list of associated adapters
		List<UmlExplorerAdapter> childrenAdapters = parentAdapter.getChildrenAdapters();

		// The order is direct children, then the container, then diagrams. index always points at
		// the next free slot.
		int index = 0;
		for (IElement directChild : directChildren) {
			// looking for the adapter in the list of adapters
			ModelElementAdapter elementAdapter = getAdapter(childrenAdapters, directChild);

			// setting the default content
			if (elementAdapter == null) {
				elementAdapter = new ModelElementAdapter(directChild, parentAdapter);
				childrenAdapters.add(elementAdapter);
				adaptersCache.addAdapter(directChild, elementAdapter);
			}
			children[index] = elementAdapter;
			index++;
		}

		// Adding the dependency container
		if (auxiliaryChildren.size() > 0) {
			// The container is stored on the parent adapter and reused on every call. It is never
			// added to the children list, so the element lookups cannot see it.
			DependencyContainerAdapter dependencyAdapter = parentAdapter.getDependencyAdapter();
			if (dependencyAdapter == null) {
				dependencyAdapter = new DependencyContainerAdapter(parentAdapter);
				parentAdapter.setDependencyAdapter(dependencyAdapter);
			}
			children[index] = dependencyAdapter;
			index++;
		}

		// Adding the diagram children
		for (IElement directChild : diagramChildren) {
			// looking for the adapter in the list of adapters
			ModelElementAdapter diagramRefAdapter = getAdapter(childrenAdapters, directChild);

			// setting the default content
			if (diagramRefAdapter == null) {
				// A DiagramRefAdapter is built only when the children list holds no adapter for
				// that element yet.
				diagramRefAdapter = new DiagramRefAdapter(directChild, parentAdapter);
				childrenAdapters.add(diagramRefAdapter);
				adaptersCache.addAdapter(directChild,
						diagramRefAdapter);
			}

			children[index] = diagramRefAdapter;
			index++;
		}
		return children;
	}

	/**
	 * Gets the children of a ModelElementAdapter, assuming there is no
	 * dependency child before it.
	 * @param parentAdapter the parent adapter.
	 * @param directChildren the list of IElement's direct children, which is
	 *        owned elements or model parts.
	 * @param auxiliaryChildren the list of IElement's auxiliary children,
	 *        which is dependency auxiliary children (associations,
	 *        realization, etc).
	 * @param diagramChildren the list of IElement's diagram children.
	 * @return an array of children adapters, considering there is no
	 *         "Dependencies" node.
	 */
	private Object[] getChildrenWithoutDependencyNode(ModelElementAdapter parentAdapter,
			final List<IElement> directChildren, final List<IElement> auxiliaryChildren,
			final List<IElement> diagramChildren) {

		// Creating the array of children using the IElement list.
		int childrenNumber = directChildren.size();
		Object[] children = new Object[childrenNumber];

		// gets the list of associated adapters
		List<UmlExplorerAdapter> childrenAdapters = parentAdapter.getChildrenAdapters();

		for (int i = 0; i < childrenNumber; i++) {
			IElement element = directChildren.get(i);

			// looking for the adapter in the list of adapters
			ModelElementAdapter elementAdapter = getAdapter(childrenAdapters, element);

			// setting the default content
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
	 * Gets the auxiliary elements of the object which this adapter contains.
	 * @param parentAdapter an adapter containing a model element, which is a
	 *        {@code DependencyContainerAdapter}.
	 * @return the children adapters of all auxiliary elements of the adapter.
	 */
	private Object[] getDependencyContainerChildren(DependencyContainerAdapter parentAdapter) {

		// Auxiliary children are recomputed from the owning element on each call. An owner that is
		// not a model element adapter gives no children.
		UmlExplorerAdapter realParentAdapter = parentAdapter.getParentAdapter();
		if (realParentAdapter instanceof ModelElementAdapter) {
			ModelElementAdapter elementAdapter = (ModelElementAdapter) realParentAdapter;
			IElement parentElement = elementAdapter.getElement();
			List<IElement> auxiliaryChildren = modelVisitor.getAuxiliaryChildren(parentElement);
			return getChildrenDependencyLinks(parentAdapter, auxiliaryChildren);
		}
		return new Object[0];
	}

	/**
	 * Adds a dependency container if the list of auxiliary children is
	 * greater than 0.
	 * @param parentAdapter the parent adapter.
	 * @return the adapter's children containing an {@code IElement} in its
	 *         {@code element} field.
	 */
	private Object[] getModelElementChildren(ModelElementAdapter parentAdapter) {

		IElement parentElement = parentAdapter.getElement();

		// An adapter without an element has no children.
		if (parentElement != null) {
			// All three lists are fetched on every call. Only the auxiliary list decides whether a
			// container node is inserted.
			List<IElement> umlChildren = modelVisitor.getUmlChildren(parentElement);
			List<IElement> auxiliaryChildren = modelVisitor.getAuxiliaryChildren(parentElement);
			List<IElement> diagramChildren = modelVisitor.getDiagramChildren(parentElement);

			Object[] children = (Object[]) null;
			if (auxiliaryChildren.size() > 0) {
				children = assembleChildren(parentAdapter, umlChildren, auxiliaryChildren, diagramChildren);
			} else {
				children = assembleChildren(parentAdapter, umlChildren, auxiliaryChildren, diagramChildren);
			}
			return children;
		}
		return new Object[0];
	}
}
