/*
 * Subclasses supply the acceptance tests and the element factory; this class turns the two clicks
 * into model element checks, then wraps creation, display and diagram save in one transaction that
 * is committed only if every step succeeds.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramLink;
import com.garvato.modelio.api.diagram.ILinkPath;
import com.garvato.modelio.api.diagram.tools.DefaultLinkCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Palette tool that links two model elements with a SoaML link element and shows the link between
 * their nodes.
 */
public abstract class SoaMLLinkCommand extends DefaultLinkCommand {

	protected SoaMLLinkCommand(String label, String tooltip) {
		super(label, null, tooltip);
	}

	protected abstract boolean acceptSource(IModelElement source);

	protected abstract boolean acceptTarget(IModelElement source, IModelElement target);

	/**
	 * Creates the link element, inside the transaction of the tool.
	 */
	protected abstract IModelElement create(IModelElement source, IModelElement target) throws Exception;

	@Override
	public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic source) {
		// Graphics whose element is not a model element, null included, are refused before
		// acceptSource ever sees them.
		return source.getElement() instanceof IModelElement && acceptSource((IModelElement) source.getElement());
	}

	@Override
	public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target) {
		// Repeats the source check, so a target is only tested against a source that
		// acceptFirstElement would accept.
		return acceptFirstElement(representation, source) && target.getElement() instanceof IModelElement
				&& acceptTarget((IModelElement) source.getElement(), (IModelElement) target.getElement());
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target,
			IDiagramLink.LinkRouterKind kind, ILinkPath path) {
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction(getClass().getSimpleName());
		try {
			IModelElement link = create((IModelElement) source.getElement(), (IModelElement) target.getElement());
			// The link is unmasked at 0,0; the router kind and path the user drew are not passed
			// on.
			representation.unmask(link, 0, 0);
			representation.save();
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			// Rollback discards the created link along with any partial diagram change; the error
			// is only printed, so the caller sees no failure.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}
}
