/*
 * Explorer creation command that adds a BPEL property alias under a class stereotyped
 * wsdlExtentions. The constructor registers it in the element creation popup under a BPEL slot,
 * limited to such classes. actionPerformed creates an extension element named propertyAlias with
 * the bpelPropertyAlias stereotype and gives it three child attributes. It then finds or creates a
 * bpelNamespace class for the varprop namespace under the same owner and sets it as the
 * extension's base. All of this runs in one transaction that is rolled back on any exception.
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
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtention;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentionNamespace;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentions;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlProperty;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPropertyType;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

/**
 * Command allowing to create wsdlBPELPropertyAlias elements from the contextual
 * menu in the explorer
 */
public class wsdlBPELPropertyAliasCommand implements IMdacContextualCommand 
{
    public wsdlBPELPropertyAliasCommand(IMdac mdac, String slot, String slotbitmap) 
    {
        try 
        {
            // The slot gets "|BPEL" appended, while the part command passes its slot unchanged.
            IMdacAction element = new DefaultMdacAction(mdac, getName(),
                    getName(), getTooltip(), getBitmap(), slot + "|BPEL", slotbitmap,
                    true, true, this);
            IMetamodelExtensions extensions = Modelio.getInstance()
                    .getModelingSession().getMetamodelExtensions();
            // If this stereotype lookup throws, registerAction is skipped and the command never
            // appears in the popup.
            element.addAllowedStereotype(extensions.getStereotype(IClass.class,
                    "wsdlExtentions"));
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
            // accept approves any selection, so an owner without this stereotype ends in an empty
            // commit.
            if (owner_elem.isStereotyped("wsdlExtentions")) 
            {
                ProfilwsdlFactory factory = new ProfilwsdlFactory();
                wsdlExtention element = factory.createWSDLExtention();
                element.setExtentions(new wsdlExtentions(
                        (IClass) owner_elem));
                element.setName("propertyAlias");
                // The stereotype is applied to the extension's underlying element, with
                // IBindableInstance as the metaclass used for the stereotype lookup.
                ModelUtils.setStereotype(IBindableInstance.class,
                        "bpelPropertyAlias", element.getElement());

                
                // Of the three children, propertyName and part are each given an empty value,
                // while messageType receives a name but no value here.
                wsdlPropertyType propertyName = new wsdlPropertyType();
                propertyName.setExtention(element);
                propertyName.setName("propertyName"); //$NON-NLS-1$
                propertyName.getElement().setValue("");

                wsdlPropertyType messageType = new wsdlPropertyType();
                messageType.setExtention(element);
                messageType.setName("messageType"); //$NON-NLS-1$
           
                wsdlProperty part = new wsdlProperty();
                part.setExtention(element);
                part.setName("part"); //$NON-NLS-1$
                part.getElement().setValue("");
                
                IClass namespace = null;
                // Every owned element is scanned without stopping at a match, so with two
                // bpelNamespace children carrying the varprop URI the later one in the list is
                // used. The isStereotyped test comes first, so the tagged value is read only from
                // bpelNamespace elements.
                for (IModelTree tree : ((IClass) owner_elem)
                        .getOwnedElement()) 
                {
                    if (tree.isStereotyped("bpelNamespace")
                            && ModelUtils
                                    .getTaggedValue(
                                            "wsdl.extention.namespace", tree) //$NON-NLS-1$
                                    .equals("http://docs.oasis-open.org/wsbpel/2.0/varprop")) //$NON-NLS-1$
                        namespace = (IClass) tree;
                }
                // A namespace is created only when none was found, so the first alias or property
                // under an owner creates varprop and later ones under the same owner reuse it.
                if (namespace == null) 
                {
                    wsdlExtentionNamespace ns = factory.createWSDLExtentionNamespace();
                    namespace = ns.getElement();
                    namespace.setOwner( (IClass) owner_elem);
                    ModelUtils.setStereotype(IClass.class, "bpelNamespace", namespace);

                    namespace.setName("varprop");
                    // The lookup loop matches only on this namespace tagged value; the name
                    // varprop and the prefix vprop are not compared, so a renamed namespace is
                    // still reused.
                    ModelUtils
                            .addValue(
                                    "wsdl.extention.namespace", "http://docs.oasis-open.org/wsbpel/2.0/varprop", namespace); //$NON-NLS-1$ //$NON-NLS-2$
                    ModelUtils.addValue("wsdl.extention.prefix", "vprop",
                            namespace);
                } // manage property namespace
                // Runs for both a found and a newly created namespace, so once the owner check
                // passes the alias always gets a base.
                element.getElement().setBase(namespace);
                
               }

            Modelio.getInstance().getModelingSession().commit(tr);
        }
        catch (Exception e) 
        {
            // Rollback discards the extension, its three children and any new namespace together.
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
        return "PropertyAlias BPEL";
    }

    /**
     * {@inheritDoc}
     */
    public String getBitmap() 
    {
        return ResourcesManager.instance().getImage("BPELPropertyAlias16.png");
    }

    /**
     * {@inheritDoc}
     */
    public String getTooltip() 
    {
        return Messages.getString("TOOLTYPE_BPELPropertyAlias");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean accept(ObList<IElement> arg0, IMdac arg1) 
    {
        // Filtering relies on the allowed stereotype and metaclass from the constructor plus the
        // check in actionPerformed.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ObList<IElement> elements, IMdac mdac) 
    {
        // Only the first selected element is used; an empty selection does nothing.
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
