/*
 * Palette link tool that creates a TogafConsumes link between two diagram elements. Both ends are
 * accepted when their element is an IModelElement, without a stereotype check. actionPerformed
 * creates the link, applies the drawn router kind and path, saves the diagram and commits. One
 * transaction covers these steps and is rolled back on any exception.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramLink;
import com.garvato.modelio.api.diagram.ILinkPath;
import com.garvato.modelio.api.diagram.tools.DefaultLinkCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafConsumes;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Link tool for TogafConsumes, drawn between two model elements.
 */
public class TogafConsumesDiagramCommande extends DefaultLinkCommand {

	/**
	 * Name, icon and tool type go unchanged to DefaultLinkCommand.
	 */
	public TogafConsumesDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}

	@Override
	public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic graphic) {
		return graphic.getElement() instanceof IModelElement;
	}

	@Override
	public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic graphic_source, IDiagramGraphic graphic_target) {
		// Only graphic_target's element is tested; graphic_source is not consulted.
		return graphic_target.getElement() instanceof IModelElement;
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic_source, IDiagramGraphic graphic_target, IDiagramLink.LinkRouterKind kind, ILinkPath path) {
		// Remains false until commit returns, so an exception from any step, commit included,
		// leads to rollback.
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafConsumesDiagramCommande");
		try {
			IModelElement source = (IModelElement) graphic_source.getElement();
			IModelElement target = (IModelElement) graphic_target.getElement();
			TogafConsumes proxy = new TogafConsumes();
			proxy.setParent(source, target);
			// The link is unmasked at 0, 0; its route comes from kind and path applied next.
			List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), 0, 0);
			// The first graphic is cast to IDiagramLink. An empty list throws here, and the catch
			// rolls back.
			IDiagramLink link = (IDiagramLink) graph.get(0);
			link.setRouterKind(kind);
			link.setPath(path);
			representation.save();
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}
}
