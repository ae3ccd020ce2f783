/*
 * Creates a named complex type under a model-tree element. The constructor registers an
 * element-creation popup action that is allowed for XSDFolder and XSDRoot classes. The list form
 * of actionPerformed takes the first selected element, replaces an XSDRoot class by its owner, and
 * calls the single-element form. That form calls XSDFactory inside one modeling-session
 * transaction, committing on success and rolling back on any exception.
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

public class XSDComplexTypeCommand implements IMdacContextualCommand {

    public XSDComplexTypeCommand(IMdac mdac) {
        try {
            String slotbitmap = ResourcesManager.instance().getImage("XSDFolder16.png");
            String slot = Messages.getString("ELEMENT_CREATION_SLOT");
            // getName, getTooltip and getBitmap are called while the action is built, so the
            // label, tooltip and image are taken once, at construction.
            IMdacAction el = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), slot, slotbitmap, true, true, this);
            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            el.addAllowedStereotype(extensions.getStereotype(IClass.class,"XSDFolder"));
            el.addAllowedStereotype(extensions.getStereotype(IClass.class,"XSDRoot"));

            mdac.registerAction(ActionLocation.elementcreationpopup, el);

            el.addAllowedMetaclass(IClass.class);
        } catch (StereotypeNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The transaction is committed even when the element is not an IModelTree and nothing was
     * created. A failed cast to IModelElement lands in the catch block and is rolled back.
     */
    public void actionPerformed(IMdac mdac, IElement o) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
        try {
            IModelElement o_elem = (IModelElement) o;
            if (o_elem instanceof IModelTree) {
                XSDFactory factory = new XSDFactory();
                // The new type is named from the NAME_COMPLEXTYPE message text, the same text
                // getName returns.
                factory.createXSDComplexType((IModelTree) o_elem, Messages.getString("NAME_COMPLEXTYPE"));
            }

            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

    public String getName() {
        return Messages.getString("NAME_COMPLEXTYPE");
    }

    public String getBitmap() {
        return ResourcesManager.instance().getImage("XSDComplexType16.png");
    }

    public String getTooltip() {
        return Messages.getString("TOOLTIP_COMPLEXTYPE");
    }

    public boolean accept(ObList<IElement> arg0, IMdac arg1) {
        return true;
    }

    public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
        // An empty selection does nothing, and extra selected elements are ignored.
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

    /**
     * Returns true for any selection and MDAC, as accept does.
     */
    public boolean isActiveFor(ObList<IElement> arg0, IMdac arg1) {
        return true;
    }

}
