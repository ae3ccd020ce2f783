/*
 * Palette link tool that draws a TogafNetworkLink between any two diagram elements. Both accept
 * methods return true without examining the graphics, so every source and target is allowed. In
 * one transaction, actionPerformed reads the model elements behind the two end graphics and hands
 * them to the new link's setParent. It then shows the link with the drawn routing kind and path,
 * saves the diagram and commits.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramLink;
import com.garvato.modelio.api.diagram.ILinkPath;
import com.garvato.modelio.api.diagram.tools.DefaultLinkCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.TogafNetworkLink;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public class NetworkLinkDiagramCommande extends DefaultLinkCommand{
	
	public NetworkLinkDiagramCommande(String name,ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}
	@Override
	public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic graphic) {
		
			// Every graphic is accepted as source, so the framework never refuses a start point
			// for this tool.
			return true;
		}
	
	@Override
	public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic graphic_source,IDiagramGraphic graphic_target) {
		
			// Every target is accepted as well, whatever the source was.
			return true;
		}
	

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic_source,IDiagramGraphic graphic_target,IDiagramLink.LinkRouterKind kind, ILinkPath path) {
				boolean commit= false;
				ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafNetworkLink");
				try {
					IModelElement source=(IModelElement)graphic_source.getElement();
					// The target is always read from its graphic, and there is no fallback to the
					// diagram's origin as in the Connexion tool.
					IModelElement target=(IModelElement)graphic_target.getElement();
					TogafNetworkLink proxy = new TogafNetworkLink();
					List<IDiagramGraphic> graph =null;
					// Both ends reach the proxy before unmask, so the link is shown only once the
					// model element already has its source and target.
					proxy.setParent(source,target);
					// The first graphic returned by unmask is taken as the link, and its route
					// comes from the kind and path the user drew rather than from the 0,0
					// position.
					graph =representation.unmask(proxy.getElement(), 0,0);
					IDiagramLink link=(IDiagramLink)graph.get(0);
					link.setRouterKind(kind);
					link.setPath(path);;
					representation.save();
					Modelio.getInstance().getModelingSession().commit(tr);
					commit =true;
				} catch (Exception e) {
					// commit becomes true only after commit(tr) returns, so any exception before
					// that point rolls the transaction back.
					if (commit==false) {
						Modelio.getInstance().getModelingSession().rollback(tr);
					}
					e.printStackTrace();
				}
	}

}
