/*
 * Creates an XSD folder inside a package. The constructor builds an element-creation popup action
 * limited to the IPackage metaclass and registers it. The list form of actionPerformed passes the
 * first selected element to the single-element form. That form calls XSDFactory in one transaction
 * that is committed on success and rolled back on any exception.
 */
package com.garvato.modelio.xsddesigner.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.xsddesigner.strategy.common.XSDFactory;
import com.garvato.modelio.xsddesigner.utils.Messages;
import com.garvato.modelio.xsddesigner.utils.ResourcesManager;

public class XSDFolderCommand implements IMdacContextualCommand {


    public XSDFolderCommand(IMdac mdac) {
        // No stereotype lookup is made here, so unlike the other creation commands this
        // constructor has no StereotypeNotFoundException handling.
        String slotbitmap = ResourcesManager.instance().getImage("XSDFolder16.png");
        String slot = Messages.getString("ELEMENT_CREATION_SLOT");
        IMdacAction el = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), slot, slotbitmap, true, true, this);


        el.addAllowedMetaclass(IPackage.class);

        mdac.registerAction(ActionLocation.elementcreationpopup, el);
    }

    public void actionPerformed(IMdac mdac, IElement o) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
        try {
            IModelElement o_elem = (IModelElement) o;
            if (o_elem instanceof IPackage) {
                XSDFactory factory = new XSDFactory();
                // Only a package gets a folder. Any other element leaves the transaction empty,
                // but it is still committed.
                factory.createXSDFolder((IPackage) o_elem, Messages.getString("NAME_FOLDER"), true);
            }

            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

    public String getName() {
        return Messages.getString("NAME_FOLDER");
    }

    public String getBitmap() {
        return ResourcesManager.instance().getImage("XSDFolder16.png");
    }

    public String getTooltip() {
        return Messages.getString("TOOLTIP_FOLDER");
    }

    public boolean accept(ObList<IElement> arg0, IMdac arg1) {
        return true;
    }

    public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
        // An empty selection does nothing. Only the first selected element is used, and no XSDRoot
        // substitution is made.
        if (elements.size() > 0) {
            if (elements.get(0) instanceof IModelElement) {
                IModelElement mo_element = (IModelElement) elements.get(0);
                this.actionPerformed(mdac, mo_element);
            }
        }
    }

    /**
     * Returns true for any selection and MDAC, as accept does.
     */
    public boolean isActiveFor(ObList<IElement> arg0, IMdac arg1) {
        return true;
    }
}
