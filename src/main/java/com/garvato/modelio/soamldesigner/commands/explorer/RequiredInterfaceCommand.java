/*
 * Adds a required interface to a selected port. The list-based actionPerformed forwards the first
 * selected element to the two-argument overload. That overload creates the interface, names it
 * from the port's existing required interfaces and links it to the port inside one transaction.
 */
package com.garvato.modelio.soamldesigner.commands.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.util.ModelUtils;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class RequiredInterfaceCommand implements IMdacContextualCommand {

   
    /**
     * Only a port owner gets an interface; for any other element the transaction is committed with
     * nothing created, and an exception rolls it back.
     */
    public void actionPerformed(IMdac mdac, IElement owner) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");

        try {
            if (owner instanceof IPort) {
                IPort port = (IPort) owner;
                IRequiredInterface element = Modelio.getInstance().getModelingSession().getModel()
                        .createRequiredInterface();
                // port.getRequired() is read before setRequiring links the new interface, so
                // ModelUtils.getName sees only the earlier interfaces together with the base text
                // "Required Interface".
                element.setName(ModelUtils.getName(port.getRequired(), element, "Required Interface"));
                element.setRequiring(port);
            }
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

    public String getBitmap() {
        return ResourcesManager.instance().getImage("requiredInterface.png");
    }

    public String getName() {
        return "Required Interface";
    }

    public String getTooltip() {
        return "Create Required Interface ";
    }

    public RequiredInterfaceCommand() {
    }

  

    /**
     * Only the first selected element is tested; an empty selection or a first element that is not
     * a port rejects the command.
     */
    public boolean accept(ObList<IElement> elements, IMdac mdac) {
        if (elements.size() > 0) {
            if (elements.get(0) instanceof IPort) {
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
