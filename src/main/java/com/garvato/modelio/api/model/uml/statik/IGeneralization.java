/*
 * Declares a generalization as a model element that joins two INameSpace ends, a subtype and a
 * supertype, and carries a discriminator string. INameSpace lists these generalizations back
 * through its specialization and parent links.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Generalization")
public interface IGeneralization extends IModelElement
{	 
	public static final String MetaclassName = "Generalization";



	  public abstract String getDiscriminator() ;
	  public abstract void setDiscriminator(String Discriminator) ; 	    
	  


	  public abstract INameSpace getSubType() ;

	  public abstract void setSubType(INameSpace subType) ;



	  public abstract INameSpace getSuperType() ;

	  public abstract void setSuperType(INameSpace superType) ;

  
}
