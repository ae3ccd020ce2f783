/*
 * Palette link tool that draws a ComponentRealization from an application component to a
 * component, service, process or use case. acceptFirstElement checks the source and
 * acceptSecondElement checks the target. actionPerformed then resolves both ends again, creates
 * the link through the model proxy, reveals it and applies the router kind and path the user drew.
 * This runs inside one transaction that is rolled back on any exception.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramLink;
import com.garvato.modelio.api.diagram.ILinkPath;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultLinkCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.ComponentRealization;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public class ComponentRealizationDiagramCommande extends DefaultLinkCommand {
    /**
     * Constructor.
     * @param name
     *            the name
     * @param bitmap
     *            the bitmap
     * @param tooltype
     *            the tooltype
     */
    public ComponentRealizationDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
        super(name, bitmap, tooltype);
    }

    /**
     * The source must carry the TogafApplicationComponent stereotype; a drag from the background
     * tests the diagram's origin instead.
     */
    public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic graphic) {
        IModelElement owner = null;
        if (graphic instanceof IDiagramDG) {
            owner = representation.getDiagram()
                    .getOrigin();
        } else {
            owner = (IModelElement) graphic.getElement();
        }
        if (owner.isStereotyped("TogafApplicationComponent")) {
            return true;
        }
        return false;
    }

    /**
     * Accept second element.
     *
     * @param representation the representation
     * @param graphic_source the graphic source
     * @param graphic_target the graphic target
     * @return true, if successful
     */
    public boolean acceptSecondElement(IDiagramHandle representation,
            IDiagramGraphic graphic_source,
            IDiagramGraphic graphic_target) {
        IModelElement owner = null;
        // A missing target graphic stands for the diagram's origin, unlike the source side, which
        // tests for a background graphic.
        if (graphic_target == null) {
            owner = representation.getDiagram().getOrigin();
        } else {
            owner = (IModelElement) graphic_target.getElement();
        }
        // Checks run in order and the first match accepts, e.g. a use case stereotyped
        // TogafService is accepted by the service test.
        if (owner.isStereotyped("TogafApplicationComponent")) {
            return true;
        }

        if (owner.isStereotyped("TogafService")) {
            return true;
        }
        if (owner.isStereotyped("TogafProcess")) {
            return true;
        }
        // Use cases qualify by type, without any stereotype.
        if(owner instanceof IUseCase){
            return true;
        }

        return false;
    }

    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic_source, IDiagramGraphic graphic_target,
            IDiagramLink.LinkRouterKind kind, ILinkPath path) {
    boolean commit = false;
    ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("ComponentRealizationDiagramCommande");
    try{
        // Both ends are taken from the graphics. A background end stands for the diagram's
        // origin, as in the accept methods.
        IModelElement source = (graphic_source instanceof IDiagramDG) ? representation.getDiagram().getOrigin() : (IModelElement)graphic_source.getElement();
        IModelElement target = (graphic_target == null) ? representation.getDiagram().getOrigin() : (IModelElement)graphic_target.getElement();
        ComponentRealization proxy = new ComponentRealization();
        // Source and target are handed over as found; no stereotype check is repeated here.
        proxy.setParent(source,target);
        // The coordinates are 0,0 because a link is placed by the path set below rather than by a
        // drop point.
        List<IDiagramGraphic> links = representation.unmask(proxy.getElement(),0,0);
        // The first revealed graphic is taken to be the link; an empty list throws here and rolls
        // the transaction back.
        IDiagramLink link = (IDiagramLink)links.get(0);
        link.setRouterKind(kind);
        link.setPath(path);
        // Saving precedes commit, so a save failure also undoes the new link.
        representation.save();
        Modelio.getInstance().getModelingSession().commit(tr);
        commit=true;
    }catch(Exception e){
        if (!commit)Modelio.getInstance().getModelingSession().rollback(tr);
        e.printStackTrace();
    }

    }
}
