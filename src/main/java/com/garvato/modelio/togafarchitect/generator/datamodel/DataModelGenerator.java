/*
 * Builds a logical data model under a chosen package from business entity packages registered
 * beforehand. addBusinessEntity only collects packages. generate then creates a LogicalDataModel
 * under the owner with a package named datamodel inside it, copies the collected packages there,
 * strips stereotypes from that copy and adds persistent tags through PersistentProfileProxy. Last,
 * it creates a diagram showing every Entity-stereotyped class found in the copy.
 */
package com.garvato.modelio.togafarchitect.generator.datamodel;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentDiagram;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.togafarchitect.generator.utils.PersistentProfileProxy;
import com.garvato.modelio.togafarchitect.profile.structure.model.LogicalDataModel;

import java.util.ArrayList;
import java.util.List;

public class DataModelGenerator {
	/**
	 * Kept in call order and never cleared, so a second generate call copies the same packages
	 * again.
	 */
	private List<IElement> businessEntities = new ArrayList<IElement>();

	public void addBusinessEntity(IPackage businessEntity) {
		businessEntities.add(businessEntity);
	}

	public void generate(IPackage owner) {
		LogicalDataModel datamodel = new LogicalDataModel();
		datamodel.setParent(owner);
		
		IPackage root = Modelio.getInstance().getModelingSession().getModel().createPackage();
		root.setOwner(datamodel.getElement());
		root.setName("datamodel");
		
		// Every later step works on root's content, so the registered packages themselves are
		// never touched by the remover or the proxy.
		Modelio.getInstance().getModelManipulationService().copyTo(businessEntities, root);
		
		// Runs before addPersistentTags, so whatever the proxy attaches is not removed afterwards.
		root.accept(new StereotypeRemover());
		
		
		PersistentProfileProxy proxy = new PersistentProfileProxy();
		proxy.addPersistentTags(root);
		
		addDiagram(root);
	}

	private void addDiagram(IPackage root) {
		// If any step in this block throws StereotypeNotFoundException, the stack trace is printed
		// and the remaining steps, including save, are skipped; generate still returns normally.
		try {
			IStaticDiagram diagram = Modelio.getInstance().getModelingSession().getModel().createStaticDiagram("diagram", root, "PersistentDiagram");
			IDiagramHandle rep = Modelio.getInstance().getDiagramService().getDiagramHandle(diagram);
			PersistentDiagram pdiagram = PersistentProfileLoader.loadPersistentDiagram(diagram, false);
			pdiagram.unmask_elements(getEntities(root));
			rep.save();
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Depth-first: the entities of sub-packages come before the package's own classes, so a root
	 * holding class A and sub-package P with class B yields [B, A].
	 */
	private List<Entity> getEntities(IModelTree owner) {
		List<Entity> res = new ArrayList<Entity>();
		
		
		for (IModelTree sub : owner.getOwnedElement(IPackage.class)){
			res.addAll(getEntities(sub));
		}
		
		// Only classes owned directly by a package are checked, so classes nested inside other
		// classes are never reached.
		for (IModelTree sub : owner.getOwnedElement(IClass.class)){
			if (sub.isStereotyped("Entity"))
				res.add(PersistentProfileLoader.loadEntity((IClass) sub, false));
		}
		
		return res;
	}
}
