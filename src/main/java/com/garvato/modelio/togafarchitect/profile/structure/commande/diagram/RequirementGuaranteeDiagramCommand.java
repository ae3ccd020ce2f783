/*
 * Provides a diagram link tool that draws a guarantee dependency from a requirement to a goal.
 * Both ends are accepted only by stereotype. actionPerformed then creates the dependency, unmasks
 * it as a link carrying the user's routing, and saves the diagram inside one transaction.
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
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public class RequirementGuaranteeDiagramCommand extends DefaultLinkCommand {

    public RequirementGuaranteeDiagramCommand(String name, ImageDescriptor bitmap, String tooltype) {
        super(name, bitmap, tooltype);
    }

    @Override
    public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic source) {
        // The source is accepted only when it is a model element stereotyped requirement; a goal,
        // for example, cannot start a guarantee link.
        if (source.getElement() instanceof IModelElement){
			IModelElement element = (IModelElement) source.getElement();
			if (element.isStereotyped("requirement")){
				return true;
			}
		}
		return false;
    }
    
    @Override
    public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic destination) {
        // This is the same goal test the assigned command applies, so both tools end on goals.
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
	ITransaction tr = session.createTransaction("guarantee");
	try {
		IDependency gen = model.createDependency((IModelElement)source.getElement(), (IModelElement)destination.getElement(), "guarantee");
		gen.setName("");
		List<IDiagramGraphic> graph = representation.unmask(gen, 0, 0);
		// The first unmasked graphic is cast to a link and given the router kind and path the user
		// drew.
		IDiagramLink link = (IDiagramLink) graph.get(0);
		link.setRouterKind(kind);
		link.setPath(path);
		representation.save();
		session.commit(tr);
	} catch (Exception e) {
		// Rollback also covers a failure in save; the error is only printed and not rethrown.
		session.rollback(tr);
		e.printStackTrace();
	}
}
}
