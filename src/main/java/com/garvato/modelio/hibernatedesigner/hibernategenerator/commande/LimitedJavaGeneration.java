/*
 * A contextual command that first runs the JavaMapping command on the same input and then asks the
 * Java designer peer module to generate code. Both entry points follow the same rule: the
 * selection-based actionPerformed and the direct peerCommande. A component is expanded into the
 * set of packages it directly owns, and any other name space is generated on its own. isActiveFor
 * decides from the stereotype of the first selected element, while accept admits every selection.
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
import com.garvato.modelio.javadesigner.api.IJavaDesignerPeerMdac;

import java.util.HashSet;

public class LimitedJavaGeneration extends DefaultMdacContextualCommand {
  
  /**
   * Runs the Java mapping, then generates the Java code of the selected name space.
   */
  public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
	// The mapping runs before generation, so the peer works on the model as JavaMapping leaves it.
	// It runs even when the selection is empty or its first element is not a name space.
	JavaMapping jm_commande = new JavaMapping();
	jm_commande.actionPerformed(selectedElements, mdac);

    // Only the first selected element is used, and any further selections are ignored.
    if (selectedElements.size() > 0 && selectedElements.get(0) instanceof INameSpace) {
      IModelElement element = (IModelElement) selectedElements.get(0);
      IJavaDesignerPeerMdac java_peer = Modelio.getInstance().getModuleService().getPeerMdac(IJavaDesignerPeerMdac.class);
      
      if (element instanceof IComponent) {
    	  IComponent component = (IComponent) element;
    	  HashSet<INameSpace> packages = new HashSet<INameSpace>();
    	  // Only elements of type package owned directly by the component are gathered. Packages
    	  // nested deeper are not iterated here.
    	  for (IModelTree sub : component.getOwnedElement(IPackage.class)) {
    		  packages.add((IPackage) sub);
    	  }
    	  java_peer.generate(packages);
    	  // Returning here stops the component itself from also going through the
    	  // single-name-space generate call below.
    	  return;
      }
      
      java_peer.generate((INameSpace) element);
    }
  }

  public void peerCommande(INameSpace element, IMdac mdac) {
	JavaMapping jm_commande = new JavaMapping();
	jm_commande.peerCommande(element, mdac);
	
	IJavaDesignerPeerMdac java_peer = Modelio.getInstance().getModuleService().getPeerMdac(IJavaDesignerPeerMdac.class);
      
      if (element instanceof IComponent) {
    	  IComponent component = (IComponent) element;
    	  HashSet<INameSpace> packages = new HashSet<INameSpace>();
    	  for (IModelTree sub : component.getOwnedElement(IPackage.class)) {
    		  packages.add((IPackage) sub);
    	  }
    	  java_peer.generate(packages);
    	  return;
      }
      
      java_peer.generate(element);
  }
  
  /**
   * Accepts every selection, including an empty one.
   */
  public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
    return true;
  }

  /**
   * The possible entry points: 
   * A RootDataModel, a DataModel, an Entity, a Java Package or a Java Component!
   */
  public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
    if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement) {
      IModelElement element = (IModelElement) selectedElements.get(0);
      if (element.isStereotyped("RootDataModel") || element.isStereotyped("Entity")
          || element.isStereotyped("DataModel") || element.isStereotyped("JavaPackage")
          || element.isStereotyped("JavaComponent")) {
        return true;
      }

    }
    
    return false;
  }

}
