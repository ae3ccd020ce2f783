/*
 * Explorer creation command that adds a part element to a class stereotyped wsdlMessage. The
 * constructor registers the command as an action in the element creation popup, limited to IClass
 * elements with that stereotype. When chosen, actionPerformed creates the part, attaches it to the
 * message, names it and types it with the message type from the profile factory, all in one
 * transaction that is rolled back on any exception.
 */
package com.garvato.modelio.wsdldesigner.explorer.command;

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
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlAttMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

/**
 * Command allowing to create wsdlAttMessage (part) elements from the
 * contextual menu in the explorer
 */
public class wsdlAttMessageCommand implements IMdacContextualCommand 
{
    /**
     * If the wsdlMessage stereotype cannot be found, getStereotype throws before registerAction
     * runs, so the trace is printed and this command gets no menu entry.
     */
    public wsdlAttMessageCommand(IMdac mdac, String slot, String slotbitmap) 
    {
        try 
        {
            IMdacAction element = new DefaultMdacAction(mdac, getName(),
                    getName(), getTooltip(), getBitmap(), slot, slotbitmap,
                    true, true, this);
            IMetamodelExtensions extensions = Modelio.getInstance()
                    .getModelingSession().getMetamodelExtensions();
            element.addAllowedStereotype(extensions.getStereotype(IClass.class,
                    "wsdlMessage"));
            element.addAllowedMetaclass(IClass.class);
            mdac.registerAction(ActionLocation.elementcreationpopup, element);
        }
        catch (StereotypeNotFoundException e) 
        {
            e.printStackTrace();
        }
    }

    public void actionPerformed(IMdac mdac, IElement owner) 
    {

        ITransaction tr = Modelio.getInstance().getModelingSession()
                .createTransaction("T1");
        try 
        {
            IModelElement owner_elem = (IModelElement) owner;
            // accept approves every selection, so the stereotype is checked again here; an owner
            // without it leads to an empty commit.
            if (owner_elem.isStereotyped("wsdlMessage")) 
            {
                ProfilwsdlFactory factory = new ProfilwsdlFactory();

                IModelElement message_type = factory
                        .getMessageType(owner_elem);

                // Without a message type no part is created at all, rather than a part left
                // without a type.
                if (message_type != null) 
                {
                    wsdlAttMessage element = factory.createwsdlAttMessage();
                    element.setwsdlMessage(new wsdlMessage(
                            (IClass) owner));
                    // Naming runs after setwsdlMessage, so the element already belongs to its
                    // message when NameFormater builds the name from the base "Part".
                    element.setName(NameFormater.formatName("Part",
                            element.getElement()));
                    element.setattribut_Type(message_type);
                }

            }

            Modelio.getInstance().getModelingSession().commit(tr);
        }
        catch (Exception e) 
        {
            // Any failure, including the cast of an owner that is not a model element, discards
            // everything created in this transaction.
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

    /**
     * 
     * {@inheritDoc}
     */
    public String getName() 
    {
        return "Part";
    }

    /**
     * {@inheritDoc}
     */
    public String getBitmap() 
    {
        return ResourcesManager.instance().getImage("Part16.png");
    }

    /**
     * {@inheritDoc}
     */
    public String getTooltip() 
    {
        return Messages.getString("TOOLTYPE_wsdlAttMessage");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean accept(ObList<IElement> arg0, IMdac arg1) 
    {
        // Filtering comes from the allowed stereotype and metaclass set in the constructor and
        // from the stereotype check in actionPerformed, not from here.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ObList<IElement> elements, IMdac mdac) 
    {
        // An empty selection does nothing; with several elements only the first is used as owner.
        if (elements.size() > 0) 
            actionPerformed(mdac, elements.get(0));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isActiveFor(ObList<IElement> arg0, IMdac arg1) 
    {
        return true;
    }
}
