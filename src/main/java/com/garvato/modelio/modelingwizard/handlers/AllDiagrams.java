/*
 * Runs the five diagram creators over the selection inside one named transaction. Classifiers get
 * class-structure and inheritance diagrams, packages get sub-package and package-content diagrams,
 * and name spaces get a dependency diagram. The creators run in that fixed order, and all the
 * diagrams are committed together, so a StereotypeNotFoundException partway rolls back the
 * diagrams made earlier. Unlike the single-diagram handlers, this handler activates none of the
 * diagrams it creates, and isEnabled keeps the command off.
 */
package com.garvato.modelio.modelingwizard.handlers;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.modelingwizard.autodiagram.creator.ClassStructureCreator;
import com.garvato.modelio.modelingwizard.autodiagram.creator.DependencyCreator;
import com.garvato.modelio.modelingwizard.autodiagram.creator.InheritanceCreator;
import com.garvato.modelio.modelingwizard.autodiagram.creator.PackageContentStructureCreator;
import com.garvato.modelio.modelingwizard.autodiagram.creator.SubPackageStructureCreator;

import java.util.List;

public class AllDiagrams extends AbstractAutoDiagramHandler {

	@Override
	public void execute(List<IElement> selectedElements) {

		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = session.createTransaction("Create All Diagrams");
		try {


			// Create Class Structure Diagram
			ClassStructureCreator csc = new ClassStructureCreator(session);
			// Each loop filters by type on its own, so one element can receive several diagrams; a
			// classifier, for example, gets both a class-structure and an inheritance diagram.
			for (IElement selectedElement : selectedElements) {
				if (selectedElement instanceof IClassifier) {
					csc.createDiagram((IClassifier) selectedElement);
				}
			}

			// Create Inheritance Diagram
			InheritanceCreator ic = new InheritanceCreator(session);
			for (IElement selectedElement : selectedElements) {
				if (selectedElement instanceof IClassifier) {
					ic.createDiagram((IClassifier) selectedElement);
				}
			}


			// Create SubPackage Diagram
			SubPackageStructureCreator pc = new SubPackageStructureCreator(session);
			for (IElement selectedElement : selectedElements) {
				if (selectedElement instanceof IPackage) {
					pc.createDiagram((IModelElement) selectedElement);
				}
			}

			// Create Package Content Structure Diagram 
			PackageContentStructureCreator pcsc = new PackageContentStructureCreator(session);
			for (IElement selectedElement : selectedElements) {
				if (selectedElement instanceof IPackage) {
					pcsc.createDiagram((IModelElement) selectedElement);
				}
			}


			// Create Dependency Diagram
			DependencyCreator dc = new DependencyCreator(session);
			for (IElement selectedElement : selectedElements) {
				if (selectedElement instanceof INameSpace) {
					dc.createDiagram((INameSpace) selectedElement);
				}
			}

			// The commit happens only after all five loops finish. Clearing the reference
			// afterwards stops the finally block from rolling back a committed transaction.
			session.commit(transaction);
			transaction = null;

		} catch (InvalidTransactionException e) {
			// An invalid transaction is dropped without a rollback, but the failure is reported.
			transaction = null;
			e.printStackTrace();
		} catch (StereotypeNotFoundException e) {
			// The transaction is still set here, so the finally block rolls back every diagram
			// created before the missing stereotype was met.
			e.printStackTrace();
		} finally {
			if (transaction != null) {
				session.rollback(transaction);
			}
		}


	}
	@Override
	public boolean isEnabled() {


		// Reports the command as disabled for every selection, whatever is selected.
		return false;
	}



}
