/*
 * Contributes a use case diagram type to a diagram-creation wizard. accept offers it only for
 * model elements stereotyped "TogafService". actionPerformed builds a TogafUseCaseDiagram under
 * the chosen owner inside one modeling transaction, names it, stores the description as a note,
 * opens it in an editor and then commits. Label, tooltip, icon, help page and short note are all
 * looked up by the "TogafUseCaseDiagram" key, and the mdac kept from construction only serves to
 * locate the icon file.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafUseCaseDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafUseCaseDiagramCommande implements IDiagramWizardContributor {

    private IMdac mdac;

    public TogafUseCaseDiagramCommande(IMdac theMdac) {
        this.mdac = theMdac;
    }

    @Override
    public boolean accept(IElement ielement) {
        // The cast assumes the wizard passes an IModelElement; any other element type throws
        // ClassCastException instead of returning false.
        IModelElement element = (IModelElement) ielement;
        if (element.isStereotyped("TogafService")) {
            return true;
        }
        return false;
    }

    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
        // Every model change below happens inside this transaction, so the diagram is either
        // committed with its name and description or rolled back entirely.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafUseCaseDiagramCommande");
        boolean commit = false;
        try {
            TogafUseCaseDiagram proxy = new TogafUseCaseDiagram(diagramOwner, "TogafUseCaseDiagram");
            proxy.getElement().setName(diagramName);
            proxy.getElement().putNoteContent("description", diagramDescription);
            // The editor opens before the commit, so a failure while opening it also rolls back
            // the new diagram.
            Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            return proxy.getElement();
        } catch (Exception e) {
            if (commit == false) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getCommandName() {
        return ResourceManager.getName("TogafUseCaseDiagram");
    }

    @Override
    public String getInformation() {
        return ResourceManager.getCommandeToolType("TogafUseCaseDiagram");
    }

    @Override
    public Image getImage() {
        try {
            IMetamodelExtensions ext = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            // The icon path is the project space path plus "/mda/" plus the image name
            // ResourceManager gives for the TogafUseCaseDiagram stereotype on static diagrams; any
            // exception while resolving or loading it yields null.
            return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath() + "/mda/"
            + ResourceManager.getImage(ext.getStereotype(IStaticDiagram.class, "TogafUseCaseDiagram")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // A new list is built on each call, so a caller that edits it does not change later
        // results.
        List<Class<? extends IElement>> res = new ArrayList<Class<? extends IElement>>();
        res.add(IPackage.class);
        res.add(IClass.class);
        res.add(IActor.class);
        res.add(IInstance.class);
        res.add(IInterface.class);
        return res;
    }

    @Override
    public String getHelpUrl() {
        // The help location is the absolute file path of the page ResourceManager resolves, not a
        // web address.
        return ResourceManager.getStyle("/res/help/TogafUseCaseDiagramCommande.html").getAbsolutePath();
    }
    
    @Override
    public String getDetails() {
        return TogafConfiguration.instance().getString("TogafUseCaseDiagram_SHORTNOTE");
    }

}
