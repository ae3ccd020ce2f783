/*
 * Provides a diagram link tool that draws an assigned dependency from an actor, package or
 * activity to a goal. The accept methods restrict each end of the drag. actionPerformed then
 * creates the dependency, shows it as a link with the user's routing, and saves the diagram within
 * a transaction named assigned.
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
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.modelio.Modelio;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public class RequirementAssignedDiagramCommand extends DefaultLinkCommand {

    public RequirementAssignedDiagramCommand(String name, ImageDescriptor bitmap, String tooltype) {
        super(name, bitmap, tooltype);
    }

    @Override
    public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic source) {
        // The source must be an IActor, an IPackage or an IActivity, and anything else is refused:
        // an actor is accepted, a plain class is not.
        if (! (source.getElement() instanceof IActor)
                && ! (source.getElement() instanceof IPackage)
                && ! (source.getElement() instanceof IActivity)){
                return false;
            }
            return true;
    }

    @Override   
    public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic destination) {
        // Only a model element carrying the goal stereotype can be the target, so an actor dragged
        // onto an untagged class is refused at this step.
        if (destination.getElement() instanceof IModelElement){
		      IModelElement element = (IModelElement) destination.getElement();
			if (element.isStereotyped("goal")){
			return true;
			}
		}
		return false;
    }

    @Override
    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic destination, IDiagramLink.LinkRouterKind kind, ILinkPath path) {
	IModelingSession session = Modelio.getInstance().getModelingSession();
	IUmlModel model = session.getModel();
	ITransaction tr = session.createTransaction("assigned");
	try {
		// Unlike the migration command, the string assigned goes into the creation call itself
		// rather than being applied afterwards, with source and destination passed in drag order.
		IDependency gen = model.createDependency((IModelElement)source.getElement(), (IModelElement)destination.getElement(), "assigned");
		gen.setName("");
		List<IDiagramGraphic> graph = representation.unmask(gen, 0, 0);
		IDiagramLink link = (IDiagramLink) graph.get(0);
		link.setRouterKind(kind);
		link.setPath(path);
		representation.save();
		session.commit(tr);
	} catch (Exception e) {
		// A failure at any step rolls the transaction back and is only printed, so the drag leaves
		// no dependency and raises nothing.
		session.rollback(tr);
		e.printStackTrace();
	}
}
}
