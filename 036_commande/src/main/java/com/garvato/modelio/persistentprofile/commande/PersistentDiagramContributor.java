/*
 * Adds a persistent diagram to the diagram creation wizard. The wizard asks accept which owners
 * may hold the diagram and shows getLabel, getIcon, getInformation and getPreviewImage.
 * getCreatedElementType reports that the result is a StaticDiagram carrying the PersistentDiagram
 * stereotype. actionPerformed does the work in a single transaction. It first creates a
 * RootDataModel when the owner is neither a DataModel nor a RootDataModel, then opens the new
 * diagram itself.
 */
package com.garvato.modelio.persistentprofile.commande;

import com.garvato.modelio.persistentprofile.impl.PersistentProfileModule;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentDiagram;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileFactory;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.persistentprofile.utils.PMResourcesManager;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.contributor.ElementDescriptor;
import org.modelio.api.module.contributor.diagramcreation.AbstractDiagramWizardContributor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

public class PersistentDiagramContributor extends AbstractDiagramWizardContributor {

    /**
     * The icon is cached here after the first request and rebuilt if it has been disposed.
     */
    private Image icon;

    @Override
    public AbstractDiagram actionPerformed(ModelElement owner, String name, String description) {
        IModelingSession  session = PersistentProfileModule.getInstance().getModuleContext()
                .getModelingSession();
        try (ITransaction transaction = session.createTransaction("")) {
            PersistentDiagram diagram;
            if (owner.isStereotyped("PersistentProfile", "DataModel") || owner.isStereotyped("PersistentProfile", "RootDataModel")) {
                diagram = PersistentProfileFactory.createPersistentDiagram(owner);
            } else {
                // The cast needs a ModelTree, and accept only admits an owner that reaches this
                // branch (one that is neither DataModel nor RootDataModel) if it is a ModelTree.
                RootDataModel model = PersistentProfileFactory.createRootDataModel((ModelTree) owner);
                diagram = PersistentProfileFactory.
                        createPersistentDiagram(model.getElement());
            }
            transaction.commit();
            if (diagram != null) {
                PersistentProfileModule.getInstance().getModuleContext().getModelioServices().getEditionService()
                        .openEditor(diagram.getElement());
            }
        } catch (Exception e) {
         e.printStackTrace();
        }
        // The method returns null in every case, including when a diagram was created and opened
        // above.
        return null;
    }

    @Override
    public String getLabel() {
        return PMResourcesManager.instance().getCommandeName("PersistentDiagram");
    }

    @Override
    public String getHelpUrl() {
        return null;
    }

    @Override
    public Image getIcon() {
        // The image is built once and reused; a new one is made only when none exists yet or the
        // previous one was disposed.
        if (this.icon == null || this.icon.isDisposed()) {
            this.icon = new Image(Display.getDefault(),PMResourcesManager.instance()
                    .getImage("/res/PersistentProfile/PersistentDiagram16.png"));
        }
        return this.icon;
    }

    @Override
    public String getInformation() {
        return PMResourcesManager.instance().getCommandeToolType("PersistentDiagram");
    }

    @Override
    public boolean accept(MObject owner) {
        // Owners that are not ModelElements, and null, fail the instanceof test and are refused. A
        // plain package passes as a ModelTree even without any PersistentProfile stereotype.
        if( owner instanceof ModelElement){
            ModelElement element = (ModelElement) owner;
            if( element.isStereotyped("PersistentProfile", "DataModel") || 
                    element.isStereotyped("PersistentProfile", "RootDataModel") ||
                        owner instanceof ModelTree){
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDetails() {
        return "";
    }

    @Override
    public ImageDescriptor getPreviewImage() {
        // Because the location is null, createFromFile treats the resource manager's result as a
        // file path.
        return  ImageDescriptor.createFromFile(null,PMResourcesManager.instance()
                .getImage("/res/PersistentProfile/persistentdiagrampreview.png"));
    }

    @Override
    protected boolean checkCanCreateIn(ModelElement owner) {
        // This adds no restriction beyond what accept already checks.
        return true;
    }

    @Override
    public ElementDescriptor getCreatedElementType() {
        // Get the MClass used for created diagram
        MClass metaclass = getModule().getModuleContext().getModel()
                .getMClass()
                .getMetamodel()
                .getMClass(StaticDiagram.class);

        // Get the stereotype
        Stereotype stereotype = findStereotypeFromSpec(metaclass, "PersistentDiagram");

        return new ElementDescriptor(metaclass, stereotype);
    }

}
