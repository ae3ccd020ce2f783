/*
 * Creates a package-content structure diagram for the selected package in one named modeling
 * transaction and activates each diagram as it is made. isEnabled requires a non-RAMC package that
 * owns at least one element that is not a package, has a diagram context, and whose existing auto
 * diagram, if any, is modifiable. The commit clears the transaction reference, and any reference
 * left set when the method exits triggers a rollback in the finally block.
 */
package com.garvato.modelio.modelingwizard.handlers;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.modelingwizard.autodiagram.creator.PackageContentStructureCreator;

import java.util.List;

/**
 * Offers the package-content diagram for a package; the sub-package diagram is offered by a
 * separate handler.
 */
public class PackageStructureDiagram extends AbstractAutoDiagramHandler {

	@Override
	public void execute(List<IElement> selectedElements) {

		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = session.createTransaction("Create PackageStructure Diagram");
		try {

			PackageContentStructureCreator pcsc = new PackageContentStructureCreator(session);
			for (IElement selectedElement : selectedElements){
				if (selectedElement instanceof IPackage) {
					// The package is passed as an IModelElement, which is the type the creator's
					// createDiagram accepts here.
					IAbstractDiagram diagram = pcsc.createDiagram((IModelElement) selectedElement);
					O.getDefault().getActivationService().fireActivate(diagram);
				}
			}

			session.commit(transaction);
			transaction = null;

		} catch (InvalidTransactionException e) {
			// An invalid transaction is dropped without a rollback, but the failure is reported.
			transaction = null;
			e.printStackTrace();
		} catch (StereotypeNotFoundException e) {
			// The transaction remains set, so the finally block rolls back anything the creator
			// had started.
			e.printStackTrace();
		} finally {
			if (transaction != null) {
				session.rollback(transaction);
			}
		}


	}
	@Override
	public boolean isEnabled() {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		PackageContentStructureCreator pc = new PackageContentStructureCreator(session);

		// getSelection returns zero or one element, so the loop inspects at most one package, and
		// an empty selection ends in false.
		List<IElement> selection = getSelection();
		//selection must not be a RAMC object, must own something besides packages, must have a diagram context and any existing auto diagram must be modifiable
		for (IElement elt : selection) {
			if (!(elt instanceof IPackage)) {
				return false;
			}
			if (elt.getElementStatus().isRamcObject()) {
				return false;
			}
			// Compares the count of owned packages with the count of all owned elements. A package
			// owning three packages and nothing else gives 3 == 3 and is rejected, while three
			// owned elements of which two are packages give 2 != 3 and pass.
			if (!(((IPackage) elt).cardOwnedElement(IPackage.class)!=((IPackage) elt).cardOwnedElement())){
				return false;
			}
			if (!(pc.getAutoDiagramContext((IPackage) elt) != null)){
				return false;
			}
			// A missing auto diagram is fine; only an existing one that cannot be modified blocks
			// the command.
			IAbstractDiagram existingAutoDiagram = pc.getExistingAutoDiagram((IPackage) elt);
			if (existingAutoDiagram != null) {
				if (!existingAutoDiagram.getElementStatus().isModifiable()) {
					return false;
				}
			}
		}

		//At least one element must be selected
		return !selection.isEmpty();
	}

}
