/*
 * Declares a link between instances: a base association, a list of link ends as its connections,
 * the information flows it realizes, and communication channels in its sent list. ILinkEnd points
 * back to a link through getLinkNode. The many-valued links use one shape: add, two card
 * overloads, two get overloads and remove.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Link")
public interface ILink extends IModelElement
{	 
	public static final String MetaclassName = "Link";



	  /**
	   * Base is the only single-valued end here and is typed as IAssociation, whereas IInstance's
	   * getBase returns an INameSpace.
	   */
	  public abstract IAssociation getBase() ;

	  public abstract void setBase(IAssociation base) ;



	  /**
	   * The connection link reuses the method names and ILinkEnd type of IInstance, so a class
	   * implementing both interfaces would share one set of these methods.
	   */
	  public abstract void addConnection(ILinkEnd connection );
	  public abstract int  cardConnection();

	  public abstract int  cardConnection( Class<? extends ILinkEnd> type );

	  public abstract ObList<ILinkEnd> getConnection() ;

	  public abstract <T extends ILinkEnd> ObList<T> getConnection(Class<T> tClass) ;
	  public abstract void removeConnection(ILinkEnd connection );
    


	  public abstract void addRealizedInformationFlow(IInformationFlow realizedInformationFlow );
	  public abstract int  cardRealizedInformationFlow();

	  public abstract int  cardRealizedInformationFlow( Class<? extends IInformationFlow> type );

	  public abstract ObList<IInformationFlow> getRealizedInformationFlow() ;

	  public abstract <T extends IInformationFlow> ObList<T> getRealizedInformationFlow(Class<T> tClass) ;
	  public abstract void removeRealizedInformationFlow(IInformationFlow realizedInformationFlow );
    


	  /**
	   * The sent link holds ICommunicationChannel here, whereas INameSpace's getSent holds
	   * IDataFlow.
	   */
	  public abstract void addSent(ICommunicationChannel sent );
	  public abstract int  cardSent();

	  public abstract int  cardSent( Class<? extends ICommunicationChannel> type );

	  public abstract ObList<ICommunicationChannel> getSent() ;

	  public abstract <T extends ICommunicationChannel> ObList<T> getSent(Class<T> tClass) ;
	  public abstract void removeSent(ICommunicationChannel sent );
  
}
