/*
 * Runs three generation steps in order for the selected or given namespace: Java mapping through
 * JavaMapping, then Hibernate generation, then Java code generation through the Java Designer peer
 * module. For a component, the Java step receives the set of its owned packages instead of the
 * component itself. The menu action runs the Java step only when HibernateGenerator reports
 * success. peerCommande runs it after HibernateGeneration.peerCommande whatever that outcome,
 * since that method reports its own errors and returns no status.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.commande;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.generator.HibernateGenerator;
import com.garvato.modelio.javadesigner.api.IJavaDesignerPeerMdac;

import java.util.HashSet;

public class JavaGeneration extends DefaultMdacContextualCommand {
    /**
     * Actions for the context menu.
     */
    @Override 

	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		// The mapping step receives the whole selection and applies its own first-element and type
		// checks before anything else runs.
		JavaMapping jm_commande = new JavaMapping();
		jm_commande.actionPerformed(selectedElements, mdac);
		if ((selectedElements.size() > 0)
				&& selectedElements.get(0) instanceof IModelTree) {
			IModelTree mo_element = (IModelTree) selectedElements.get(0);
			HibernateGenerator generator = new HibernateGenerator();
			// Java code generation below runs only when this returns true.
			boolean result = generator.generator(mo_element, mdac);
			if (result) {
				// The casts assume the first element is also an IModelElement and, when it is not
				// a component, an INameSpace, otherwise a ClassCastException is thrown.
				IModelElement element = (IModelElement) selectedElements.get(0);
				IJavaDesignerPeerMdac java_peer = Modelio
						.getInstance()
						.getModuleService()
						.getPeerMdac(
								com.garvato.modelio.javadesigner.api.IJavaDesignerPeerMdac.class);
				if (element instanceof IComponent) {
					IComponent component = (IComponent) element;
					// A set, so each owned package is passed at most once.
					HashSet<INameSpace> packages = new HashSet<INameSpace>();
					for (IModelTree sub : component
							.getOwnedElement(IPackage.class)) {
						packages.add((IPackage) sub);
					}
					java_peer.generate(packages);
				} else {
					java_peer.generate((INameSpace) element);
				}

			}
		}
	}

    public void peerCommande(INameSpace element, IMdac mdac) {
        JavaMapping jm_commande = new JavaMapping();
        jm_commande.peerCommande(element, mdac);
        HibernateGeneration hib_commande = new HibernateGeneration();
        hib_commande.peerCommande(element, mdac);
        // The Java Designer peer is looked up on every call, and the Java step runs even if the
        // Hibernate step only printed an error message.
        IJavaDesignerPeerMdac java_peer = Modelio.getInstance()
                .getModuleService().getPeerMdac(
                        com.garvato.modelio.javadesigner.api.IJavaDesignerPeerMdac.class);
        if (element instanceof IComponent) {
            IComponent component = (IComponent) element;
            HashSet<INameSpace> packages = new HashSet<INameSpace>();
            for (IModelTree sub : component.getOwnedElement(IPackage.class)) {
                packages.add((IPackage) sub);
            }
            java_peer.generate(packages);
        } else {
            java_peer.generate(element);
        }
    }

    @Override 
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		// Accepts every selection and leaves enabling to isActiveFor.
		return true;
	}

    /**
     * Is this action enabled?.
     */
    @Override 
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		if ((selectedElements.size() > 0)
				&& selectedElements.get(0) instanceof IModelElement) {
			IModelElement element = (IModelElement) selectedElements.get(0);
			// Uses the same five stereotypes as HibernateGeneration and JavaMapping, so the three
			// commands are enabled for the same selections.
			if (element.isStereotyped("RootDataModel")
					|| element.isStereotyped("Entity")
					|| element.isStereotyped("DataModel")
					|| element.isStereotyped("JavaPackage")
					|| element.isStereotyped("JavaComponent"))
				return true;
		}
		return false;
	}

}
