/*
 * Palette box tool that adds an ApplicationComponentOperation to an application component and
 * shows it where the user drew. acceptElement decides whether the target may receive it.
 * actionPerformed then resolves the same owner and creates the operation through the model proxy.
 * It reveals and sizes the operation in the diagram and saves, all inside one transaction. A drop
 * on the diagram background stands for the diagram's origin element.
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
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.ApplicationComponentOperation;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class ApplicationComponentOperationDiagramCommande extends DefaultBoxCommand {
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
    public ApplicationComponentOperationDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
        super(name, bitmap, tooltype);
    }

    /**
     * The owner qualifies by its TogafApplicationComponent stereotype alone, not by its type.
     */
    public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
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

    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {
        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("ApplicationComponentOperationCommande");
        try{
            IModelElement parent = null;
            if (graphic instanceof IDiagramDG) {
                parent = representation.getDiagram()
                        .getOrigin();
            } else {
                parent = (IModelElement) graphic.getElement();
            }

        	ApplicationComponentOperation proxy = new ApplicationComponentOperation();
            // An owner that carries the stereotype but is not a component gets no parent, even
            // though acceptElement let it through.
            if (parent instanceof IComponent) {
                proxy.setParent((IComponent) parent);
            }

            // Reveals the operation at the drop point; the first graphic returned then takes the
            // drawn rectangle, e.g. 120×40 at (10,20).
            List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(),rec.x,rec.y);
            if (graph.size() > 0){
                ((IDiagramNode)graph.get(0)).setBounds(rec);
            }
            // Saving comes before commit, so an exception while saving also rolls the new
            // operation back.
            representation.save();
            Modelio.getInstance().getModelingSession().commit(tr);
            commit=true;
        }catch(Exception e){
            if (!commit)Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }

    }
}
