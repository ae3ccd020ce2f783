/*
 * Adds a diagram-creation wizard entry that makes a TogafGoalObjectiveServiceDiagram under an
 * element stereotyped BusinessArchitecture. The wizard calls accept to filter owners, reads
 * display text, icon, help path and short note, and then calls actionPerformed. That method
 * creates the diagram through its proxy, sets its name and description, and opens it in an editor,
 * all within a single transaction that is committed on success or rolled back on failure.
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
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafGoalObjectiveServiceDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafGoalObjectiveServiceDiagramCommande implements IDiagramWizardContributor
{

    /**
     * Source of the project space path that getImage needs to build the icon's file path.
     */
    private IMdac mdac;

    /**
     * Constructor
     * @param mdac
     */
    public TogafGoalObjectiveServiceDiagramCommande(IMdac mdac) {
        this.mdac = mdac;
    }

    @Override
    public boolean accept(IElement ielement) {
        // Casting assumes an IModelElement; other element kinds throw ClassCastException here.
        IModelElement element = (IModelElement) ielement;
        // BusinessArchitecture is the only stereotype that qualifies as an owner.
        if (element.isStereotyped("BusinessArchitecture")) {
            return true;
        }
        return false;
    }

    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
        boolean commit = false;
        // All edits made while creating the diagram are grouped under this transaction, which is
        // named after the class.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction(TogafGoalObjectiveServiceDiagramCommande.class.getSimpleName());
        try {
            // The diagram is reached through proxy.getElement(), which is then named, described,
            // opened and returned.
            TogafGoalObjectiveServiceDiagram proxy = new TogafGoalObjectiveServiceDiagram(diagramOwner);
            proxy.getElement().setName(diagramName);
            proxy.getElement().putNoteContent("description", diagramDescription);
            Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            return proxy.getElement();
        } catch (Exception e) {
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getCommandName() {
        return ResourceManager.getName("TogafGoalObjectiveServiceDiagram");
    }

    @Override
    public String getInformation() {
        return ResourceManager.getCommandeToolType("TogafGoalObjectiveServiceDiagram");
    }

    @Override
    public Image getImage() {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            // Joins the project space path, "/mda/" and the image path that ResourceManager
            // returns for the stereotype. Missing stereotypes, bad paths or SWT errors are printed
            // and yield null.
            return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath() + "/mda/" + ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "TogafGoalObjectiveServiceDiagram")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // Each call returns a fresh list holding the same five metaclasses.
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
        // Absolute path to the help page as resolved by ResourceManager.getStyle.
        return ResourceManager.getStyle("/res/help/TogafGoalObjectiveServiceDiagram.html").getAbsolutePath();
    }
    
    @Override
    public String getDetails() {
        // Looks up the short note under the diagram name plus _SHORTNOTE.
        return TogafConfiguration.instance().getString("TogafGoalObjectiveServiceDiagram_SHORTNOTE");
    }

}
