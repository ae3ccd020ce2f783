/*
 * Creates a PublicApplicationComponent when a box is drawn in a diagram and shows it at the drawn
 * size. acceptElement and actionPerformed agree on the owner: a background drop means the element
 * the diagram was made for, and any other drop means the clicked graphic's element. Owners
 * stereotyped ApplicationArchitecture or TechnologyArchitecture are accepted. actionPerformed
 * creates the element, sets its parent and level, places and sizes its node, saves the diagram and
 * commits inside one transaction, rolling it back on any exception.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.PublicApplicationComponent;
import com.garvato.modelio.togafarchitect.properties.TogafComponentLevel;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class PublicApplicationComponentDiagramCommande extends DefaultBoxCommand {
    public PublicApplicationComponentDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
        super(name, bitmap, tooltype);
    }

    /**
     * Accepts an owner that carries either stereotype and refuses any other, for example an
     * unstereotyped package.
     */
    @Override
    public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
        IModelElement owner = null;

        if (graphic instanceof IDiagramDG) {
            owner = representation.getDiagram().getOrigin();
        } else {
            owner = (IModelElement) (graphic.getElement());
        }

        if (owner.isStereotyped("ApplicationArchitecture")) {
            return true;
        }

        if (owner.isStereotyped("TechnologyArchitecture")) {
            return true;
        }

        return false;
    }

    @Override
    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {

        // Set to true only after commit returns, so an exception from any step, save and commit
        // included, leads to rollback.
        boolean commit = false;
        // Created before the try so the catch block can still reach it.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("PublicApplicationComponentCommande");

        try {

            IModelElement parent = null;
            if (graphic instanceof IDiagramDG) {
                parent = representation.getDiagram().getOrigin();
            } else {
                parent = (IModelElement) (graphic.getElement());
            }

            PublicApplicationComponent proxy = new PublicApplicationComponent();
            // The parent is set only for a package owner.
            if (parent instanceof IPackage) {
                proxy.setParent((IPackage) parent);
            }

            if (parent instanceof IPackage) {
                proxy.setParent((IPackage) parent);
            }

            // ApplicationArchitecture owners make the component logical; every other owner makes it
            // physical.
            if (parent.isStereotyped("ApplicationArchitecture")) {
                proxy.setLevel(TogafComponentLevel.logicalApplication);
            } else {
                // A TechnologyArchitecture owner, which acceptElement admits, gets
                // physicalApplication.
                proxy.setLevel(TogafComponentLevel.physicalApplication);
            }

            // The node is placed at (rec.x, rec.y) and, if returned, resized to the whole
            // rectangle. For rec (10, 10, 150, 70) that gives a 150 by 70 box at (10, 10). An
            // empty list leaves it unsized.
            List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
            if (graph.size() > 0) {
                ((IDiagramNode) graph.get(0)).setBounds(rec);
            }

            // Saving before commit lets a save failure also trigger the rollback.
            representation.save();

            Modelio.getInstance().getModelingSession().commit(tr);
            commit = true;

        } catch (Exception e) {
            // The stack trace is printed before the rollback, so it appears even if the rollback
            // call itself throws.
            e.printStackTrace();
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
        }
    }
}
