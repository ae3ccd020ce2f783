/*
 * Two-step link tool. The first click must be on any column, and the second on another primary key
 * column. The action then creates a dependency stereotyped ForeignPrimaryKeyLink between them and
 * shows it on the diagram, in one transaction.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramLink;
import com.garvato.modelio.api.diagram.ILinkPath;
import com.garvato.modelio.api.diagram.tools.DefaultLinkCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram tool linking a foreign key column to the primary key column it references with a
 * ForeignPrimaryKeyLink dependency.
 */
public class ForeignPrimaryKeyLinkDiagramCommande extends DefaultLinkCommand {

	public ForeignPrimaryKeyLinkDiagramCommande(String label, ImageDescriptor bitmap, String tooltip) {
		super(label, bitmap, tooltip);
	}

	@Override
	public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic source) {
		IElement element = source.getElement();
		// Any of the four column stereotypes qualifies, so primary key and foreign key columns can
		// also start the link.
		return element instanceof IAttribute && DataBase.isColumn((IModelElement) element);
	}

	@Override
	public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target) {
		IElement element = target.getElement();
		// PrimaryKey and ForeignPrimaryKey attributes qualify as targets. Comparing with the
		// source element keeps a ForeignPrimaryKey column from being linked to itself.
		return element instanceof IAttribute && DataBase.isPrimaryKey((IModelElement) element)
				&& element != source.getElement();
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target,
			IDiagramLink.LinkRouterKind kind, ILinkPath path) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = session.createTransaction("ForeignPrimaryKeyLink");
		try {
			// The dependency runs from the clicked source to the clicked target, so its direction
			// follows the order of the two clicks.
			IDependency link = session.getModel().createDependency((IModelElement) source.getElement(),
					(IModelElement) target.getElement(), "ForeignPrimaryKeyLink");
			representation.unmask(link, 0, 0);
			representation.save();
			session.commit(transaction);
		} catch (Exception e) {
			// If creation, unmask or save fails, the dependency is rolled back and the error is
			// only printed.
			session.rollback(transaction);
			e.printStackTrace();
		}
	}
}
