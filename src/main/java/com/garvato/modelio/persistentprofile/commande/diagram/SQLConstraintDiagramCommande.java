package com.garvato.modelio.persistentprofile.commande.diagram;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;

/**
 * Diagram tool creating a constraint stereotyped SQLConstraint on the Entity, or the persistent
 * attribute, drawn on. Its body is the SQL text of the constraint.
 */
public class SQLConstraintDiagramCommande extends ElementBoxCommande {

	public SQLConstraintDiagramCommande(String label, String bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}

	@Override
	protected IModelElement create(IModelingSession session, IModelElement owner) throws Exception {
		IConstraint constraint = ((com.garvato.modelio.core.IModelingSession) session).getModelFactory().createConstraint();
		constraint.setName("SQLConstraint");
		constraint.setBody("");
		constraint.addConstrainedElement(owner);
		StereotypeUtils.addStereotype("SQLConstraint", constraint);
		return constraint;
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		return owner.isStereotyped("Entity") || owner.isStereotyped("Identifier") || owner.isStereotyped("PersistentAttribute");
	}
}
