/*
 * Diagram-wizard contribution that creates a ServiceDataDiagram. accept and getAllowedMetaclasses
 * state where it applies, and the remaining getters supply its name, texts and icon.
 * actionPerformed builds the diagram under the owner in one transaction. The IMdac kept by the
 * constructor is used only by getImage.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram;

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
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.ServiceDataDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ServiceDataDiagramCommande implements IDiagramWizardContributor {
    private IMdac mdac;

    public ServiceDataDiagramCommande(IMdac mdac){
        this.mdac=mdac;
    }
    /**
     * The argument is cast without a check, so a non-IModelElement throws ClassCastException. Only
     * the two stereotypes shown accept.
     */
    public boolean accept(IElement ielement) {
        IModelElement element = (IModelElement) ielement;
        if (element.isStereotyped("ApplicationArchitecture")) {
            return true;
        } else if (element.isStereotyped("TogafApplicationComponent")) {
            return true;
        }
        return false;
    }

    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner,
            String diagramName, String diagramDescription) {
        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession()
        .createTransaction("ServiceDataDiagramCommande");
        try{
            // Create, name, store the description as a "description" note, open the editor, then
            // commit. The diagram is returned only after the commit succeeds.
            ServiceDataDiagram proxy=new ServiceDataDiagram(diagramOwner);
            proxy.getElement().setName(diagramName); 
            proxy.getElement().putNoteContent("description", diagramDescription);
            Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            return proxy.getElement();
        } catch(Exception e){
            // After printing and rolling back, control falls through to return null, so callers
            // get null on any failure.
            e.printStackTrace();
            if (!commit)
                Modelio.getInstance().getModelingSession().rollback(tr);

        }
        return null;
    }

    public String getCommandName() {
        return ResourceManager.getName("ServiceDataDiagram");
    }

    public String getInformation() {
        return ResourceManager.getCommandeToolType("ServiceDataDiagram");
    }

    /**
     * The icon path is the project space path, then "/mda/", then the image name that
     * ResourceManager gives for the ServiceDataDiagram stereotype on IStaticDiagram. Any exception
     * prints a trace and returns null.
     */
    public Image getImage() {
        Image image = null;
        try{
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "ServiceDataDiagram")));
        }catch(Exception e){e.printStackTrace();}
       return image;
    }

    /**
     * Each call builds a new list of these five metaclasses.
     */
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        List<Class<? extends IElement>> res=new ArrayList<Class<? extends IElement>>();
        res.add(IPackage.class);
        res.add(IClass.class);
        res.add(IActor.class);
        res.add(IInstance.class);
        res.add(IInterface.class);
        return res;
    }

    /**
     * Returns the absolute path of what getStyle resolves for the help page, not a URL with a
     * scheme.
     */
    public String getHelpUrl() {
        return ResourceManager.getStyle("/res/help/ServiceDataDiagram.html").getAbsolutePath();
    }

    public String getDetails() {
        return TogafConfiguration.instance().getString("ServiceDataDiagram_SHORTNOTE");
    }

}
