/*
 * Palette tool that adds an enumeration literal to the enumeration it is dropped on. acceptElement
 * admits only enumerations stereotyped TogafEnumeration. actionPerformed casts the clicked element
 * to an enumeration, which relies on that check having passed.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.modelio.Modelio;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Box tool adding a literal to the TogafEnumeration it is dropped on.
 */
public class UMLEnumerationLitteralDiagramCommande extends DefaultBoxCommand {

	public UMLEnumerationLitteralDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}

	@Override
	public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
		IElement element = graphic.getElement();
		// The instanceof test runs first, so the cast and the stereotype check are reached only
		// for enumerations.
		return element instanceof IEnumeration && ((IModelElement) element).isStereotyped("TogafEnumeration");
	}

	/**
	 * The literal is shown inside its enumeration, so it is not unmasked on its own.
	 */
	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction tr = session.createTransaction("UMLEnumerationLitteralDiagramCommande");
		try {
			IEnumerationLiteral literal = session.getModel().createEnumerationLiteral();
			// setValuated links the new literal to the target enumeration, which is where the
			// literal is displayed.
			literal.setValuated((IEnumeration) graphic.getElement());
			representation.save();
			session.commit(tr);
		} catch (Exception e) {
			// Every exception triggers a rollback without a commit flag. This catch is only
			// reached before commit has succeeded, because commit is the last step in the try.
			session.rollback(tr);
			e.printStackTrace();
		}
	}
}
