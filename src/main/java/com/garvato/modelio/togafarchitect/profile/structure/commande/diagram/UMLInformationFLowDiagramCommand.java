/*
 * Diagram link tool whose two accept methods allow any model element at either end.
 * actionPerformed creates an InformationFlow from the source element to the destination element in
 * one transaction, gives it an owner and shows it as a link routed along the drawn path. It then
 * saves the diagram and commits; any exception rolls back.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramLink;
import com.garvato.modelio.api.diagram.ILinkPath;
import com.garvato.modelio.api.diagram.tools.DefaultLinkCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Link tool drawing an information flow from its source to its target; the flow is owned by the
 * name space that owns the source.
 */
public class UMLInformationFLowDiagramCommand extends DefaultLinkCommand {

    public UMLInformationFLowDiagramCommand(String name, ImageDescriptor bitmap, String tooltype) {
        super(name, bitmap, tooltype);
    }

    @Override
    public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic source) {
        return source.getElement() instanceof IModelElement;
    }

    @Override
    public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic destination) {
        return destination.getElement() instanceof IModelElement;
    }

    @Override
    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic destination, IDiagramLink.LinkRouterKind kind, ILinkPath path) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction tr = session.createTransaction("UMLInformationFLowDiagramCommand");
        try {
            IModelElement from = (IModelElement) source.getElement();
            IInformationFlow flow = (IInformationFlow) session.getModel().createElement("InformationFlow");
            flow.addInformationSource(from);
            flow.addInformationTarget((IModelElement) destination.getElement());
            // When the source's composition owner is not a name space, the flow is left without an
            // owner but is still drawn and committed.
            if (from.getCompositionOwner() instanceof INameSpace) {
                flow.setOwner((INameSpace) from.getCompositionOwner());
            }
            // Unmasking at 0,0 yields the new graphics; the first is taken as the link, whose
            // route then comes from the router kind and path the user drew.
            List<IDiagramGraphic> graph = representation.unmask(flow, 0, 0);
            IDiagramLink link = (IDiagramLink) graph.get(0);
            link.setRouterKind(kind);
            link.setPath(path);
            representation.save();
            session.commit(tr);
        } catch (Exception e) {
            // Rollback runs for any failure, including one raised by save or commit.
            session.rollback(tr);
            e.printStackTrace();
        }
    }
}
