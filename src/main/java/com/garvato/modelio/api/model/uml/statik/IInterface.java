/*
 * Declares a UML interface as a general class with three extra many-valued links: the realizations
 * that implement it, required-interface uses and provided-interface uses. Each link uses add,
 * card, get and remove, with Class-typed overloads for card and get.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Interface")
public interface IInterface extends IGeneralClass
{	 
	public static final String MetaclassName = "Interface";



	  /**
	   * The implementedLink link holds IInterfaceRealization values; IInterfaceRealization points
	   * back to an interface through getImplemented.
	   */
	  public abstract void addImplementedLink(IInterfaceRealization implementedLink );
	  public abstract int  cardImplementedLink();

	  public abstract int  cardImplementedLink( Class<? extends IInterfaceRealization> type );

	  public abstract ObList<IInterfaceRealization> getImplementedLink() ;

	  public abstract <T extends IInterfaceRealization> ObList<T> getImplementedLink(Class<T> tClass) ;
	  public abstract void removeImplementedLink(IInterfaceRealization implementedLink );
    


	  public abstract void addRequiring(IRequiredInterface requiring );
	  public abstract int  cardRequiring();

	  public abstract int  cardRequiring( Class<? extends IRequiredInterface> type );

	  public abstract ObList<IRequiredInterface> getRequiring() ;

	  public abstract <T extends IRequiredInterface> ObList<T> getRequiring(Class<T> tClass) ;
	  public abstract void removeRequiring(IRequiredInterface requiring );
    


	  /**
	   * IRequiredInterface and IProvidedInterface are also the consumer and provider types on
	   * ILinkEnd.
	   */
	  public abstract void addProviding(IProvidedInterface providing );
	  public abstract int  cardProviding();

	  public abstract int  cardProviding( Class<? extends IProvidedInterface> type );

	  public abstract ObList<IProvidedInterface> getProviding() ;

	  public abstract <T extends IProvidedInterface> ObList<T> getProviding(Class<T> tClass) ;
	  public abstract void removeProviding(IProvidedInterface providing );
  
}
