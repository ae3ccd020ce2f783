/*
 * Box tool that, on a Table, creates a Constraint element named and stereotyped TableConstraint
 * that constrains the table. It supplies its own creation step rather than an explorer command.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.diagram;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.sqldesigner.sqltable.commande.explorer.ElementCreationCommande;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool creating a TableConstraint constraint on a table.
 */
public class TableConstraintDiagramCommande extends ElementBoxCommande {

	public TableConstraintDiagramCommande(String label, ImageDescriptor bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}

	@Override
	protected ElementCreationCommande getCreation() {
		// This anonymous command only supplies create; ElementBoxCommande runs it in its
		// transaction and then unmasks the returned constraint where the box was drawn.
		return new ElementCreationCommande() {
			@Override
			public IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
				IConstraint constraint = (IConstraint) session.getModel().createElement("Constraint");
				constraint.setName("TableConstraint");
				constraint.addStereotype("TableConstraint");
				// Adding the table as a constrained element is what ties the new constraint to the
				// table it was drawn on.
				constraint.addConstrainedElement(owner);
				return constraint;
			}
		};
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		return owner.isStereotyped(DataBase.TABLE);
	}
}
