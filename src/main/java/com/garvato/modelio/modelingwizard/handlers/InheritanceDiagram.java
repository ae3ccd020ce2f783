/*
 * Creates an inheritance diagram for the selected classifier in one named modeling transaction and
 * activates each new diagram right after creation. isEnabled uses an InheritanceCreator to require
 * a classifier that is not a RAMC object, has a diagram context, and has no existing auto diagram
 * or a modifiable one. A successful commit clears the transaction reference, and anything still
 * pending when the method exits is rolled back in the finally block.
 */
package com.garvato.modelio.modelingwizard.handlers;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.modelingwizard.autodiagram.creator.InheritanceCreator;

import java.util.List;

/**
 * Creates a new inheritance diagram from a classifier.
 */
public class InheritanceDiagram extends AbstractAutoDiagramHandler {

	@Override
	public void execute(List<IElement> selectedElements) {

		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = session.createTransaction("Create Inheritance Diagram");
		try {

			InheritanceCreator ic = new InheritanceCreator(session);
			for (IElement selectedElement : selectedElements){
				if (selectedElement instanceof IClassifier) {
					// If createDiagram throws a StereotypeNotFoundException, no activation happens
					// and the whole transaction is rolled back.
					IAbstractDiagram diagram = ic.createDiagram((IClassifier) selectedElement);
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
			// The transaction reference is still set, so the finally block rolls back whatever the
			// creator began.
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
		InheritanceCreator pc = new InheritanceCreator(session);

		// At most one element comes back from getSelection, so the checks below run once or not at
		// all, and an empty selection leads to false.
		List<IElement> selection = getSelection();
		//selection must not be a RAMC object, must have a diagram context and any existing auto diagram must be modifiable
		for (IElement elt : selection) {
			if (!(elt instanceof IClassifier)) {
				return false;
			}
			if (elt.getElementStatus().isRamcObject()) {
				return false;
			}
			// The existing diagram is looked up before the context check, but its result is used
			// only after a non-null context has been confirmed.
			IAbstractDiagram existingAutoDiagram = pc.getExistingAutoDiagram((IClassifier) elt);
			if (!(pc.getAutoDiagramContext((IClassifier) elt) != null)){
				return false;
			}

			// A null result means no auto diagram exists yet, which still allows the command.
			if (existingAutoDiagram != null){
				if (!existingAutoDiagram.getElementStatus().isModifiable()) {
					return false;
				}
			}
		}

		//At least one element must be selected
		return !selection.isEmpty();
	}



}
