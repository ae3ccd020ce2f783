/*
 * Offers a wizard entry that creates a business service information diagram under an owner
 * stereotyped BusinessArchitecture. The wizard filters owners with accept and builds its entry
 * from the name, tooltip, icon, help, details and metaclass getters. It then calls
 * actionPerformed, which creates, names, describes and opens the diagram inside a single
 * transaction. That transaction is rolled back if any step throws. The stored module handle is
 * used only to locate the icon file.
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
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafBusinessServiceInformationDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafBusinessServiceInformationDiagramCommande implements IDiagramWizardContributor {

    /**
     * Kept only so that getImage can reach the project space path through the module
     * configuration.
     */
    private IMdac mdac;

    /**
     * Default constructeur
     * @param mdac MDA to which the command is linked
     */
    public TogafBusinessServiceInformationDiagramCommande(final IMdac mdac) {
        super();
        this.mdac = mdac;
    }

    @Override
    public boolean accept(final IElement ielement) {
        // Assumes a model element is passed. A different IElement type fails this cast with
        // ClassCastException.
        IModelElement element = (IModelElement) ielement;
        if (element.isStereotyped("BusinessArchitecture")) {
            return true;
        }
        return false;
    }

    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
        boolean commit = false;
        // Created outside the try so that the catch block can roll back this same transaction.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafBusinessServiceInformationDiagramCommande");
        try {
            // The name and the "description" note are written through the proxy's element, all
            // inside the open transaction.
            TogafBusinessServiceInformationDiagram proxy = new TogafBusinessServiceInformationDiagram(diagramOwner);
            proxy.getElement().setName(diagramName);
            proxy.getElement().putNoteContent("description", diagramDescription);
            // Opening the editor precedes the commit, so a failing commit is still caught, rolled
            // back, and reported as null.
            Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            return proxy.getElement();
        } catch (Exception e) {
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
        }
        // Only reached through the catch. Callers get null instead of a diagram when creation
        // fails.
        return null;
    }

    @Override
    public String getCommandName() {
        return ResourceManager.getName("TogafBusinessServiceInformationDiagram");
    }

    @Override
    public String getInformation() {
        return ResourceManager.getCommandeToolType("TogafBusinessServiceInformationDiagram");
    }

    @Override
    public Image getImage() {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance()
                                                     .getModelingSession()
                                                     .getMetamodelExtensions();
            // Builds projectSpacePath + "/mda/" + the image name that ResourceManager gives for
            // the stereotype. For example, /ws/p with img/b.png yields /ws/p/mda/img/b.png. A new
            // SWT Image, which must be disposed, is made per call, and any exception yields null.
            return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath()
                    + "/mda/" + ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class,
                                                                                  "TogafBusinessServiceInformationDiagram")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // Returns a new list on each call, naming the five metaclasses in the order added.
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
        // The result is an absolute filesystem path obtained through ResourceManager.getStyle.
        return ResourceManager.getStyle("/res/help/TogafBusinessServiceInformationDiagram.html").getAbsolutePath();
    }

    @Override
    public String getDetails() {
        // Looks up the short note under the diagram name followed by _SHORTNOTE.
        return TogafConfiguration.instance().getString("TogafBusinessServiceInformationDiagram_SHORTNOTE");
    }
    
}
