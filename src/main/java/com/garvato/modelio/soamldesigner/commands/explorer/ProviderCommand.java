/*
 * Creates a SoaML provider inside a selected package. The constructor that takes an mdac registers
 * a contextual popup action limited to packages stereotyped "SoaMLPackage". The list-based
 * actionPerformed forwards the first selected element to the overload, which hands creation to
 * SoaMLFactory.createProvider within one transaction. A failure rolls the transaction back and
 * prints to Modelio.err.
 */
package com.garvato.modelio.soamldesigner.commands.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class ProviderCommand implements IMdacContextualCommand {

    public void actionPerformed(IMdac mdac, IElement owner) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
        try {
            // An owner that is not a model element fails this cast inside the try, so the
            // transaction is rolled back and the error is printed.
            IModelElement owner_elem = (IModelElement) owner;
            // A model element that is not a package leads to a commit with nothing created.
            if (owner_elem instanceof IPackage) {
                SoaMLFactory factory = new SoaMLFactory();
                // The package and the base text "Provider" are passed to the factory, which
                // decides what elements the provider consists of.
                factory.createProvider((IPackage) owner_elem, "Provider");
            }
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace(Modelio.err);
        }
    }

    public String getName() {
        return "Provider";
    }

    public String getBitmap() {
        return ResourcesManager.instance().getImage("provider.png");
    }

    public String getTooltip() {
        return "Create Provider";
    }

    /**
     * Registers the action only for packages carrying the "SoaMLPackage" stereotype. An exception
     * thrown before registerAction is printed to Modelio.err and leaves the action unregistered.
     */
    public ProviderCommand(IMdac mdac) {
        IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
        try {
            IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), "", "",
                    true, true, this);
            element.addAllowedMetaclass(IPackage.class);
            element.addAllowedStereotype(extensions.getStereotype(IPackage.class, "SoaMLPackage"));
            mdac.registerAction(ActionLocation.contextualpopup, element);
        } catch (Exception e) {
            Modelio.err.println(e.getMessage());
        }
    }

    /**
     * Builds the command without registering any action.
     */
    public ProviderCommand() {
    }

  

    /**
     * Accepts any package as first element, whatever its stereotype; the stereotype restriction
     * comes only from the action registered in the constructor.
     */
    public boolean accept(ObList<IElement> elements, IMdac mdac) {
        if (elements.size() > 0) {
            if (elements.get(0) instanceof IPackage) {
               return true;
            }
        }
        return false;
    }

    

    public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
        // An empty selection, or a first element that is not a model element, does nothing.
        if (elements.size() > 0) {
            if (elements.get(0) instanceof IModelElement) {
               actionPerformed(mdac,elements.get(0));
            }
        }
    }

   
    public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
        return true;
    }



}
