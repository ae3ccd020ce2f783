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
import com.garvato.modelio.modelingwizard.autodiagram.creator.SubPackageStructureCreator;

import java.util.List;

/**
 * Creates a new sub-package structure diagram from a package.
 */
public class SubPackageStructureDiagram extends AbstractAutoDiagramHandler {

	/**
	 * One transaction covers all selected packages. Other elements are skipped without notice.
	 */
	@Override
	public void execute(List<IElement> selectedElements) {

		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = session.createTransaction("Create SubPackage Diagram");
		try {

			SubPackageStructureCreator pc = new SubPackageStructureCreator(session);
			for (IElement selectedElement : selectedElements){
				if (selectedElement instanceof IPackage) {
					IAbstractDiagram diagram = pc.createDiagram((IModelElement) selectedElement);
					// Activation runs inside the transaction, before the commit.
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
			// The transaction stays set here, so finally rolls back every diagram created in this
			// call.
			e.printStackTrace();
		} finally {
			if (transaction != null) {
				session.rollback(transaction);
			}
		}


	}
	/**
	 * Any failing element disables the command, and an empty selection does too. getSelection
	 * yields at most one element.
	 */
	@Override
	public boolean isEnabled() {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		SubPackageStructureCreator pc = new SubPackageStructureCreator(session);

		List<IElement> selection = getSelection();
		//selection must not be a RAMC object, must own a sub-package, must have a diagram context and any existing auto diagram must be modifiable
		for (IElement elt : selection) {
			if (!(elt instanceof IPackage)) {
				return false;
			}
			if (elt.getElementStatus().isRamcObject()) {
				return false;
			}
			// A package owning no sub-package, including an empty one, disables the command. Other
			// owned elements do not count.
			if ((((IPackage) elt).cardOwnedElement(IPackage.class) == 0)){
				return false;
			}
			if (!(pc.getAutoDiagramContext((IPackage) elt) != null)){
				return false;
			}
			// A missing auto diagram passes. An existing one blocks the command unless it is
			// modifiable.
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
