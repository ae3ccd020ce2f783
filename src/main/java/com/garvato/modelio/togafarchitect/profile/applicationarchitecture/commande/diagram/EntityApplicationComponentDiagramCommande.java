/*
 * Palette box tool that creates an EntityApplicationComponent in an application or technology
 * architecture package and shows it where the user drew. acceptElement checks the target's
 * stereotype. actionPerformed resolves the same owner and attaches the component to it when it is
 * a package. It sets the logical or physical level from the owner's stereotype, then reveals,
 * sizes and saves the component. All of this runs inside one transaction that is rolled back on
 * any exception. A drop on the diagram background stands for the diagram's origin element.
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
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.EntityApplicationComponent;
import com.garvato.modelio.togafarchitect.properties.TogafComponentLevel;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class EntityApplicationComponentDiagramCommande extends DefaultBoxCommand {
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
    public EntityApplicationComponentDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
        super(name, bitmap, tooltype);
    }

    public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
        IModelElement owner = null;
        if (graphic instanceof IDiagramDG) {
            owner = representation.getDiagram()
                    .getOrigin();
        } else {
            owner = (IModelElement) graphic.getElement();
        }
        // Either architecture stereotype accepts the owner, whatever its type; the tests run in
        // order and the first match wins.
        if (owner.isStereotyped("ApplicationArchitecture")) {
            return true;
        }
        if (owner.isStereotyped("TechnologyArchitecture")) {
            return true;
        }
        return false;
    }

    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {
        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("EntityApplicationComponentCommande");
        try{
            IModelElement parent = null;
            if (graphic instanceof IDiagramDG) {
                parent = representation.getDiagram()
                        .getOrigin();
            } else {
                parent = (IModelElement) graphic.getElement();
            }

        	EntityApplicationComponent proxy = new EntityApplicationComponent();
            // An owner that is not a package leaves the component without a parent, though its
            // level is still set below.
            if (parent instanceof IPackage) {
                proxy.setParent((IPackage) parent);
            }
            if (parent instanceof IPackage) {
                proxy.setParent((IPackage) parent);
            }
            // Only an ApplicationArchitecture target gives the logical level; any other target gives the
            // physical level.
            if(parent.isStereotyped("ApplicationArchitecture")){
            	proxy.setLevel(TogafComponentLevel.logicalApplication);
            }else{
            	proxy.setLevel(TogafComponentLevel.physicalApplication);
            }

            // Reveals the component at the drop point; the first graphic returned then takes the
            // drawn rectangle, e.g. 100×60 at (30,40).
            List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(),rec.x,rec.y);
            if (graph.size() > 0){
                ((IDiagramNode)graph.get(0)).setBounds(rec);
            }
            // Saving comes before commit, so a failure while saving also rolls the new component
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
