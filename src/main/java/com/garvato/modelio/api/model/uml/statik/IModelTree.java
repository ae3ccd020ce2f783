/*
 * Declares the ownership tree of model elements. Each node has an ownedElement list of IModelTree
 * children and a single owner of the same type, and INameSpace extends this type.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ModelTree")
public interface IModelTree extends IModelElement
{	 
	public static final String MetaclassName = "ModelTree";



	  public abstract void addOwnedElement(IModelTree ownedElement );
	  public abstract int  cardOwnedElement();

	  public abstract int  cardOwnedElement( Class<? extends IModelTree> type );

	  public abstract ObList<IModelTree> getOwnedElement() ;

	  public abstract <T extends IModelTree> ObList<T> getOwnedElement(Class<T> tClass) ;
	  public abstract void removeOwnedElement(IModelTree ownedElement );
    


	  /**
	   * The owner is single-valued and typed IModelTree, the same type as the children, so parent
	   * and child ends match.
	   */
	  public abstract IModelTree getOwner() ;

	  public abstract void setOwner(IModelTree owner) ;

  
}
