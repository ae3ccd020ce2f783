/*
 * Declares a use between two namespaces: an IElement with a used end and a user end, both
 * INameSpace, plus a many-valued cause list of IElement values. Method names keep the lower-case
 * spelling, such as getused and addcause.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("NamespaceUse")
public interface INamespaceUse extends IElement
{	 
	public static final String MetaclassName = "NamespaceUse";



	  public abstract INameSpace getused() ;

	  public abstract void setused(INameSpace used) ;



	  public abstract INameSpace getuser() ;

	  public abstract void setuser(INameSpace user) ;



	  /**
	   * The cause link accepts any IElement, the widest element type in these files, so the typed
	   * get overload is how callers narrow the result.
	   */
	  public abstract void addcause(IElement cause );
	  public abstract int  cardcause();

	  public abstract int  cardcause( Class<? extends IElement> type );

	  public abstract ObList<IElement> getcause() ;

	  public abstract <T extends IElement> ObList<T> getcause(Class<T> tClass) ;
	  public abstract void removecause(IElement cause );
  
}
