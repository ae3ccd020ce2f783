package com.garvato.modelio.sqldesigner.sqltable.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.sqldesigner.sqltable.commande.explorer.ElementCreationCommande;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool creating a table model element in the element drawn on (the diagram background
 * stands for the diagram origin), as the explorer command of the same element does, then showing
 * it where the box was drawn.
 */
public abstract class ElementBoxCommande extends DefaultBoxCommand {

	public ElementBoxCommande(String label, ImageDescriptor bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}

	/**
	 * @return the explorer command creating the element
	 */
	protected abstract ElementCreationCommande getCreation();

	/**
	 * @return true if the element can be created in this owner
	 */
	protected abstract boolean acceptOwner(IModelElement owner);

	private static IModelElement getOwner(IDiagramHandle representation, IDiagramGraphic target) {
		if (target.getElement() instanceof IModelElement && target != representation.getDiagramNode()) {
			return (IModelElement) target.getElement();
		}
		return representation.getDiagram().getOrigin();
	}

	@Override
	public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic target) {
		IModelElement owner = getOwner(representation, target);
		return owner != null && acceptOwner(owner);
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic target, Rectangle rect) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = session.createTransaction(getClass().getSimpleName());
		try {
			IModelElement element = getCreation().create(session, getOwner(representation, target));
			List<IDiagramGraphic> graphics = representation.unmask(element, rect.x, rect.y);
			// The node takes the drawn rectangle.
			if (graphics.size() > 0 && graphics.get(0) instanceof IDiagramNode) {
				((IDiagramNode) graphics.get(0)).setBounds(rect);
			}
			representation.save();
			session.commit(transaction);
		} catch (Exception e) {
			session.rollback(transaction);
			e.printStackTrace();
		}
	}
}
