/*
 * Lets the user draw a ClassHierarchy generalization between two Entity classes on a diagram. The
 * two accept methods filter the clicks. actionPerformed then creates the link, stereotypes it,
 * shows it and saves the diagram inside one transaction, and rolls it all back if any step throws.
 */
package com.garvato.modelio.persistentprofile.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramLink;
import com.garvato.modelio.api.diagram.ILinkPath;
import com.garvato.modelio.api.diagram.tools.DefaultLinkCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool linking a sub-entity (first element) to its parent entity (second element) with a
 * generalization stereotyped ClassHierarchy.
 */
public class ClassHierrarchyDiagramCommande extends DefaultLinkCommand {

	public ClassHierrarchyDiagramCommande(String label, String bitmap, String tooltip) {
		super(label, ImageDescriptor.createFromFile(null, bitmap), tooltip);
	}

	private static boolean isEntity(IElement element) {
		// The instanceof test runs first, so the cast is reached only for classes, and any other
		// element, null included, yields false.
		return element instanceof IClass && ((IModelElement) element).isStereotyped("Entity");
	}

	@Override
	public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic source) {
		return isEntity(source.getElement());
	}

	@Override
	public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target) {
		// The identity check refuses a drop back on the first entity, so an entity can never be
		// drawn as its own parent.
		return isEntity(target.getElement()) && target.getElement() != source.getElement();
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target,
			IDiagramLink.LinkRouterKind kind, ILinkPath path) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = session.createTransaction("ClassHierarchy");
		try {
			// The order is reversed: the element clicked second is passed first, and the one
			// clicked first is passed second.
			IGeneralization link = session.getModel().createGeneralization((IClass) target.getElement(), (IClass) source.getElement());
			StereotypeUtils.addStereotype("ClassHierarchy", link);
			representation.unmask(link, 0, 0);
			representation.save();
			// The commit comes last, after the save, so a failure in any earlier step leaves the
			// transaction open for the rollback below.
			session.commit(transaction);
		} catch (Exception e) {
			// Any exception above undoes the whole transaction, and the error is only printed, so
			// the user sees no link and no message.
			session.rollback(transaction);
			e.printStackTrace();
		}
	}
}
