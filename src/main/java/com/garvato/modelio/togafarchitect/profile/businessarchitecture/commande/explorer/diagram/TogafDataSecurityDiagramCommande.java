/*
 * Provides a wizard entry that creates a data security diagram. Unlike the sibling commands, it
 * accepts owners stereotyped BusinessArchitecture, BusinessEntities, BusinessEntity or
 * InformationDomain. The wizard uses the getters to present the entry, then calls actionPerformed.
 * That method creates the diagram, sets its name and description, and opens its editor within one
 * transaction, which is committed or, on any exception, rolled back. The module handle serves only
 * to locate the icon.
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
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafDataSecurityDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafDataSecurityDiagramCommande implements IDiagramWizardContributor {

    /**
     * Read only by getImage, for the project space path in the module configuration.
     */
    private IMdac mdac;

    /**
     * Default constructeur
     * @param mdac MDA to which the command is linked
     */
    public TogafDataSecurityDiagramCommande(final IMdac mdac) {
        super();
        this.mdac = mdac;
    }

    @Override
    public boolean accept(final IElement ielement) {
        // Works only for model elements. Other IElement types make this cast throw
        // ClassCastException.
        IModelElement element = (IModelElement) ielement;
        // The four stereotype checks run in order and the first match returns true. An element
        // carrying none of them returns false.
        if (element.isStereotyped("BusinessArchitecture")) {
            return true;
        }
        if (element.isStereotyped("BusinessEntities")) {
            return true;
        }
        if (element.isStereotyped("BusinessEntity")) {
            return true;
        }
        if (element.isStereotyped("InformationDomain")) {
            return true;
        }
        return false;
    }

    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
        boolean commit = false;
        // Opened before the try so that every failure in the block can roll it back.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafDataSecurityDiagramCommande");
        try {
            // Name and description are set on the wrapped element before the editor is opened.
            TogafDataSecurityDiagram proxy = new TogafDataSecurityDiagram(diagramOwner);
            proxy.getElement().setName(diagramName);
            proxy.getElement().putNoteContent("description", diagramDescription);
            // The editor opens first and the commit follows, so an exception from either lands in
            // the catch.
            Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            return proxy.getElement();
        } catch (Exception e) {
            // Here the trace is printed before the rollback. The effect is the same: the changes
            // are undone and null is returned.
            e.printStackTrace();
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
        }
        // Reached only after a caught exception, so null stands for a failed creation.
        return null;
    }

    @Override
    public String getCommandName() {
        return ResourceManager.getName("TogafDataSecurityDiagram");
    }

    @Override
    public String getInformation() {
        return ResourceManager.getCommandeToolType("TogafDataSecurityDiagram");
    }

    @Override
    public Image getImage() {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance()
                                                     .getModelingSession()
                                                     .getMetamodelExtensions();
            // Joins the project space path, "/mda/", and the image name that ResourceManager
            // assigns to the stereotype. For example, /ws/p and ic/c.png give /ws/p/mda/ic/c.png.
            // Each call allocates a new SWT Image for the caller to dispose, and any failure
            // returns null.
            return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath()
                    + "/mda/" + ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class,
                                                                                  "TogafDataSecurityDiagram")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // A new five-entry list is built per call, in a fixed order.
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
        // Gives the absolute file path of the help page that ResourceManager.getStyle finds.
        return ResourceManager.getStyle("/res/help/TogafDataSecurityDiagram.html").getAbsolutePath();
    }

    @Override
    public String getDetails() {
        // The short note key is the diagram name plus _SHORTNOTE.
        return TogafConfiguration.instance().getString("TogafDataSecurityDiagram_SHORTNOTE");
    }
}
