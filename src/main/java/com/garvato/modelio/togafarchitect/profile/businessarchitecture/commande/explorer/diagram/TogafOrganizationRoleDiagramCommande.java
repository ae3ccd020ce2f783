/*
 * Adds a diagram-creation wizard entry that makes a TogafOrganizationRoleDiagram under a
 * BusinessArchitecture or OrganizationParticipant element. actionPerformed opens one transaction.
 * It creates the diagram through its proxy, sets its name and description, and draws the owner on
 * it when the owner is an OrganizationParticipant. It then opens the editor and commits, or rolls
 * back and returns null on any exception. The other methods feed the wizard's name, tool tip,
 * icon, help path, short note and metaclass list.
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
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafOrganizationRoleDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafOrganizationRoleDiagramCommande implements IDiagramWizardContributor
{

    /**
     * Kept so getImage can read the project space path from the module configuration.
     */
    private IMdac mdac;

    /**
     * Constructor
     * @param mdac
     */
    public TogafOrganizationRoleDiagramCommande(IMdac mdac) {
        this.mdac = mdac;
    }

    @Override
    public boolean accept(IElement ielement) {
        // The cast assumes an IModelElement; other element types throw ClassCastException.
        IModelElement element = (IModelElement) ielement;
        if (element.isStereotyped("BusinessArchitecture")) {
            return true;
        }
        // An OrganizationParticipant is accepted as well, and actionPerformed then draws it on the
        // new diagram.
        if (element.isStereotyped("OrganizationParticipant")) {
            return true;
        }
        return false;
    }

    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
        boolean commit = false;
        // The transaction, named after this class, wraps creation, unmasking and the commit.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction(TogafOrganizationRoleDiagramCommande.class.getSimpleName());
        try {
            // The proxy's getElement() is the new diagram that gets its name, description note,
            // optional owner graphic and editor.
            TogafOrganizationRoleDiagram proxy = new TogafOrganizationRoleDiagram(diagramOwner);
            proxy.getElement().setName(diagramName);
            proxy.getElement().putNoteContent("description", diagramDescription);
            // Show the owning participant in the new diagram
            if (diagramOwner.isStereotyped("OrganizationParticipant")) {
                // The handle lets the owner be drawn on the diagram before it is shown to the
                // user.
                IDiagramHandle rep = Modelio.getInstance().getDiagramService().getDiagramHandle(proxy.getElement());
                try {
                    // Places the owner at the origin (0, 0) and saves. Closing in finally releases
                    // the handle even if either call throws, and the exception still reaches the
                    // outer catch.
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
            // Any failure rolls the transaction back, prints the trace and returns null, leaving
            // no half-built diagram committed.
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getCommandName() {
        return ResourceManager.getName("TogafOrganizationRoleDiagram");
    }

    @Override
    public String getInformation() {
        return ResourceManager.getCommandeToolType("TogafOrganizationRoleDiagram");
    }

    @Override
    public Image getImage() {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            // The icon file path is the project space path plus "/mda/" plus the stereotype's
            // image path from ResourceManager. Errors are printed and give a null image.
            return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath() + "/mda/" + ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "TogafOrganizationRoleDiagram")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // Returns a fresh list of the same five metaclasses on each call.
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
        // Absolute path of the help page resource as resolved by ResourceManager.getStyle.
        return ResourceManager.getStyle("/res/help/TogafOrganizationRoleDiagram.html").getAbsolutePath();
    }
    
    @Override
    public String getDetails() {
        // Short note text is found under the diagram name followed by _SHORTNOTE.
        return TogafConfiguration.instance().getString("TogafOrganizationRoleDiagram_SHORTNOTE");
    }

}
