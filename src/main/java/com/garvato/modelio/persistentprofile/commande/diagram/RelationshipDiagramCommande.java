/*
 * Lets the user draw a Relationship association between two Entity classes on a diagram. The
 * accept methods filter the clicks. actionPerformed then, in one transaction, creates the
 * association, stereotypes it and each of its ends, shows it and saves the diagram, and rolls it
 * all back if any step throws.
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
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool linking two entities with an association stereotyped Relationship, whose two ends are
 * stereotyped Role.
 */
public class RelationshipDiagramCommande extends DefaultLinkCommand {

	public RelationshipDiagramCommande(String label, String bitmap, String tooltip) {
		super(label, ImageDescriptor.createFromFile(null, bitmap), tooltip);
	}

	private static boolean isEntity(IElement element) {
		// The instanceof test guards the cast, so a non-class or null element yields false rather
		// than throwing.
		return element instanceof IClass && ((IModelElement) element).isStereotyped("Entity");
	}

	@Override
	public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic source) {
		return isEntity(source.getElement());
	}

	@Override
	public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target) {
		// Unlike the ClassHierarchy tool, this has no check that target differs from source, so a
		// second click on the same entity is accepted and gives a reflexive association.
		return isEntity(target.getElement());
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target,
			IDiagramLink.LinkRouterKind kind, ILinkPath path) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = session.createTransaction("Relationship");
		try {
			// Source and target are passed in click order, the reverse of the ClassHierarchy tool.
			IAssociation link = session.getModel().createAssociation((IClass) source.getElement(), (IClass) target.getElement(), "");
			StereotypeUtils.addStereotype("Relationship", link);
			// Role goes on each end that getConnection returns, and this can only run once the
			// association has been created.
			for (IAssociationEnd end : link.getConnection()) {
				StereotypeUtils.addStereotype("Role", end);
			}
			representation.unmask(link, 0, 0);
			representation.save();
			session.commit(transaction);
		} catch (Exception e) {
			// Any exception above, including a failed stereotype step on one end, undoes the whole
			// transaction; the error is only printed.
			session.rollback(transaction);
			e.printStackTrace();
		}
	}
}
