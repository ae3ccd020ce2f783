/*
 * Adds a RequiredServiceAccess under an application component or component instance when a box is
 * drawn onto it, and displays it at the drawn rectangle. Both methods resolve the owner as the
 * diagram's origin for a background drop and as the clicked graphic's element otherwise.
 * acceptElement admits owners stereotyped TogafApplicationComponent or
 * TogafApplicationComponentInstance. actionPerformed creates the element, sets its parent, places
 * and sizes its node, saves the diagram and commits in one transaction that is rolled back on any
 * exception.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.RequiredServiceAccess;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class RequiredServiceAccessDiagramCommande extends DefaultBoxCommand {
    public RequiredServiceAccessDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
        super(name, bitmap, tooltype);
    }

    /**
     * True for either of the two stereotypes and false for any other owner.
     */
    @Override
    public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
        IModelElement owner = null;

        if (graphic instanceof IDiagramDG) {
            owner = representation.getDiagram().getOrigin();
        } else {
            owner = (IModelElement) (graphic.getElement());
        }

        if (owner.isStereotyped("TogafApplicationComponent") || owner.isStereotyped("TogafApplicationComponentInstance")) {
            return true;
        }

        return false;
    }

    @Override
    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {

        // Stays false until commit has returned, so the catch block rolls back after a failure at
        // any step up to and including commit.
        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("RequiredServiceAccessCommande");

        try {

            IModelElement parent = null;
            if (graphic instanceof IDiagramDG) {
                parent = representation.getDiagram().getOrigin();
            } else {
                parent = (IModelElement) (graphic.getElement());
            }

            RequiredServiceAccess proxy = new RequiredServiceAccess();
            // The component check comes first. An owner that is neither a component nor an
            // instance is not made the parent.
            if (parent instanceof IComponent) {
                proxy.setParent((IComponent) parent);
            } else if (parent instanceof IInstance) {
                proxy.setParent((IInstance) parent);
            }

            // The node is placed at the rectangle's corner. When unmask returned a graphic, that
            // node is given the rectangle's full bounds, so a 180 by 60 drag gives a 180 by 60
            // box.
            List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
            if (graph.size() > 0) {
                ((IDiagramNode) graph.get(0)).setBounds(rec);
            }

            // Inside the try, so a save failure also undoes the new element.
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
