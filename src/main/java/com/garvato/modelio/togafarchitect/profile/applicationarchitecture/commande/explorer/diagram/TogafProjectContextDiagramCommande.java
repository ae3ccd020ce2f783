/*
 * Offers the project context diagram in the diagram creation wizard and builds it when asked.
 * accept and getAllowedMetaclasses decide where the diagram shows up. The other getters give its
 * label, tooltip, icon, help page and short note, all keyed by "TogafProjectContextDiagram".
 * actionPerformed wraps every model change in one transaction that it commits or rolls back
 * itself.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer.diagram;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.TogafProjectContextDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Diagram creation action.
 *
 */
public class TogafProjectContextDiagramCommande implements IDiagramWizardContributor {

    /**
     * The MDAC.
     */
    private IMdac mdac;

    /**
     * Used only by getImage, to read the project space path from the MDAC's configuration.
     */
    public TogafProjectContextDiagramCommande(final IMdac mdac) {
        this.mdac = mdac;
    }

    /**
     * The diagram is offered on the "ApplicationArchitecture" packages.
     */
    @Override
    public boolean accept(final IElement ielement) {
        // The cast requires an IModelElement; passing any other IElement throws ClassCastException
        // rather than returning false.
        return ((IModelElement) ielement).isStereotyped("ApplicationArchitecture");
    }

    /**
     * Creates the diagram under diagramOwner, sets its name and its "description" note, opens its
     * editor and commits. Because the editor opens ahead of the commit, a failure there rolls the
     * new diagram back as well. Any exception prints the trace and results in null.
     */
    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafProjectContextDiagramCommande");
        try {
            TogafProjectContextDiagram proxy = new TogafProjectContextDiagram(diagramOwner);
            proxy.getElement().setName(diagramName);
            proxy.getElement().putNoteContent("description", diagramDescription);
            Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            // Only set once commit has returned, so an exception from commit still triggers the
            // rollback.
            commit = true;
            return proxy.getElement();
        } catch (Exception e) {
            e.printStackTrace();
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
        }
        return null;
    }

    @Override
    public String getCommandName() {
        return ResourceManager.getName("TogafProjectContextDiagram");
    }

    @Override
    public String getInformation() {
        return ResourceManager.getCommandeToolType("TogafProjectContextDiagram");
    }

    /**
     * The icon path is the project space path, "/mda/" and the image path ResourceManager yields
     * for this stereotype on static diagrams. Each call creates a new SWT Image that holds a
     * native resource until disposed. Any failure gives null.
     */
    @Override
    public Image getImage() {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath()
                    + "/mda/" + ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "TogafProjectContextDiagram")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // A new list is built every call, holding IPackage as the only allowed owner metaclass.
        List<Class<? extends IElement>> res = new ArrayList<Class<? extends IElement>>();
        res.add(IPackage.class);
        return res;
    }

    @Override
    public String getHelpUrl() {
        return ResourceManager.getStyle("/res/help/TogafProjectContextDiagram.html").getAbsolutePath();
    }

    @Override
    public String getDetails() {
        return TogafConfiguration.instance().getString("TogafProjectContextDiagram_SHORTNOTE");
    }
}
