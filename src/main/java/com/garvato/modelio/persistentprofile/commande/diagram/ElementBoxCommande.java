package com.garvato.modelio.persistentprofile.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool creating a persistent model element in the element drawn on (the diagram background
 * stands for the diagram origin), then showing it where the box was drawn. The image is given as the
 * file path PMResourcesManager.getImage returns.
 */
public abstract class ElementBoxCommande extends DefaultBoxCommand {

	public ElementBoxCommande(String label, String bitmap, String tooltip) {
		super(label, ImageDescriptor.createFromFile(null, bitmap), tooltip);
	}

	/**
	 * Creates the element under its owner.
	 */
	protected abstract IModelElement create(IModelingSession session, IModelElement owner) throws Exception;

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

	public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic target) {
		IModelElement owner = getOwner(representation, target);
		return owner != null && acceptOwner(owner);
	}

	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic target, Rectangle rect) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = session.createTransaction(getClass().getSimpleName());
		try {
			IModelElement element = create(session, getOwner(representation, target));
			representation.unmask(element, rect.x, rect.y);
			representation.save();
			session.commit(transaction);
		} catch (Exception e) {
			session.rollback(transaction);
			e.printStackTrace();
		}
	}
}
