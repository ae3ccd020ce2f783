/*
 * Provides a wizard entry that creates an event diagram under an owner stereotyped
 * BusinessArchitecture or TogafProcess. The wizard filters owners with accept, shows the entry
 * through the getters, and then calls actionPerformed. That method creates the diagram, names and
 * describes it, and opens its editor in one transaction. When the owner is a TogafProcess, it
 * first places the owner on the new diagram through a diagram handle. Any exception rolls the
 * transaction back and yields null.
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
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafEventDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Diagram creation action.
 *
 */
public class TogafEventDiagramCommande implements IDiagramWizardContributor {

    /**
     * The MDAC.
     */
    private IMdac mdac;

    /**
     * Constructor.
     *
     * @param mdac the mdac
     */
    public TogafEventDiagramCommande(final IMdac mdac) {
        // Kept for getImage, which takes the project space path from this module's configuration.
        this.mdac = mdac;
    }

    @Override
    public boolean accept(final IElement ielement) {
        // A non-model element would fail this cast with ClassCastException.
        IModelElement element = (IModelElement) ielement;

        // Either stereotype is enough. An element with neither returns false.
        if (element.isStereotyped("BusinessArchitecture") || element.isStereotyped("TogafProcess")) {
            return true;
        }

        return false;
    }

    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
        boolean commit = false;
        // Opened before the try, so failures in creation, in diagram placement or in the commit
        // are all rolled back in the catch.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafEventDiagramCommande");

        try {
            TogafEventDiagram proxy = new TogafEventDiagram(diagramOwner);
            proxy.getElement().setName(diagramName);
            proxy.getElement().putNoteContent("description", diagramDescription);

            // Only a TogafProcess owner is drawn on the new diagram. A BusinessArchitecture owner
            // gets an empty diagram.
            if (diagramOwner.isStereotyped("TogafProcess")) {
                IDiagramHandle representation = Modelio.getInstance().getDiagramService().getDiagramHandle(proxy.getElement());
                try {
                    // Unmasks the owner at position (0, 0), then saves the diagram so the
                    // placement is stored before the editor opens.
                    representation.unmask(diagramOwner, 0, 0);
                    representation.save();
                } finally {
                    // The handle is closed even when unmask or save throws. The exception then
                    // reaches the outer catch and the transaction is rolled back.
                    representation.close();
                }
            }

            // Opened after the optional placement and before the commit, so a failing commit still
            // goes through the rollback path.
            Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);

            return proxy.getElement();
        } catch (Exception e) {
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
        }

        // Reached only after a caught exception has triggered the rollback, so null means no
        // diagram.
        return null;
    }

    @Override
    public String getCommandName() {
        return ResourceManager.getName("TogafEventDiagram");
    }

    @Override
    public String getInformation() {
        return ResourceManager.getCommandeToolType("TogafEventDiagram");
    }

    @Override
    public Image getImage() {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance()
                                                     .getModelingSession()
                                                     .getMetamodelExtensions();
            // The path is projectSpacePath + "/mda/" + the image name for the stereotype. For
            // example, /ws/p and i/e.png give /ws/p/mda/i/e.png. A new SWT Image is made per call,
            // which its receiver must dispose, and any failure returns null.
            return new Image(Display.getDefault(), mdac.getConfiguration()
                                                       .getProjectSpacePath()
                    + "/mda/" + ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "TogafEventDiagram")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // Built fresh on each call with the five allowed metaclasses in a fixed order.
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
        // An absolute file path, resolved through ResourceManager.getStyle, is returned as the
        // help location.
        return ResourceManager.getStyle("/res/help/TogafEventDiagram.html").getAbsolutePath();
    }

    @Override
    public String getDetails() {
        // Reads the short note stored under the diagram name plus _SHORTNOTE.
        return TogafConfiguration.instance().getString("TogafEventDiagram_SHORTNOTE");
    }
}
