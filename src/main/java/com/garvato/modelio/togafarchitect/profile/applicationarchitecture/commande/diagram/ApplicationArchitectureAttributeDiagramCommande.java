/*
 * Palette box tool that adds an ApplicationArchitectureAttribute to a classifier and shows it
 * where the user drew. acceptElement decides whether the target may receive it. actionPerformed
 * then resolves the same owner and creates the element through the model proxy. It reveals and
 * sizes the element in the diagram and saves, all inside one transaction. A drop on the diagram
 * background stands for the diagram's origin element.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.ApplicationArchitectureAttribute;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class ApplicationArchitectureAttributeDiagramCommande extends DefaultBoxCommand {
    /**
     * 
     * Constructor.
     * @param name
     *            the name
     * @param bitmap
     *            the bitmap
     * @param tooltype
     *            the tooltype
     */
    public ApplicationArchitectureAttributeDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
        super(name, bitmap, tooltype);
    }

    /**
     * Any classifier owner is accepted, whatever its stereotype; a package, or a background whose
     * diagram origin is not a classifier, is refused.
     */
    public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
        IModelElement owner = null;
        if (graphic instanceof IDiagramDG) {
            owner = representation.getDiagram()
                    .getOrigin();
        } else {
            owner = (IModelElement) graphic.getElement();
        }
        if (owner instanceof IClassifier) {
        return true;
        }
        return false;
    }

    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {
        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("ApplicationArchitectureAttributeCommande");
        try{
            IModelElement parent = null;
            if (graphic instanceof IDiagramDG) {
                parent = representation.getDiagram()
                        .getOrigin();
            } else {
                parent = (IModelElement) graphic.getElement();
            }

        	ApplicationArchitectureAttribute proxy = new ApplicationArchitectureAttribute();
            // A parent that is not a classifier leaves the new attribute without an owner;
            // acceptElement refuses such targets.
            if (parent instanceof IClassifier) {
                proxy.setParent((IClassifier) parent);
            }

            // Reveals the element at the drop point; the first graphic returned then takes the
            // drawn rectangle, e.g. 120×40 at (10,20).
            List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(),rec.x,rec.y);
            if (graph.size() > 0){
                ((IDiagramNode)graph.get(0)).setBounds(rec);
            }
            // Saving comes before commit, so an exception while saving also rolls the new element
            // back.
            representation.save();
            Modelio.getInstance().getModelingSession().commit(tr);
            commit=true;
        }catch(Exception e){
            if (!commit)Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }

    }
}
