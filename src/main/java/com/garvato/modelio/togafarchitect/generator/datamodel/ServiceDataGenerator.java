/*
 * Turns copied business entity packages into service data. generate copies the registered packages
 * into the owner, then for each element the owner holds it first strips stereotypes and then
 * visits the element with this visitor. The visit marks packages ApplicationArchitecture, classes
 * ServiceData or ServiceDataFragment, and static diagrams ServiceDataDiagram. Each diagram then
 * has its owner's classes unmasked in a diagonal cascade. unmaskOffset is state shared by
 * visitStaticDiagram and unmask and is reset for each diagram.
 */
package com.garvato.modelio.togafarchitect.generator.datamodel;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

import java.util.ArrayList;
import java.util.List;

public class ServiceDataGenerator extends NavigationVisitor {
	private List<IElement> businessEntities = new ArrayList<IElement>();
	private int unmaskOffset;

	public void addBusinessEntity(IPackage businessEntity) {
		businessEntities.add(businessEntity);
	}

	public void generate(IPackage owner) {
		Modelio.getInstance().getModelManipulationService().copyTo(businessEntities, owner);
		// Iterates over everything the owner holds after the copy, including elements it held
		// before, so those are stripped and re-stereotyped too.
		for (IElement element: owner.getOwnedElement()) {
			// Stripping has to come first; otherwise the stereotypes this visitor adds would be
			// removed together with the copied ones.
			element.accept(new StereotypeRemover());
			element.accept(this);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object visitPackage(IPackage element) {
		try {
			element.addStereotype("ApplicationArchitecture");
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
		return super.visitPackage(element);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public Object visitClass(IClass element) {
		// For example, a class with one non-navigable and one navigable end becomes ServiceData,
		// while a class with no association ends becomes ServiceDataFragment.
		boolean isPart = false;
		// A class with at least one navigable association end is a ServiceData, otherwise a fragment
		for (IFeature feat : (List<IFeature>) element.getPart()) {
			if (feat instanceof IAssociationEnd) {
				IAssociationEnd end = (IAssociationEnd) feat;
				if (end.isNavigable())
					isPart = true;
			}
		}
		// A missing stereotype only prints a stack trace; the class is still visited further
		// through the super call.
		if (isPart)
			try {
				element.addStereotype("ServiceData");
			} catch (StereotypeNotFoundException e) {
				e.printStackTrace();
			}
		else
			try {
				element.addStereotype("ServiceDataFragment");
			} catch (StereotypeNotFoundException e) {
				e.printStackTrace();
			}

		return super.visitClass(element);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public Object visitStaticDiagram(IStaticDiagram element) {
		try {
			element.addStereotype("ServiceDataDiagram");
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
		
		// getOrigin gives the element the diagram belongs to; if that is not an IModelTree,
		// nothing is unmasked but the diagram is still saved.
		IModelElement owner = element.getOrigin();
		IDiagramHandle rep = Modelio.getInstance().getDiagramService().getDiagramHandle(element);
		
		if (owner instanceof IModelTree) {
			IModelTree owner_tree = (IModelTree) owner;
			
			// x and y stay 0 and pass unchanged through the recursion, so placement comes only
			// from unmaskOffset: the first class lands at (0,0), the second at (80,80) and the
			// third at (160,160).
			int x = 0;
			int y = 0;
			// Reset for each diagram so that every diagram's cascade starts at the origin.
			unmaskOffset = 0;
			
			for (IModelTree sub : (List<IModelTree>) owner_tree.getOwnedElement()) {
				unmask(sub, rep, x, y);
			}
		}
		
		rep.save();
		
		return super.visitStaticDiagram(element);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void unmask(IModelTree element, IDiagramHandle rep, int x, int y) {
		// A class ends the descent, so classes nested inside a class are not unmasked as separate
		// nodes; non-class elements are searched further.
		if (element instanceof IClass) {
			rep.unmask(element, x + unmaskOffset, y + unmaskOffset);
			unmaskOffset += 80;
			
			for (IFeature feat : (List<IFeature>) ((IClass) element).getPart())
				rep.unmask(feat, 0, 0);
			
			return;
		}
			
		for (IModelTree sub : (List<IModelTree>) element.getOwnedElement())
			unmask(sub, rep, x, y);
	}
}
