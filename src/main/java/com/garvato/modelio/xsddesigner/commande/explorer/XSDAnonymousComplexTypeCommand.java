/*
 * Creates an anonymous complex type under a model-tree element when run as a contextual command.
 * The list form of actionPerformed takes the first selected element and swaps an XSDRoot class for
 * its owner. It then passes that element to the single-element form, which calls XSDFactory inside
 * one modeling-session transaction. That transaction is committed on success and rolled back on
 * any exception. The constructor registers no popup action, and accept and isActiveFor return true
 * for every selection.
 */
package com.garvato.modelio.xsddesigner.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.xsddesigner.strategy.common.XSDFactory;
import com.garvato.modelio.xsddesigner.utils.Messages;
import com.garvato.modelio.xsddesigner.utils.ResourcesManager;

public class XSDAnonymousComplexTypeCommand implements IMdacContextualCommand {

    public XSDAnonymousComplexTypeCommand(IMdac mdac) {

    }

    /**
     * Anything that is not an IModelTree is skipped, but the empty transaction is still committed.
     * An input that is not an IModelElement fails the cast, and the catch block turns that into a
     * rollback.
     */
    public void actionPerformed(IMdac mdac, IElement o) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
        try {
            IModelElement o_elem = (IModelElement) o;
            if (o_elem instanceof IModelTree) {
                XSDFactory factory = new XSDFactory();
                // The new type takes its name from the NAME_COMPLEXTYPE message text.
                factory.createXSDAnonymousComplexType((IModelTree) o_elem, Messages.getString("NAME_COMPLEXTYPE"));
            }

            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

    public String getName() {
        return "AnonymousComplexType";
    }

    public String getBitmap() {
        return ResourcesManager.instance().getImage("XSDComplexTypeAnonymous16.png");
    }

    public String getTooltip() {
        return Messages.getString("TOOLTIP_ACOMPLEXTYPE");
    }

    public boolean accept(ObList<IElement> arg0, IMdac arg1) {
        return true;
    }

    public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
        // An empty selection does nothing, and when several elements are selected only the first
        // is used.
        if (elements.size() > 0) {
            if (elements.get(0) instanceof IModelElement) {
                IModelElement mo_element = (IModelElement) elements.get(0);
                // A root is replaced by its owner, the type is created beside it
                if (mo_element.isStereotyped("XSDRoot")) {
                    mo_element = ((IClass) mo_element).getOwner();
                }
                this.actionPerformed(mdac, mo_element);
            }
        }
    }

    public boolean isActiveFor(ObList<IElement> arg0, IMdac arg1) {
        return true;
    }

}
