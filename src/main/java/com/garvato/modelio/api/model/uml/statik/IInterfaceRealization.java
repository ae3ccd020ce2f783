/*
 * Declares a realization as a model element with two single-valued ends: an INameSpace implementer
 * and the IInterface it implements, each read and replaced through a getter and setter.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("InterfaceRealization")
public interface IInterfaceRealization extends IModelElement
{	 
	public static final String MetaclassName = "InterfaceRealization";



	  public abstract INameSpace getImplementer() ;

	  public abstract void setImplementer(INameSpace implementer) ;



	  public abstract IInterface getImplemented() ;

	  public abstract void setImplemented(IInterface implemented) ;

  
}
