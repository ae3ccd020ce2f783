/*
 * Explorer creation command that adds a BPEL property under a class stereotyped wsdlExtentions.
 * The constructor registers it in the element creation popup under a BPEL slot, limited to such
 * classes. actionPerformed creates an extension element named property with the bpelProperty
 * stereotype and two child attributes, name and type. It then looks up or creates the
 * bpelNamespace class for the varprop namespace under the same owner and links it as the
 * extension's base. Everything happens in one transaction that any exception rolls back.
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
 * Command allowing to create wsdlBPELProperty elements from the contextual menu
 * in the explorer
 */
public class wsdlBPELPropertyCommand implements IMdacContextualCommand 
{
    public wsdlBPELPropertyCommand(IMdac mdac, String slot, String slotbitmap) 
    {
        try 
        {
            // "|BPEL" is appended to the given slot, as in the property alias command.
            IMdacAction element = new DefaultMdacAction(mdac, getName(),
                    getName(), getTooltip(), getBitmap(), slot + "|BPEL", slotbitmap,
                    true, true, this);
            IMetamodelExtensions extensions = Modelio.getInstance()
                    .getModelingSession().getMetamodelExtensions();
            // When this stereotype is missing, the exception skips registerAction and the command
            // is not offered.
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
            // Every selection passes accept, so owners lacking this stereotype are filtered here
            // and produce an empty commit.
            if (owner_elem.isStereotyped("wsdlExtentions")) 
            {
                ProfilwsdlFactory factory = new ProfilwsdlFactory();
                wsdlExtention element = factory.createWSDLExtention();
                element.setExtentions(new wsdlExtentions(
                        (IClass) owner_elem));
                element.setName("property");
                // The bpelProperty stereotype goes on the underlying element, looked up for the
                // IBindableInstance metaclass.
                ModelUtils.setStereotype(IBindableInstance.class,
                        "bpelProperty", element.getElement());

                
                // The name child starts with an empty value; the type child below gets only its
                // name.
                wsdlProperty name = new wsdlProperty();
                name.setExtention(element);
                name.setName("name"); //$NON-NLS-1$
                name.getElement().setValue("");

                wsdlPropertyType type = new wsdlPropertyType();
                type.setExtention(element);
                type.setName("type"); //$NON-NLS-1$
                IClass namespace = null;
                // The loop keeps going after a match, so when several bpelNamespace children hold
                // the varprop URI the last one found wins. Because isStereotyped is tested first,
                // tagged values are read only from bpelNamespace elements.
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
                // Created only when the owner has no matching namespace yet, so for example the
                // first property creates varprop and a later property or property alias under the
                // same owner reuses it.
                if (namespace == null) 
                {
                    wsdlExtentionNamespace ns = factory.createWSDLExtentionNamespace();
                    namespace = ns.getElement();
                    namespace.setOwner( (IClass) owner_elem);

                    namespace.setName("varprop");
                    // Here the name is set before the stereotype, the reverse of the property
                    // alias command; both end with the same name, stereotype and tagged values.
                    ModelUtils.setStereotype(IClass.class, "bpelNamespace", namespace);

                    // Only this namespace tagged value is matched by the lookup loop; the prefix
                    // vprop and the name are not checked.
                    ModelUtils
                            .addValue(
                                    "wsdl.extention.namespace", "http://docs.oasis-open.org/wsbpel/2.0/varprop", namespace); //$NON-NLS-1$ //$NON-NLS-2$
                    ModelUtils.addValue("wsdl.extention.prefix", "vprop",
                            namespace);
                } // manage property namespace
                // Reached with either the found or the new namespace, so a property created here
                // always has a base.
                element.getElement().setBase(namespace);
               }

            Modelio.getInstance().getModelingSession().commit(tr);
        }
        catch (Exception e) 
        {
            // Rollback removes the extension, its children and any namespace created in this run.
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
        return "Property BPEL";
    }

    /**
     * {@inheritDoc}
     */
    public String getBitmap() 
    {
        return ResourcesManager.instance().getImage("BPELProperty16.png");
    }

    /**
     * {@inheritDoc}
     */
    public String getTooltip() 
    {
        return Messages.getString("TOOLTYPE_BPELProperty");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean accept(ObList<IElement> arg0, IMdac arg1) 
    {
        // Always true; the constructor's allowed stereotype and metaclass, plus the check in
        // actionPerformed, do the filtering.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ObList<IElement> elements, IMdac mdac) 
    {
        // With an empty selection nothing happens; otherwise the first element is the owner.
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
