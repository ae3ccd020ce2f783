/*
 * Registers a contextual popup entry for classes and creates a service point on the chosen
 * element. The constructor taking an IMdac builds the action from getName, getTooltip and
 * getBitmap, restricts it by stereotype and registers it; the no-argument constructor registers
 * nothing. At use, accept vets the first selected element, the list form of actionPerformed
 * forwards it, and the single-element form creates the point in a transaction.
 */
package com.garvato.modelio.soamldesigner.commands.explorer;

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
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

/**
 * Contextual command that creates a service point through SoaMLFactory on a SoaML participant,
 * service interface, capability, specification or agent.
 */
public class ServiceCommand implements IMdacContextualCommand {
   
    /**
     * A non-model element fails the cast inside the try, which the catch turns into a rollback.
     */
    public void actionPerformed(IMdac mdac, IElement owner) {
        // The transaction name is a fixed label; every path through the try ends in either commit
        // or rollback.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
        try {
            IModelElement owner_elem = (IModelElement) owner;
            // Keep this stereotype list identical to the one in accept. An owner that matches none
            // of them commits an empty transaction.
            if (owner_elem.isStereotyped("Participant") || owner_elem.isStereotyped("ServiceInterface_Class")
                    || owner_elem.isStereotyped("Capability_Class") || owner_elem.isStereotyped("Specification")
                    || owner_elem.isStereotyped("Agent")) {       
                SoaMLFactory factory = new SoaMLFactory();
                // The returned wrapper is not used here.
                factory.createServicePoint(owner_elem, "Service");
            }
        
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

   
    public String getName() {
        return "Service";
    }

   
    /**
     * Returns the path ResourcesManager gives for the image name; the constructor reads it when
     * building the action.
     */
    public String getBitmap() {
        return ResourcesManager.instance().getImage("servicePoint.png");
    }

   
    public String getTooltip() {
        return "Create Service";
    }

    /**
     * Registers the popup action for classes with the Participant, ServiceInterface_Class,
     * Capability_Class, Specification or Agent stereotypes.
     */
    public ServiceCommand(IMdac mdac) {
        try {
            // Fetched once and then queried for each of the five stereotypes below.
            IMetamodelExtensions extensions =  Modelio.getInstance().getModelingSession().getMetamodelExtensions();

            // getName is passed twice, as identifier and as label; the empty strings and the two
            // true flags are passed unchanged.
            IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), "", "", true,true, this);
             
             // Each lookup can throw StereotypeNotFoundException; one missing stereotype skips
             // every later lookup and the registration.
             element.addAllowedStereotype(extensions.getStereotype(IClass.class, "Participant"));
             element.addAllowedStereotype(extensions.getStereotype(IClass.class, "ServiceInterface_Class"));
             element.addAllowedStereotype(extensions.getStereotype(IClass.class, "Capability_Class"));
             element.addAllowedStereotype(extensions.getStereotype(IClass.class, "Specification"));
             element.addAllowedStereotype(extensions.getStereotype(IClass.class, "Agent"));
             // Limits the action to classes, matching the IClass metaclass used in each stereotype
             // lookup.
             element.addAllowedMetaclass(IClass.class);
             
             // Runs last, so the action is only registered once all five stereotypes were found.
             mdac.registerAction(ActionLocation.contextualpopup, element);
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace(Modelio.err);
        }
    }
    /**
     * Registers nothing; accept and both actionPerformed methods still work on an instance made
     * this way.
     */
    public ServiceCommand() {
    }

    /**
     * Only the first selected element is checked. It must carry one of the same five stereotypes
     * tested in actionPerformed.
     */
    public boolean accept(ObList<IElement> elements, IMdac mdac) {
        if (elements.size() > 0) {
            if (elements.get(0) instanceof IModelElement) {
                IModelElement owner_elem = (IModelElement) elements.get(0);
                if (owner_elem.isStereotyped("Participant") || owner_elem.isStereotyped("ServiceInterface_Class")
                        || owner_elem.isStereotyped("Capability_Class") || owner_elem.isStereotyped("Specification")
                        || owner_elem.isStereotyped("Agent")) {
                    return true;
                }
            }
        }
        return false;
    }
 

    /**
     * An empty selection or a non-model first element does nothing, and no transaction is opened.
     */
    public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
        if (elements.size() > 0) {
            if (elements.get(0) instanceof IModelElement) {
                actionPerformed(mdac,elements.get(0));
            }
        }
    }

   
    /**
     * Always true, so whether the entry applies is left to accept and the registered stereotype
     * filter.
     */
    public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
        return true;
    }

}
