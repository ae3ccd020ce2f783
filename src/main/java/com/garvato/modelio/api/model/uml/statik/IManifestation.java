/*
 * Declares a manifestation as a model element with two single-valued ends: the IArtifact that owns
 * it and the IModelElement it utilizes, each with a getter and setter.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Manifestation")
public interface IManifestation extends IModelElement
{	 
	public static final String MetaclassName = "Manifestation";



	  public abstract IArtifact getOwner() ;

	  public abstract void setOwner(IArtifact owner) ;



	  public abstract IModelElement getUtilizedElement() ;

	  public abstract void setUtilizedElement(IModelElement utilizedElement) ;

  
}
