/*
 * Adds a bindable instance to a selected classifier or collaboration. On a classifier the instance
 * becomes a part of its internal structure, and on a collaboration it becomes a declared role. The
 * constructor that takes an mdac registers a contextual popup action with no metaclass or
 * stereotype filter, and accept narrows the selection to those two types. The list-based
 * actionPerformed forwards the first element to the overload that creates, names and attaches the
 * instance inside one transaction.
 */
package com.garvato.modelio.soamldesigner.commands.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.util.ModelUtils;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class RoleCommand implements IMdacContextualCommand {

    public void actionPerformed(IMdac mdac, IElement owner) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");

        try {
            // The instance is created before the owner type is checked, so it always belongs to
            // the open transaction and is discarded with it on rollback.
            IBindableInstance element = Modelio.getInstance().getModelingSession().getModel().createBindableInstance();
            // The classifier check comes first, so an owner matching both types is given a "Part"
            // rather than a "Role".
            if (owner instanceof IClassifier) {
                // The name is derived from the classifier's internal structure before
                // setInternalOwner attaches the new instance, with "Part" as the base text.
                element.setName(ModelUtils.getName(((IClassifier) owner).getInternalStructure(), element, "Part"));
                element.setInternalOwner((IClassifier) owner);

            } else {
                if (owner instanceof ICollaboration) {
                    // The name is derived from the collaboration's declared elements before
                    // setOwner attaches the new instance, with "Role" as the base text.
                    element.setName(ModelUtils.getName(((INameSpace) owner).getDeclared(), element, "Role"));
                    element.setOwner((INameSpace) owner);
                }
            }
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

    public String getBitmap() {
        return ResourcesManager.instance().getImage("bindableInstance.png");
    }

    public String getName() {
        return "Role";
    }

    public String getTooltip() {
        return "Create Role ";
    }

    /**
     * Constructor
     */
    public RoleCommand(IMdac mdac) {
        // There is no try block here, so an exception from creating or registering the action
        // propagates out of the constructor.
        IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), "", "",
                true, true, this);
        mdac.registerAction(ActionLocation.contextualpopup, element);
    }

    /**
     * Builds the command without registering any action.
     */
    public RoleCommand() {
    }

   
    public boolean accept(ObList<IElement> elements, IMdac mdac) {
        if (elements.size() > 0) {
            // Only the first selected element is tested; it must be a classifier or a
            // collaboration, and an empty selection is rejected.
            if (elements.get(0) instanceof IClassifier|| elements.get(0) instanceof ICollaboration ) {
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



    /**
     * Returns true for every selection, so the accept filter is the only type check in this class.
     */
    public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
        return true;
    }
}
