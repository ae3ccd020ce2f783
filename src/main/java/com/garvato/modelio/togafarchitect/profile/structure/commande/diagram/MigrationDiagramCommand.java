/*
 * Provides a diagram link tool that connects any two model elements with a dependency stereotyped
 * Migration. The two accept methods gate the source and destination picks. actionPerformed then
 * creates the dependency, shows it as a link that follows the user's routing, and saves the
 * diagram, all inside one transaction.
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
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public class MigrationDiagramCommand extends DefaultLinkCommand {

    public MigrationDiagramCommand(String name, ImageDescriptor bitmap, String tooltype) {
        super(name, bitmap, tooltype);
    }

    @Override
    public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic source) {
        // The casts in actionPerformed assume the element passed this IModelElement check.
        if (source.getElement() instanceof IModelElement){
				return true;
			}
			return false;
    }

    @Override
    public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic destination) {
        if (destination.getElement() instanceof IModelElement){
			return true;
		}
		return false;
	}

    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic destination, IDiagramLink.LinkRouterKind kind, ILinkPath path) {
	IModelingSession session = Modelio.getInstance().getModelingSession();
	IUmlModel model = session.getModel();
	ITransaction tr = session.createTransaction("T1");
	try {
		IDependency gen = model.createDependency();
		// The drag direction matters: dragging from A to B makes A the impacted element and B the
		// one it depends on.
		gen.setDependsOn((IModelElement)destination.getElement());
		gen.setImpacted((IModelElement)source.getElement());
		gen.setName("");
		ModelUtils.setStereotype(gen, "Migration");
		// The first unmasked graphic is cast to a link and given the router kind and path from the
		// user's drag.
		List<IDiagramGraphic> graph = representation.unmask(gen, 0, 0);
		IDiagramLink link = (IDiagramLink) graph.get(0);
		link.setRouterKind(kind);
		link.setPath(path);
		representation.save();
		session.commit(tr);
	} catch (Exception e) {
		// Any failure, including one from save, rolls back the whole transaction, so no dependency
		// stays in the model; the exception is only printed, not passed to the caller.
		session.rollback(tr);
		e.printStackTrace();
	}
	
}

}
