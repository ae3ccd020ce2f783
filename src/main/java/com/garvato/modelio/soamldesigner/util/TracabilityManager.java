package com.garvato.modelio.soamldesigner.util;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

import java.util.Vector;

/**
 * This class manages the traceability ("Transformation" dependencies) between model elements.<br>
 *
 */
public class TracabilityManager {

	/**
	 * returns, if the element has a traceability in the environment.<br>
	 * 
	 * @param element
	 *            The element to trace.
	 * @param environement
	 *            The environment of research.
	 * 
	 * @return {@code true} if the element is traced<br>
	 *         {@code false} otherwise
	 */	
	public static boolean isTraced(IModelElement element, IComponent environement) {
		// environement is only tested for null. With null the result is always false; otherwise
		// any Transformation dependency with a target counts.
		for (IDependency dependency : element.getDependsOnDependency()) {
			if (dependency.isStereotyped("Transformation")) {
				if (environement != null) {					
					IModelElement target = dependency.getDependsOn();
					if (target != null)
						return true;
				} 
			}
		}
		return false;
	}
	
	public static Vector<IModelElement> getTracedElement(IModelElement element, IComponent environement) {
		Vector<IModelElement> res = new Vector<>();
		for (IDependency dependency : element.getDependsOnDependency()) {
			if (dependency.isStereotyped("Transformation")) {
				IModelElement destination = dependency.getDependsOn();
				// The destination must have a SoftwareAspect ancestor. Otherwise getEnvironenemt
				// returns null and the destination is skipped.
				if(TracabilityManager.getEnvironenemt(destination) != null && TracabilityManager.getEnvironenemt(destination).equals(environement)) {
					res.add(destination);
				}
			}
		}
		return res;
	}	
	
	public static void setTrace(IModelElement source, IModelElement destination) {
		try {
			// If the Transformation stereotype is missing, no dependency is created and the caller
			// is not told.
			Modelio.getInstance().getModelingSession().getModel().createDependency(source, destination,"Transformation");
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the source of a traced element.
	 * 
	 * @param element
	 * 			The element traced by the searched element.
	 * @return element
	 * 			The traced element, of the parameter is not traced then the result is {@code null}.   
	 */
	public static IModelElement getSource(IModelElement element) {
		// Only the first Transformation dependency is used; further sources are ignored.
		for (IDependency dependency : element.getImpactedDependency()) {
			if (dependency.isStereotyped("Transformation")) {
				IModelElement destination = dependency.getImpacted(); 
				return destination;
			}
		}
		return null;
	}


	/**
	 * returns, if the elements are traced.<br>
	 * 
	 * @param source
	 *            The element to trace.
	 * @param destination
	 *            The expected target of the trace.
	 * 
	 * @return {@code true} if the element is traced<br>
	 *         {@code false} otherwise
	 */
	public static boolean isElementsTraced(IModelElement source, IModelElement destination) {
		for (IDependency dependency : source.getDependsOnDependency()) {
			if (dependency.isStereotyped("Transformation")) {
				if (dependency.getDependsOn().equals(destination))
					return true;				 
			}
		}
		return false;
	}
	
	/**
	 * Returns the environment
	 * @param element
	 * @return
	 */
	private static IComponent getEnvironenemt (IModelElement element) {
		// The SoftwareAspect owner must be an IComponent, else this cast throws
		// ClassCastException.
		IComponent res = (IComponent) TracabilityManager.getOwnerSoftware(element);						
		return res;
	}
	
	
	/**
	 * Method used for getting the owner of the software element.
	 * 
	 * @param element
	 * 			The element from which the owner has to be found.
	 * @return
	 * 			The element owner.
	 */
	private static IModelTree getOwnerSoftware(IModelElement element) {
		// This walks up the owners until an element stereotyped SoftwareAspect, the element itself
		// included. A parameter climbs through its composing operation. Any other element kind, or
		// running out of owners, gives null.
		if (element!=null) {						
			if (element.isStereotyped("SoftwareAspect"))
				return (IModelTree) element;
			else {
				if (element instanceof IModelTree) {
					return TracabilityManager.getOwnerSoftware(((IModelTree) element).getOwner());	
				} else {
					if (element instanceof IActivity) {
						return TracabilityManager.getOwnerSoftware(((IActivity) element).getOwner());	
					} else {
						if (element instanceof IParameter) {
							return TracabilityManager.getOwnerSoftware(((IParameter) element).getComposed());
						} else {
							if (element instanceof IOperation) {				
								return TracabilityManager.getOwnerSoftware(((IOperation) element).getOwner());										
							} else {
								if (element instanceof IAttribute) {
									return TracabilityManager.getOwnerSoftware(((IAttribute)  element).getOwner());
								} 
							}
						}
					}
				}
			}
		}
		return null;
	}
}
