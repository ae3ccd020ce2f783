/*
 * Adds a diagram-creation wizard entry that makes a TogafOrganizationDecompositionDiagram. It
 * accepts owners stereotyped BusinessArchitecture, TogafActor or TogafRole. actionPerformed
 * creates the diagram through its proxy, names and describes it, and places the owner on it when
 * the owner is an OrganizationParticipant. It then opens the editor and commits the single
 * transaction. The remaining methods give the wizard its name, tool tip, icon, help path, short
 * note and allowed metaclasses, reading them from ResourceManager, TogafConfiguration and the
 * mdac's project space.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.explorer.diagram;

import com.garvato.modelio.api.diagram.IDiagramHandle;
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
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafOrganizationDecompositionDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafOrganizationDecompositionDiagramCommande implements IDiagramWizardContributor
{

    /**
     * Module whose configuration gives the project space path for locating the icon.
     */
    private IMdac mdac;

    /**
     * Constructor
     * @param mdac
     */
    public TogafOrganizationDecompositionDiagramCommande(IMdac mdac) {
        this.mdac = mdac;
    }

    @Override
    public boolean accept(IElement ielement) {
        // Requires an IModelElement; any other IElement causes a ClassCastException.
        IModelElement element = (IModelElement) ielement;
        if (element.isStereotyped("BusinessArchitecture")) {
            return true;
        }
        // Besides BusinessArchitecture, an element stereotyped TogafActor or TogafRole is also an
        // accepted owner.
        if (element.isStereotyped("TogafActor")||element.isStereotyped("TogafRole")) {
            return true;
        }
        return false;
    }

    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
        boolean commit = false;
        // One transaction, named after this class, covers the diagram's creation and any unmasking
        // below.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction(TogafOrganizationDecompositionDiagramCommande.class.getSimpleName());
        try {
            // The proxy is built from diagramOwner; its getElement() is the diagram that is
            // changed, opened and returned.
            TogafOrganizationDecompositionDiagram proxy = new TogafOrganizationDecompositionDiagram(diagramOwner);
            proxy.getElement().setName(diagramName);
            proxy.getElement().putNoteContent("description", diagramDescription);
            // Show the owning participant in the new diagram
            if (diagramOwner.isStereotyped("OrganizationParticipant")) {
                // The diagram handle is used to show the owner as a graphic on the new diagram
                // before the editor opens.
                IDiagramHandle rep = Modelio.getInstance().getDiagramService().getDiagramHandle(proxy.getElement());
                try {
                    // The owner is placed at (0, 0) and the layout is saved. The finally block
                    // closes the handle even when unmask or save throws, and that exception then
                    // reaches the outer catch.
                    rep.unmask(diagramOwner, 0, 0);
                    rep.save();
                } finally {
                    rep.close();
                }
            }
            Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            return proxy.getElement();
        } catch (Exception e) {
            e.printStackTrace();
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            return null;
        }
    }

    @Override
    public String getCommandName() {
        return ResourceManager.getName("TogafOrganizationDecompositionDiagram");
    }

    @Override
    public String getInformation() {
        return ResourceManager.getCommandeToolType("TogafOrganizationDecompositionDiagram");
    }

    @Override
    public Image getImage() {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            // Builds the icon path as project space path, "/mda/", then the stereotype's image
            // path from ResourceManager. For project space P and image x.png this gives
            // P/mda/x.png, and any error returns null.
            return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath() + "/mda/" + ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "TogafOrganizationDecompositionDiagram")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // A new list of five metaclasses is built on every call.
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
        // Gives the absolute path that ResourceManager.getStyle resolves for this diagram's help
        // page.
        return ResourceManager.getStyle("/res/help/TogafOrganizationDecompositionDiagram.html").getAbsolutePath();
    }
    
    @Override
    public String getDetails() {
        // The short-note key is the diagram name with _SHORTNOTE appended.
        return TogafConfiguration.instance().getString("TogafOrganizationDecompositionDiagram_SHORTNOTE");
    }

}
