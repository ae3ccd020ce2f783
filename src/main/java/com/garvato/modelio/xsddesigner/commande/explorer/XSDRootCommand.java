/*
 * Offers a contextual creation action on classes stereotyped XSDFolder that adds an XSD schema
 * root to the model through XSDFactory. The constructor builds the action from getName, getTooltip
 * and getBitmap and registers it with this command as its handler. When the action fires, the
 * list-based actionPerformed forwards the first selected model element to actionPerformed(mdac,
 * owner). That method does the creation inside one model transaction, committing on success and
 * rolling back on any exception.
 */
package com.garvato.modelio.xsddesigner.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.xsddesigner.strategy.common.XSDFactory;
import com.garvato.modelio.xsddesigner.utils.Messages;
import com.garvato.modelio.xsddesigner.utils.ResourcesManager;

public class XSDRootCommand implements IMdacContextualCommand {

    public XSDRootCommand(IMdac mdac) {
        super();

        try {
            // Empty strings sit where the simple-type command passes its slot label and slot icon,
            // and the final this makes this command receive the action's callbacks.
            IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), "", "",
                                                        true, true, this);

            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            // If the XSDFolder stereotype cannot be found, getStereotype throws and the catch
            // skips the remaining lines, so the action is never registered; only a stack trace is
            // printed.
            element.addAllowedStereotype(extensions.getStereotype(IClass.class, "XSDFolder"));
            element.addAllowedMetaclass(IClass.class);
            mdac.registerAction(ActionLocation.elementcreationpopup, element);
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void actionPerformed(IMdac mdac, IElement owner) {
        // The transaction is opened before the try so that the catch block can roll it back.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");

        try {
            // An owner that is not an IModelTree throws ClassCastException here, which lands in
            // the catch and rolls the transaction back.
            IModelTree owner_elem = (IModelTree) owner;

            // The schema is created in a class (the XSD folder the command is offered on); for any
            // other model tree nothing is created, but the transaction is still committed.
            if (owner_elem instanceof IClass) {
                XSDFactory factory = new XSDFactory();
                // The new schema takes the same localized text as the command's own name.
                factory.createXSDRoot(owner_elem, Messages.getString("NAME_SCHEMA"));
            }
            Modelio.getInstance().getModelingSession().commit(tr);

        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }

    }

    @Override
    public String getName() {
        return Messages.getString("NAME_SCHEMA");
    }

    @Override
    public String getBitmap() {
        return ResourcesManager.instance().getImage("XSDRoot16.png");
    }

    @Override
    public String getTooltip() {
        return Messages.getString("TOOLTIP_SCHEMA");
    }

    @Override
    public boolean accept(ObList<IElement> elements, IMdac mdac) {
        // Accepts every selection, including an empty one; the size check in actionPerformed
        // handles the empty case.
        return true;
    }

    @Override
    public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
        // Only the first selected element is used and the rest are ignored, so an empty list or a
        // first element that is not a model element does nothing.
        if ((elements.size() > 0) && (elements.get(0) instanceof IModelElement)) {
            actionPerformed(mdac, elements.get(0));
        }
    }

    @Override
    public boolean isActiveFor(ObList<IElement> arg0, IMdac arg1) {
        return true;
    }

}
