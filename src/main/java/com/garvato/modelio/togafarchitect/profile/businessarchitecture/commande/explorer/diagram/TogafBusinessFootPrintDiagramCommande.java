/*
 * Adds an entry to the diagram creation wizard for owners stereotyped BusinessArchitecture. The
 * wizard calls accept to filter owners and reads the name, tooltip, icon, help page, details and
 * allowed metaclasses to show the entry. It then calls actionPerformed, which makes all model
 * changes in one transaction. That transaction is committed on success and rolled back on any
 * exception. The module handle is read only by getImage.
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
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafBusinessFootPrintDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafBusinessFootPrintDiagramCommande implements IDiagramWizardContributor {

    /**
     * Module handle given at construction. Its configuration supplies the project space path that
     * getImage builds the icon path from.
     */
    private IMdac mdac;

    /**
     * Default constructeur
     * @param mdac MDA to which the command is linked
     */
    public TogafBusinessFootPrintDiagramCommande(final IMdac mdac) {
        super();
        this.mdac = mdac;
    }

    @Override
    public boolean accept(final IElement ielement) {
        // The cast expects a model element. Any other IElement throws ClassCastException here,
        // before any stereotype is checked.
        IModelElement element = (IModelElement) ielement;
        if (element.isStereotyped("BusinessArchitecture")) {
            return true;
        }
        return false;
    }

    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
        boolean commit = false;
        // The transaction is opened before the try, so the catch can roll it back whichever later
        // step fails.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafBusinessFootPrintDiagramCommande");
        try {
            // The proxy wraps the new diagram element under diagramOwner. Its name and description
            // note are set before the editor opens.
            TogafBusinessFootPrintDiagram proxy = new TogafBusinessFootPrintDiagram(diagramOwner);
            proxy.getElement().setName(diagramName);
            proxy.getElement().putNoteContent("description", diagramDescription);
            // The editor opens before the commit. If the commit throws, the catch still rolls back
            // and the method returns null.
            Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            return proxy.getElement();
        } catch (Exception e) {
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
        }
        // Reached only after an exception was caught and the transaction rolled back. Null here
        // means no diagram was created.
        return null;
    }

    @Override
    public String getCommandName() {
        return ResourceManager.getName("TogafBusinessFootPrintDiagram");
    }

    @Override
    public String getInformation() {
        return ResourceManager.getCommandeToolType("TogafBusinessFootPrintDiagram");
    }

    @Override
    public Image getImage() {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance()
                                                     .getModelingSession()
                                                     .getMetamodelExtensions();
            // The path is the project space path, then "/mda/", then the file name that
            // ResourceManager maps to the diagram stereotype. For example, a space at /ws/p and an
            // image res/a.png give /ws/p/mda/res/a.png. Each call creates a new SWT Image, which
            // the receiver must dispose. Any failure prints the trace and returns null.
            return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath()
                    + "/mda/" + ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class,
                                                                                  "TogafBusinessFootPrintDiagram")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // A new list is built on each call, holding the five metaclasses in a fixed order.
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
        // Returns the absolute file path of the help page that ResourceManager.getStyle resolves.
        return ResourceManager.getStyle("/res/help/TogafBusinessFootPrintDiagram.html").getAbsolutePath();
    }

    @Override
    public String getDetails() {
        return TogafConfiguration.instance().getString("TogafBusinessFootPrintDiagram_SHORTNOTE");
    }
}
