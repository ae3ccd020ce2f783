/*
 * Contributes a value chain diagram type to a diagram-creation wizard, offered only for model
 * elements stereotyped "BusinessArchitecture". actionPerformed creates a TogafValueChainDiagram
 * under the owner inside a modeling transaction, sets its name and its "description" note, opens
 * an editor on it and commits. On failure it rolls back instead. The command's label, tooltip,
 * icon, help page and short note are looked up by the "TogafValueChainDiagram" key. The mdac given
 * at construction is only read to build the icon's file path.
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
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafValueChainDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafValueChainDiagramCommande implements IDiagramWizardContributor {

    private IMdac mdac;

    public TogafValueChainDiagramCommande(IMdac theMdac) {
        this.mdac = theMdac;
    }

    @Override
    public boolean accept(IElement ielement) {
        // The cast assumes an IModelElement; if the wizard passes another element type, a
        // ClassCastException is thrown rather than false being returned.
        IModelElement element = (IModelElement) ielement;
        if(element.isStereotyped("BusinessArchitecture")){
            return true;
        }
        return false;
    }

    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
        // Creation, naming, the note and the editor opening all happen inside this transaction, so
        // a failure at any step leaves no partial diagram behind.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafValueChainDiagramCommande");
        boolean commit = false;
        try{
            // Unlike the use case command, this proxy constructor takes only the owner and is
            // given no stereotype name.
            TogafValueChainDiagram proxy = new TogafValueChainDiagram(diagramOwner);
            proxy.getElement().setName(diagramName);
            proxy.getElement().putNoteContent("description",diagramDescription);
            // The editor is opened before the commit, so an exception raised while opening it
            // still reaches the rollback below.
            Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            return proxy.getElement();
        } catch (Exception e){
            // The exception is printed after rollback, and null tells the caller that nothing
            // was created.
            if(commit== false){
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public String getCommandName() {
        return ResourceManager.getName("TogafValueChainDiagram");
    }

    @Override
    public String getInformation() {
        return ResourceManager.getCommandeToolType("TogafValueChainDiagram");
    }

    @Override
    public Image getImage() {
        try {
            IMetamodelExtensions ext = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            // The image file is found under the project space's "/mda/" folder by the name
            // ResourceManager maps from the TogafValueChainDiagram static-diagram stereotype; a
            // missing stereotype or unreadable file ends in the catch and a null icon.
            return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath()
                    + "/mda/"
                    + ResourceManager.getImage(ext.getStereotype(IStaticDiagram.class, "TogafValueChainDiagram")));
        }
        
        catch (Exception e) {
            e.printStackTrace();
        }
            return null;
    }

    @Override
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // Each call returns a fresh list of the same five metaclasses.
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
        // The help page file is named after the diagram, not after this command class, and is
        // returned as an absolute file path.
        return ResourceManager.getStyle("/res/help/TogafValueChainDiagram.html").getAbsolutePath();
    }

    @Override
    public String getDetails() {
        return TogafConfiguration.instance().getString("TogafValueChainDiagram_SHORTNOTE");
    }
}
