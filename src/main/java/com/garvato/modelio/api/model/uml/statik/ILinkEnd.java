/*
 * Declares one end of a link: navigable, ordered and unique flags, string multiplicity bounds, and
 * single-valued ends. Those ends reach the link node, the linked instance, the association end it
 * models, and a required or provided interface. Only the opposite ends come back as a list, and
 * that list has no add or remove.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("LinkEnd")
public interface ILinkEnd extends IModelElement
{	 
	public static final String MetaclassName = "LinkEnd";



	  /**
	   * This is a getter only, with no add, remove or setter, so opposite ends can be read here
	   * but not changed through this interface.
	   */
	  public abstract ObList<ILinkEnd> getOppositeEnds() ;



	  public abstract boolean isNavigable() ;
	  public abstract void setNavigable(boolean Isnavigable) ; 	    
	  


	  public abstract boolean isOrdered() ;
	  public abstract void setOrdered(boolean Isordered) ; 	    
	  


	  public abstract boolean isUnique() ;
	  public abstract void setUnique(boolean Isunique) ; 	    
	  


	  /**
	   * Both bounds are Strings, as on IInstance, so no numeric range is enforced by the type.
	   */
	  public abstract String getMultiplicityMax() ;
	  public abstract void setMultiplicityMax(String MultiplicityMax) ; 	    
	  


	  public abstract String getMultiplicityMin() ;
	  public abstract void setMultiplicityMin(String MultiplicityMin) ; 	    
	  


	  public abstract IRequiredInterface getConsumer() ;

	  public abstract void setConsumer(IRequiredInterface consumer) ;



	  public abstract ILink getLinkNode() ;

	  public abstract void setLinkNode(ILink linkNode) ;



	  public abstract IInstance getLinked() ;

	  public abstract void setLinked(IInstance linked) ;



	  public abstract IAssociationEnd getModel() ;

	  public abstract void setModel(IAssociationEnd model) ;



	  public abstract IProvidedInterface getProvider() ;

	  public abstract void setProvider(IProvidedInterface provider) ;

  
}
