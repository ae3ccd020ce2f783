/*
 * Collects the elements reachable from a given parent through ownership links, such as features,
 * parameters, tags, notes, template parts and non-package owned elements, and returns them as a
 * flat array with the parent last. getChildren resets the shared list and hands the parent to the
 * inner visitor. Each visit method passes the elements it finds to add, which records a new model
 * element and then visits it in turn, so the walk is depth-first. The outer class and its visitor
 * share the one children list, so a single instance must not run two collections at once.
 */
package com.garvato.modelio.cxxdesigner.engine.impl;

import com.garvato.modelio.api.model.uml.behavior.activity.IInstanceNode;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementRealization;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;

import java.util.ArrayList;

/**
 * Holds the state for one collection at a time; calling getChildren again discards the previous
 * list.
 */
class ChildrenGetter {

	/**
	 * Accumulates the current collection in discovery order. The visitor both fills it and returns
	 * snapshots of it, and getChildren replaces it on each call, so arrays handed out earlier are
	 * unaffected.
	 */
	ArrayList<IElement> children = new ArrayList<IElement>();
	/**
	 * One visitor instance is reused for every element in the recursive walk; its overrides keep
	 * no state of their own beyond the shared children list.
	 */
	private CompositionOwnerSelector selector = new CompositionOwnerSelector();

	/**
	 * Visits internals only of each visited element
	 */
	protected class CompositionOwnerSelector extends DefaultMetamodelVisitor {
		/**
		 * Hands the element to its accept method with this visitor; any value returned is
		 * discarded, because results are read from the shared children list instead.
		 */
		public void launchVisit(IElement theChild) {
			theChild.accept(this);
		}

		/**
		 * Each override follows one pattern: pass this type's directly owned elements to add,
		 * which recurses into them, then call the superclass visit so its handling of this type
		 * still runs, and return a snapshot of everything collected so far.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public Object visitAssociation(IAssociation child) {
			// If this returns null, add ignores it, because a null fails the instanceof test.
			add(child.getLinkToClass());
			super.visitAssociation(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitAssociationEnd(IAssociationEnd child) {
			for (IAttribute i : child.getQualifier())
				add(i);
			super.visitAssociationEnd(child);
			return children.toArray(new IElement[0]);
		}

		/**
		 * Types that own no collections of their own here only delegate to the superclass and
		 * return the snapshot.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public Object visitAttribute(IAttribute child) {
			super.visitAttribute(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitClass(IClass child) {
			super.visitClass(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitClassAssociation(IClassAssociation child) {
			super.visitClassAssociation(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitClassifier(IClassifier child) {

			// Internal structure instances are collected before parts, and the order of these
			// loops fixes their order in the result.
			for (IBindableInstance i : child.getInternalStructure())
				add(i);

			for (IFeature i : child.getPart())
				add(i);

			super.visitClassifier(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitComponent(IComponent child) {
			super.visitComponent(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitDataType(IDataType child) {
			super.visitDataType(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitDependency(IDependency child) {
			super.visitDependency(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitElement(IElement child) {
			super.visitElement(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitElementImport(IElementImport child) {
			super.visitElementImport(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitElementRealization(IElementRealization child) {
			super.visitElementRealization(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitEnumeration(IEnumeration child) {
			for (IEnumerationLiteral i : child.getValue())
				add(i);
			super.visitEnumeration(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitEnumerationLiteral(IEnumerationLiteral child) {
			super.visitEnumerationLiteral(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitFeature(IFeature child) {
			super.visitFeature(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitGeneralClass(IGeneralClass child) {
			super.visitGeneralClass(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitGeneralization(IGeneralization child) {
			super.visitGeneralization(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitInstance(IInstance child) {

			// An instance contributes its parts first and then its slots.
			for (IBindableInstance i : child.getPart())
				add(i);

			for (IAttributeLink i : child.getSlot())
				add(i);

			super.visitInstance(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitInstanceNode(IInstanceNode child) {
			super.visitInstanceNode(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitInterface(IInterface child) {
			super.visitInterface(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitInterfaceRealization(IInterfaceRealization child) {
			super.visitInterfaceRealization(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitModelElement(IModelElement child) {
			// The dependencies from getDependsOnDependency, the notes and the tagged values are
			// collected for any model element whose visit reaches this method.
			for (IDependency i : child.getDependsOnDependency())
				add(i);

			for (INote i : child.getDescriptor())
				add(i);

			for (ITaggedValue i : child.getTag())
				add(i);

			super.visitModelElement(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitModelTree(IModelTree child) {
			for (IModelTree i : child.getOwnedElement()) {
				// Nested packages are skipped, so neither they nor their contents enter the
				// result, while other owned elements are collected and walked. Example: a package
				// owning class C and package P yields C and C's contents but nothing from P.
				if (!(i instanceof IPackage))
					add(i);
			}

			super.visitModelTree(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitNameSpace(INameSpace child) {
			// Declared instances, imports, generalizations, realizations, template parameters and
			// template bindings are each collected and then walked in turn, in this order.
			for (IInstance i : child.getDeclared())
				add(i);

			for (IElementImport i : child.getOwnedImport())
				add(i);

			for (IPackageImport i : child.getOwnedPackageImport())
				add(i);

			for (IGeneralization i : child.getParent())
				add(i);

			for (IInterfaceRealization i : child.getRealized())
				add(i);

			for (ITemplateParameter i : child.getTemplate())
				add(i);

			for (ITemplateBinding i : child.getTemplateInstanciation())
				add(i);

			super.visitNameSpace(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitNote(INote child) {
			super.visitNote(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitOperation(IOperation child) {

			// Collection order for an operation: parameters from getIO, imports, the return,
			// template parameters, bindings, then raised exceptions. Example: for an operation
			// whose only owned elements are parameters a and b, with no return, getChildren gives
			// [a, b, op].
			for (IParameter i : child.getIO())
				add(i);

			for (IElementImport i : child.getOwnedImport())
				add(i);

			for (IPackageImport i : child.getOwnedPackageImport())
				add(i);

			// Single-valued; if getReturn returns null, add skips it.
			add(child.getReturn());

			for (ITemplateParameter i : child.getTemplate())
				add(i);

			for (ITemplateBinding i : child.getTemplateInstanciation())
				add(i);

			for (IRaisedException i : child.getThrown())
				add(i);

			super.visitOperation(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitPackage(IPackage child) {
			// Package merges are collected here even though nested packages are excluded by
			// visitModelTree.
			for (IPackageMerge i : child.getMerge())
				add(i);

			super.visitPackage(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitPackageImport(IPackageImport child) {
			super.visitPackageImport(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitPackageMerge(IPackageMerge child) {
			super.visitPackageMerge(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitParameter(IParameter child) {
			super.visitParameter(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitPort(IPort child) {
			// Provided interfaces are collected before required ones.
			for (IProvidedInterface i : child.getProvided())
				add(i);

			for (IRequiredInterface i : child.getRequired())
				add(i);

			super.visitPort(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitProvidedInterface(IProvidedInterface child) {
			super.visitProvidedInterface(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitRaisedException(IRaisedException child) {
			super.visitRaisedException(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitRequiredInterface(IRequiredInterface child) {
			super.visitRequiredInterface(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitSignal(ISignal child) {
			super.visitSignal(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitTaggedValue(ITaggedValue child) {
			// Actual tag parameters are collected first, then the single qualifier.
			for (ITagParameter i : child.getActual())
				add(i);

			// If the qualifier is null, add skips it.
			add(child.getQualifier());

			super.visitTaggedValue(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitTemplateBinding(ITemplateBinding child) {
			// Each parameter substitution of the binding is collected and walked.
			for (ITemplateParameterSubstitution i : child.getParameterSubstitution())
				add(i);

			super.visitTemplateBinding(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitTemplateParameter(ITemplateParameter child) {
			// If no owned parameter element exists and null is returned, add ignores it.
			add(child.getOwnedParameterElement());

			super.visitTemplateParameter(child);
			return children.toArray(new IElement[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object visitTemplateParameterSubstitution(ITemplateParameterSubstitution child) {
			super.visitTemplateParameterSubstitution(child);
			return children.toArray(new IElement[0]);
		}

		/**
		 * Usages own nothing collected here, so this visit only delegates and returns the
		 * snapshot.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public Object visitUsage(IUsage child) {
			super.visitUsage(child);
			return children.toArray(new IElement[0]);
		}
	}

    /**
     * No setup is needed, because the field initializers create the list and the visitor.
     */
    public ChildrenGetter() {
    }
    
	/**
	 * Controls the walk. Only IModelElement instances are kept, and the contains check rejects
	 * duplicates, so an element reached twice, including through a cycle, is neither listed nor
	 * visited again. contains is a linear scan, so the cost grows with the square of the result
	 * size.
	 */
	void add(IElement elt) {
		if (elt instanceof IModelElement && !children.contains(elt)) {
			children.add(elt);
			// Visiting right after adding makes the walk depth-first: an element's own descendants
			// follow it directly in the list, ahead of its later siblings.
			selector.launchVisit(elt);
		}
	}
	
	/**
	 * Returns the parent's owned elements, found transitively, followed by the parent itself as
	 * the last entry.
	 */
	public IElement[] getChildren(IElement theParent) {
		// Starts a fresh list so that elements from an earlier call don't leak into this result.
		children = new ArrayList<IElement>();
	
		// The parent is not yet in the list while it is being visited.
		selector.launchVisit(theParent);
		// Appended after the walk, so the parent is always the final element of the returned
		// array.
		children.add(theParent);
		// Copies the list into a new array that the caller owns.
		return children.toArray(new IElement[0]);
		
	}
}
