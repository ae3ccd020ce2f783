/*
 * Declares an instance in the model: a constant flag, multiplicity bounds and a value held as
 * strings, slots, the link ends that connect it, and links to the elements that represent it. Its
 * base and owner are both INameSpace. INameSpace carries representing and declared lists of
 * IInstance whose element types match these two ends. The many-valued links share one six-method
 * shape: add, two card overloads, two get overloads and remove.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Instance")
public interface IInstance extends IModelElement
{	 
	public static final String MetaclassName = "Instance";



	  /**
	   * The constant flag is a primitive boolean, so it always has a value.
	   */
	  public abstract boolean  isConstant() ;
	  public abstract void setConstant( boolean Isconstant ) ; 	   
	 


	  /**
	   * Multiplicity bounds are Strings, not ints, so the type places no numeric range on them,
	   * and callers doing arithmetic have to parse them first.
	   */
	  public abstract String getMultiplicityMin() ;
	  public abstract void setMultiplicityMin(String MultiplicityMin) ; 	    
	  


	  public abstract String getMultiplicityMax() ;
	  public abstract void setMultiplicityMax(String MultiplicityMax) ; 	    
	  


	  /**
	   * The value is also plain text, and nothing in the signature ties it to the type named by
	   * the base.
	   */
	  public abstract String getValue() ;
	  public abstract void setValue(String Value) ; 	    
	  


	  /**
	   * The slot link holds IAttributeLink values.
	   */
	  public abstract void addSlot(IAttributeLink slot );
	  public abstract int  cardSlot();

	  public abstract int  cardSlot( Class<? extends IAttributeLink> type );

	  public abstract ObList<IAttributeLink> getSlot() ;

	  public abstract <T extends IAttributeLink> ObList<T> getSlot(Class<T> tClass) ;
	  public abstract void removeSlot(IAttributeLink slot );
    


	  /**
	   * The connection link holds the ILinkEnd values that attach this instance to links; ILinkEnd
	   * points back to an instance through getLinked.
	   */
	  public abstract void addConnection(ILinkEnd connection );
	  public abstract int  cardConnection();

	  public abstract int  cardConnection( Class<? extends ILinkEnd> type );

	  public abstract ObList<ILinkEnd> getConnection() ;

	  public abstract <T extends ILinkEnd> ObList<T> getConnection(Class<T> tClass) ;
	  public abstract void removeConnection(ILinkEnd connection );
    


	  /**
	   * Base and owner are separate single-valued ends with the same INameSpace type, so passing a
	   * namespace to the wrong setter still compiles.
	   */
	  public abstract INameSpace getBase() ;

	  public abstract void setBase(INameSpace base) ;



	  public abstract INameSpace getOwner() ;

	  public abstract void setOwner(INameSpace owner) ;



	  /**
	   * The part link holds IBindableInstance values; the generic get overload narrows the
	   * returned ObList to a chosen subtype.
	   */
	  public abstract void addPart(IBindableInstance part );
	  public abstract int  cardPart();

	  public abstract int  cardPart( Class<? extends IBindableInstance> type );

	  public abstract ObList<IBindableInstance> getPart() ;

	  public abstract <T extends IBindableInstance> ObList<T> getPart(Class<T> tClass) ;
	  public abstract void removePart(IBindableInstance part );
    


	  /**
	   * The last four links tie the instance to lifelines, object nodes, communication nodes and
	   * BPMN item-aware elements, each through the same six-method shape.
	   */
	  public abstract void addRepresentedLifeLine(ILifeline representedLifeLine );
	  public abstract int  cardRepresentedLifeLine();

	  public abstract int  cardRepresentedLifeLine( Class<? extends ILifeline> type );

	  public abstract ObList<ILifeline> getRepresentedLifeLine() ;

	  public abstract <T extends ILifeline> ObList<T> getRepresentedLifeLine(Class<T> tClass) ;
	  public abstract void removeRepresentedLifeLine(ILifeline representedLifeLine );
    


	  public abstract void addRepresentingObjectNode(IObjectNode representingObjectNode );
	  public abstract int  cardRepresentingObjectNode();

	  public abstract int  cardRepresentingObjectNode( Class<? extends IObjectNode> type );

	  public abstract ObList<IObjectNode> getRepresentingObjectNode() ;

	  public abstract <T extends IObjectNode> ObList<T> getRepresentingObjectNode(Class<T> tClass) ;
	  public abstract void removeRepresentingObjectNode(IObjectNode representingObjectNode );
    


	  public abstract void addRepresentedCommunicationNode(ICommunicationNode representedCommunicationNode );
	  public abstract int  cardRepresentedCommunicationNode();

	  public abstract int  cardRepresentedCommunicationNode( Class<? extends ICommunicationNode> type );

	  public abstract ObList<ICommunicationNode> getRepresentedCommunicationNode() ;

	  public abstract <T extends ICommunicationNode> ObList<T> getRepresentedCommunicationNode(Class<T> tClass) ;
	  public abstract void removeRepresentedCommunicationNode(ICommunicationNode representedCommunicationNode );
    


	  public abstract void addRepresentingItem(IBpmnItemAwareElement representingItem );
	  public abstract int  cardRepresentingItem();

	  public abstract int  cardRepresentingItem( Class<? extends IBpmnItemAwareElement> type );

	  public abstract ObList<IBpmnItemAwareElement> getRepresentingItem() ;

	  public abstract <T extends IBpmnItemAwareElement> ObList<T> getRepresentingItem(Class<T> tClass) ;
	  public abstract void removeRepresentingItem(IBpmnItemAwareElement representingItem );
  
}
