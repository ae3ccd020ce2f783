/*
 * Provides a diagram link tool that draws a refine dependency onto a business rule. Activities and
 * operations may start the link, and so may another business rule. actionPerformed then creates
 * the dependency, shows it as a link with the user's routing, and saves the diagram inside one
 * transaction.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramLink;
import com.garvato.modelio.api.diagram.ILinkPath;
import com.garvato.modelio.api.diagram.tools.DefaultLinkCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public class RequirementRefineDiagramCommand extends DefaultLinkCommand {

    public RequirementRefineDiagramCommand(String name, ImageDescriptor bitmap, String tooltype) {
        super(name, bitmap, tooltype);
    }

    @Override
    public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic source) {
        // Activities and operations are accepted outright with no stereotype check, and any other
        // source passes only if it is a model element stereotyped business_rule. For example, an
        // operation is accepted, a business rule class is accepted, and an unstereotyped class is
        // refused.
        if (! (source.getElement() instanceof IActivity)
                && ! (source.getElement() instanceof IOperation)){
			if (source.getElement() instanceof IModelElement){
				IModelElement element = (IModelElement) source.getElement();
				if (element.isStereotyped("business_rule")){
				return true;
				}
			}
			return false;
        }
        return true;
    }

    @Override
    public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic destination) {
        // The target must carry business_rule, so one business rule can refine another as well as
        // be refined by an operation or activity.
        if (destination.getElement() instanceof IModelElement){
			IModelElement element = (IModelElement) destination.getElement();
			if (element.isStereotyped("business_rule")){
				return true;
			}
		}
		return false;
    }

    @Override
    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic destination, IDiagramLink.LinkRouterKind kind, ILinkPath path) {
    IModelingSession session = Modelio.getInstance().getModelingSession();
	IUmlModel model = session.getModel();
	ITransaction tr = session.createTransaction("refine");
	try {
		// Source and destination go into the creation call in drag order, with refine passed
		// alongside them.
		IDependency gen = model.createDependency((IModelElement)source.getElement(), (IModelElement)destination.getElement(), "refine");
		gen.setName("");
		List<IDiagramGraphic> graph = representation.unmask(gen, 0, 0);
		IDiagramLink link = (IDiagramLink) graph.get(0);
		link.setRouterKind(kind);
		link.setPath(path);
		representation.save();
		session.commit(tr);
	} catch (Exception e) {
		// Any failure rolls back the transaction and is only printed, so the caller never sees it.
		session.rollback(tr);
		e.printStackTrace();
	}
}
}
