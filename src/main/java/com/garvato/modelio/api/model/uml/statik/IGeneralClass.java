/*
 * Declares the model-API view of a UML general class: one boolean flag, one single-valued link to
 * an exception handler, and nine many-valued links. Those links point to parameters, attributes,
 * signals, object nodes, configuration parameters and four kinds of BPMN element. Every
 * many-valued link uses the same six methods: add, an untyped and a Class-typed card count, an
 * untyped and a Class-typed get returning an ObList, and remove. The type extends IClassifier, and
 * IInterface in this package extends it in turn.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.bpmn.IBpmnInterface;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnItemDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.uml.behavior.activity.IExceptionHandler;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation and the MetaclassName constant below both carry the metaclass name as the same
 * string, so a rename has to change both to keep them equal.
 */
@UMLMetaclassName("GeneralClass")
public interface IGeneralClass extends IClassifier
{	 
	public static final String MetaclassName = "GeneralClass";



	  /**
	   * The elementary flag is a primitive boolean with a matching setter, so it can never be null
	   * or unset.
	   */
	  public abstract boolean isElementary() ;
	  public abstract void setElementary(boolean Iselementary) ; 	    



	  /**
	   * The occurence link holds IParameter values: add puts one in, remove takes one out, and the
	   * two card overloads return the count as an int.
	   */
	  public abstract void addOccurence(IParameter occurence );
	  public abstract int  cardOccurence();

	  /**
	   * The Class bound `? extends IParameter` limits the argument to IParameter or a subtype, so
	   * passing an unrelated type fails at compile time.
	   */
	  public abstract int  cardOccurence( Class<? extends IParameter> type );

	  public abstract ObList<IParameter> getOccurence() ;

	  /**
	   * The Class token both fixes T and is checked against the IParameter bound, so the caller
	   * gets an ObList<T> without a cast at the call site.
	   */
	  public abstract <T extends IParameter> ObList<T> getOccurence(Class<T> tClass) ;
	  public abstract void removeOccurence(IParameter occurence );
    


	  /**
	   * The object link holds IAttribute values through the same add, card, get and remove set as
	   * the occurence link.
	   */
	  public abstract void addObject(IAttribute object );
	  public abstract int  cardObject();

	  public abstract int  cardObject( Class<? extends IAttribute> type );

	  public abstract ObList<IAttribute> getObject() ;

	  public abstract <T extends IAttribute> ObList<T> getObject(Class<T> tClass) ;
	  public abstract void removeObject(IAttribute object );
    


	  /**
	   * The sRepresentation link holds ISignal values with the same six-method shape.
	   */
	  public abstract void addSRepresentation(ISignal sRepresentation );
	  public abstract int  cardSRepresentation();

	  public abstract int  cardSRepresentation( Class<? extends ISignal> type );

	  public abstract ObList<ISignal> getSRepresentation() ;

	  public abstract <T extends ISignal> ObList<T> getSRepresentation(Class<T> tClass) ;
	  public abstract void removeSRepresentation(ISignal sRepresentation );
    


	  /**
	   * The object-node link keeps the occurence prefix but holds IObjectNode values, and its
	   * method names are distinct from the IParameter ones above.
	   */
	  public abstract void addOccurenceObjectNode(IObjectNode occurenceObjectNode );
	  public abstract int  cardOccurenceObjectNode();

	  public abstract int  cardOccurenceObjectNode( Class<? extends IObjectNode> type );

	  public abstract ObList<IObjectNode> getOccurenceObjectNode() ;

	  public abstract <T extends IObjectNode> ObList<T> getOccurenceObjectNode(Class<T> tClass) ;
	  public abstract void removeOccurenceObjectNode(IObjectNode occurenceObjectNode );
    


	  /**
	   * The configuration-parameter link takes IConfigParam from the extension package, again in
	   * the six-method shape.
	   */
	  public abstract void addOccurenceConfigParam(IConfigParam occurenceConfigParam );
	  public abstract int  cardOccurenceConfigParam();

	  public abstract int  cardOccurenceConfigParam( Class<? extends IConfigParam> type );

	  public abstract ObList<IConfigParam> getOccurenceConfigParam() ;

	  public abstract <T extends IConfigParam> ObList<T> getOccurenceConfigParam(Class<T> tClass) ;
	  public abstract void removeOccurenceConfigParam(IConfigParam occurenceConfigParam );
    


	  /**
	   * This link is single-valued, unlike the lists around it: one IExceptionHandler is read and
	   * replaced through a getter and setter rather than added and removed.
	   */
	  public abstract IExceptionHandler getExceptionInput() ;
	  public abstract void setExceptionInput(IExceptionHandler exceptionInput) ; 	    



	  /**
	   * The four BPMN links that close the interface each follow the six-method shape, with
	   * element types from the bpmn package.
	   */
	  public abstract void addBpmnItemDefinitionRefs(IBpmnItemDefinition bpmnItemDefinitionRefs );
	  public abstract int  cardBpmnItemDefinitionRefs();

	  public abstract int  cardBpmnItemDefinitionRefs( Class<? extends IBpmnItemDefinition> type );

	  public abstract ObList<IBpmnItemDefinition> getBpmnItemDefinitionRefs() ;

	  public abstract <T extends IBpmnItemDefinition> ObList<T> getBpmnItemDefinitionRefs(Class<T> tClass) ;
	  public abstract void removeBpmnItemDefinitionRefs(IBpmnItemDefinition bpmnItemDefinitionRefs );
    


	  public abstract void addBpmnInterfaceRefs(IBpmnInterface bpmnInterfaceRefs );
	  public abstract int  cardBpmnInterfaceRefs();

	  public abstract int  cardBpmnInterfaceRefs( Class<? extends IBpmnInterface> type );

	  public abstract ObList<IBpmnInterface> getBpmnInterfaceRefs() ;

	  public abstract <T extends IBpmnInterface> ObList<T> getBpmnInterfaceRefs(Class<T> tClass) ;
	  public abstract void removeBpmnInterfaceRefs(IBpmnInterface bpmnInterfaceRefs );
    


	  public abstract void addBpmnItemAwareRefs(IBpmnItemAwareElement bpmnItemAwareRefs );
	  public abstract int  cardBpmnItemAwareRefs();

	  public abstract int  cardBpmnItemAwareRefs( Class<? extends IBpmnItemAwareElement> type );

	  public abstract ObList<IBpmnItemAwareElement> getBpmnItemAwareRefs() ;

	  public abstract <T extends IBpmnItemAwareElement> ObList<T> getBpmnItemAwareRefs(Class<T> tClass) ;
	  public abstract void removeBpmnItemAwareRefs(IBpmnItemAwareElement bpmnItemAwareRefs );
    


	  public abstract void addBpmnMessageRefs(IBpmnMessage bpmnMessageRefs );
	  public abstract int  cardBpmnMessageRefs();

	  public abstract int  cardBpmnMessageRefs( Class<? extends IBpmnMessage> type );

	  public abstract ObList<IBpmnMessage> getBpmnMessageRefs() ;

	  public abstract <T extends IBpmnMessage> ObList<T> getBpmnMessageRefs(Class<T> tClass) ;
	  public abstract void removeBpmnMessageRefs(IBpmnMessage bpmnMessageRefs );
  
}
