/*
 * Adds a diagram-creation wizard entry that makes a TogafFunctionalDecompositionDiagram for a
 * BusinessArchitecture element. The wizard first asks accept whether an owner qualifies. Its
 * labels, tool tip, icon, help path and short note come from ResourceManager and
 * TogafConfiguration. It then calls actionPerformed, which builds, names, describes and opens the
 * diagram inside one modeling transaction. The mdac passed to the constructor is kept only so
 * getImage can find the project space on disk.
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
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.TogafFunctionalDecompositionDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafFunctionalDecompositionDiagramCommande implements IDiagramWizardContributor
{

    /**
     * Module whose configuration supplies the project space path used to find the icon file.
     */
    private IMdac mdac;

    /**
     * Constructor
     * @param mdac
     */
    public TogafFunctionalDecompositionDiagramCommande(IMdac mdac) {
        this.mdac = mdac;
    }

    @Override
    public boolean accept(IElement ielement) {
        // The element must be an IModelElement; any other IElement makes this cast throw
        // ClassCastException before the stereotype test runs.
        IModelElement element = (IModelElement) ielement;
        if (element.isStereotyped("BusinessArchitecture")) {
            return true;
        }
        return false;
    }

    @Override
    public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
        boolean commit = false;
        // The transaction is named after this class's simple name, and every model change below
        // happens inside it.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction(TogafFunctionalDecompositionDiagramCommande.class.getSimpleName());
        try {
            // The proxy is built from diagramOwner, and its getElement() is the diagram that is
            // named, described, opened in an editor and returned.
            TogafFunctionalDecompositionDiagram proxy = new TogafFunctionalDecompositionDiagram(diagramOwner);
            proxy.getElement().setName(diagramName);
            // The wizard's description text is stored as a note of type "description" on the new
            // diagram.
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
        return ResourceManager.getName("TogafFunctionalDecompositionDiagram");
    }

    @Override
    public String getInformation() {
        return ResourceManager.getCommandeToolType("TogafFunctionalDecompositionDiagram");
    }

    @Override
    public Image getImage() {
        try {
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            // The file path is the project space path, then "/mda/", then the image path
            // ResourceManager gives for the stereotype. For a project space P and image path x.png
            // this is P/mda/x.png. Any failure is printed and null is returned.
            return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath() + "/mda/" + ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "TogafFunctionalDecompositionDiagram")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // Builds a new list of five metaclasses on each call, so a caller may change it without
        // affecting later calls.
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
        // Returns the absolute path of whatever ResourceManager.getStyle resolves for the bundled
        // help page.
        return ResourceManager.getStyle("/res/help/TogafFunctionalDecompositionDiagram.html").getAbsolutePath();
    }
    
    @Override
    public String getDetails() {
        // The short-note key is the diagram name followed by _SHORTNOTE.
        return TogafConfiguration.instance().getString("TogafFunctionalDecompositionDiagram_SHORTNOTE");
    }

}
