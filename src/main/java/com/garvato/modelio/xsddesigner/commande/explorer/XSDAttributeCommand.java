/*
 * Adds an XSD attribute to a class, either from the element-creation popup action built in the
 * constructor or through the contextual-command entry points. The constructor builds one action in
 * the creation slot and limits it to the XSDAnonymousComplexType, XSDRoot and XSDComplexType
 * stereotypes and the IDataType and IClass metaclasses. It then registers the action. When run,
 * actionPerformed asks ElementTypeProvider for the selected element's type, creates the attribute
 * through XSDFactory and gives it that type. All of this happens in one transaction that is
 * committed on success and rolled back on any exception.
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
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.xsddesigner.gui.ElementTypeProvider;
import com.garvato.modelio.xsddesigner.strategy.common.XSDFactory;
import com.garvato.modelio.xsddesigner.utils.Messages;
import com.garvato.modelio.xsddesigner.utils.ResourcesManager;

public class XSDAttributeCommand implements IMdacContextualCommand {

    public XSDAttributeCommand(IMdac mdac) {
        try {
            String slotbitmap = ResourcesManager.instance().getImage("XSDFolder16.png");
            String slot = Messages.getString("ELEMENT_CREATION_SLOT");
            // The name fills both label arguments, and this command is passed as the handler.
            // getName, getTooltip and getBitmap are called here, during construction.
            IMdacAction el = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), slot, slotbitmap, true, true, this);

            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();

            el.addAllowedStereotype(extensions.getStereotype(IClass.class,"XSDAnonymousComplexType"));

            el.addAllowedStereotype(extensions.getStereotype(IClass.class,"XSDRoot"));

            el.addAllowedStereotype(extensions.getStereotype(IClass.class,"XSDComplexType"));

            el.addAllowedMetaclass(IDataType.class);
            el.addAllowedMetaclass(IClass.class);

            mdac.registerAction(ActionLocation.elementcreationpopup, el);

        } catch (StereotypeNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public void actionPerformed(IMdac mdac, IElement o) {

        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
        try {
            IModelElement o_elem = (IModelElement) o;
            ElementTypeProvider provider = new ElementTypeProvider();
            IGeneralClass parent_type = provider.getType(o_elem);
            // No attribute is created unless the provider finds a type for the element and the
            // element is an IClass. In that case the transaction is still committed, with no
            // changes.
            if ((parent_type != null) && (o_elem instanceof IClass)){
                XSDFactory factory = new XSDFactory();
                IAttribute new_element = factory.createXSDAttribute((IClass) o_elem, Messages.getString("NAME_ATTRIBUTE"));
                // The new attribute takes the type the provider found for the selected class.
                provider.setType(new_element,parent_type);
            }

            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

    public String getName() {
        return Messages.getString("NAME_ATTRIBUTE");
    }

    public String getBitmap() {
        return ResourcesManager.instance().getImage("XSDAttribut16.png");
    }

    public String getTooltip() {
        return Messages.getString("TOOLTIP_ATTRIBUTE");
    }

    public boolean accept(ObList<IElement> arg0, IMdac arg1) {
        return true;
    }

    public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
        // Unlike the type commands, an XSDRoot selection is passed on unchanged, because the
        // attribute is created in the selected class itself. An empty selection does nothing.
        if (elements.size() > 0) {
            if (elements.get(0) instanceof IModelElement) {
                IModelElement mo_element = (IModelElement) elements.get(0);
                this.actionPerformed(mdac, mo_element);
            }
        }
    }

    /**
     * Returns true for any selection and MDAC; accept does the same.
     */
    public boolean isActiveFor(ObList<IElement> arg0, IMdac arg1) {
        return true;
    }

}
