/*
 * Declares a namespace: a model-tree node with abstract, leaf and root flags, a visibility, and
 * many-valued links. The links cover collaboration uses, data flows, imports, generalizations,
 * instances, behaviors, realizations, template parts, namespace uses and information flows. Every
 * many-valued link has the same six methods: add, card, card by Class, get, get by Class returning
 * a typed ObList, and remove. Generalizations, realizations, instances and namespace uses each
 * hold INameSpace ends whose types match these lists, though the interface does not state whether
 * setting one side updates the other.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("NameSpace")
public interface INameSpace extends IModelTree
{	 
	public static final String MetaclassName = "NameSpace";



	  /**
	   * Abstract, leaf and root are three independent primitive booleans; the type places no rule
	   * on how they combine, so all eight combinations compile.
	   */
	  public abstract boolean isAbstract() ;
	  public abstract void setAbstract(boolean Isabstract) ; 	   
	 


	  public abstract boolean isLeaf() ;
	  public abstract void setLeaf(boolean Isleaf) ; 	   
	 


	  public abstract boolean isRoot() ;
	  public abstract void setRoot(boolean Isroot) ; 	   
	 


	  /**
	   * Visibility is typed ObVisibilityModeEnum, so at compile time the setter accepts only that
	   * enum's constants or null.
	   */
	  public abstract ObVisibilityModeEnum getVisibility() ;
	  public abstract void setVisibility(ObVisibilityModeEnum Visibility) ; 	   
	 


	  /**
	   * The ownedCollaborationUse link holds ICollaborationUse values.
	   */
	  public abstract void addOwnedCollaborationUse(ICollaborationUse ownedCollaborationUse );
	  public abstract int  cardOwnedCollaborationUse();

	  public abstract int  cardOwnedCollaborationUse( Class<? extends ICollaborationUse> type );

	  public abstract ObList<ICollaborationUse> getOwnedCollaborationUse() ;

	  public abstract <T extends ICollaborationUse> ObList<T> getOwnedCollaborationUse(Class<T> tClass) ;
	  public abstract void removeOwnedCollaborationUse(ICollaborationUse ownedCollaborationUse );
    


	  /**
	   * Received, sent and ownedDataFlow are three separate IDataFlow lists with distinct method
	   * names, so callers choose the list by method name, not by element type.
	   */
	  public abstract void addReceived(IDataFlow received );
	  public abstract int  cardReceived();

	  public abstract int  cardReceived( Class<? extends IDataFlow> type );

	  public abstract ObList<IDataFlow> getReceived() ;

	  public abstract <T extends IDataFlow> ObList<T> getReceived(Class<T> tClass) ;
	  public abstract void removeReceived(IDataFlow received );
    


	  public abstract void addSent(IDataFlow sent );
	  public abstract int  cardSent();

	  public abstract int  cardSent( Class<? extends IDataFlow> type );

	  public abstract ObList<IDataFlow> getSent() ;

	  public abstract <T extends IDataFlow> ObList<T> getSent(Class<T> tClass) ;
	  public abstract void removeSent(IDataFlow sent );
    


	  public abstract void addOwnedDataFlow(IDataFlow ownedDataFlow );
	  public abstract int  cardOwnedDataFlow();

	  public abstract int  cardOwnedDataFlow( Class<? extends IDataFlow> type );

	  public abstract ObList<IDataFlow> getOwnedDataFlow() ;

	  public abstract <T extends IDataFlow> ObList<T> getOwnedDataFlow(Class<T> tClass) ;
	  public abstract void removeOwnedDataFlow(IDataFlow ownedDataFlow );
    


	  /**
	   * Importing and ownedImport both hold IElementImport values through separate lists, like the
	   * three data-flow lists above.
	   */
	  public abstract void addImporting(IElementImport importing );
	  public abstract int  cardImporting();

	  public abstract int  cardImporting( Class<? extends IElementImport> type );

	  public abstract ObList<IElementImport> getImporting() ;

	  public abstract <T extends IElementImport> ObList<T> getImporting(Class<T> tClass) ;
	  public abstract void removeImporting(IElementImport importing );
    


	  public abstract void addOwnedImport(IElementImport ownedImport );
	  public abstract int  cardOwnedImport();

	  public abstract int  cardOwnedImport( Class<? extends IElementImport> type );

	  public abstract ObList<IElementImport> getOwnedImport() ;

	  public abstract <T extends IElementImport> ObList<T> getOwnedImport(Class<T> tClass) ;
	  public abstract void removeOwnedImport(IElementImport ownedImport );
    


	  /**
	   * Specialization and parent both hold IGeneralization, whose getSubType and getSuperType
	   * return INameSpace, the ends that match these two lists.
	   */
	  public abstract void addSpecialization(IGeneralization specialization );
	  public abstract int  cardSpecialization();

	  public abstract int  cardSpecialization( Class<? extends IGeneralization> type );

	  public abstract ObList<IGeneralization> getSpecialization() ;

	  public abstract <T extends IGeneralization> ObList<T> getSpecialization(Class<T> tClass) ;
	  public abstract void removeSpecialization(IGeneralization specialization );
    


	  public abstract void addParent(IGeneralization parent );
	  public abstract int  cardParent();

	  public abstract int  cardParent( Class<? extends IGeneralization> type );

	  public abstract ObList<IGeneralization> getParent() ;

	  public abstract <T extends IGeneralization> ObList<T> getParent(Class<T> tClass) ;
	  public abstract void removeParent(IGeneralization parent );
    


	  /**
	   * Representing and declared hold IInstance values; IInstance has getBase and getOwner typed
	   * INameSpace, the ends that match these lists.
	   */
	  public abstract void addRepresenting(IInstance representing );
	  public abstract int  cardRepresenting();

	  public abstract int  cardRepresenting( Class<? extends IInstance> type );

	  public abstract ObList<IInstance> getRepresenting() ;

	  public abstract <T extends IInstance> ObList<T> getRepresenting(Class<T> tClass) ;
	  public abstract void removeRepresenting(IInstance representing );
    


	  public abstract void addDeclared(IInstance declared );
	  public abstract int  cardDeclared();

	  public abstract int  cardDeclared( Class<? extends IInstance> type );

	  public abstract ObList<IInstance> getDeclared() ;

	  public abstract <T extends IInstance> ObList<T> getDeclared(Class<T> tClass) ;
	  public abstract void removeDeclared(IInstance declared );
    


	  /**
	   * The ownedBehavior link holds IBehavior from the common behavior package.
	   */
	  public abstract void addOwnedBehavior(IBehavior ownedBehavior );
	  public abstract int  cardOwnedBehavior();

	  public abstract int  cardOwnedBehavior( Class<? extends IBehavior> type );

	  public abstract ObList<IBehavior> getOwnedBehavior() ;

	  public abstract <T extends IBehavior> ObList<T> getOwnedBehavior(Class<T> tClass) ;
	  public abstract void removeOwnedBehavior(IBehavior ownedBehavior );
    


	  /**
	   * The realized link holds IInterfaceRealization values; that type's getImplementer returns
	   * INameSpace, the matching end.
	   */
	  public abstract void addRealized(IInterfaceRealization realized );
	  public abstract int  cardRealized();

	  public abstract int  cardRealized( Class<? extends IInterfaceRealization> type );

	  public abstract ObList<IInterfaceRealization> getRealized() ;

	  public abstract <T extends IInterfaceRealization> ObList<T> getRealized(Class<T> tClass) ;
	  public abstract void removeRealized(IInterfaceRealization realized );
    


	  /**
	   * The template link holds ITemplateParameter values.
	   */
	  public abstract void addTemplate(ITemplateParameter template );
	  public abstract int  cardTemplate();

	  public abstract int  cardTemplate( Class<? extends ITemplateParameter> type );

	  public abstract ObList<ITemplateParameter> getTemplate() ;

	  public abstract <T extends ITemplateParameter> ObList<T> getTemplate(Class<T> tClass) ;
	  public abstract void removeTemplate(ITemplateParameter template );
    


	  /**
	   * InstanciatingBinding and templateInstanciation both hold ITemplateBinding as two separate
	   * lists.
	   */
	  public abstract void addInstanciatingBinding(ITemplateBinding instanciatingBinding );
	  public abstract int  cardInstanciatingBinding();

	  public abstract int  cardInstanciatingBinding( Class<? extends ITemplateBinding> type );

	  public abstract ObList<ITemplateBinding> getInstanciatingBinding() ;

	  public abstract <T extends ITemplateBinding> ObList<T> getInstanciatingBinding(Class<T> tClass) ;
	  public abstract void removeInstanciatingBinding(ITemplateBinding instanciatingBinding );
    


	  /**
	   * The ownedPackageImport link holds IPackageImport, a separate type from the IElementImport
	   * used by ownedImport.
	   */
	  public abstract void addOwnedPackageImport(IPackageImport ownedPackageImport );
	  public abstract int  cardOwnedPackageImport();

	  public abstract int  cardOwnedPackageImport( Class<? extends IPackageImport> type );

	  public abstract ObList<IPackageImport> getOwnedPackageImport() ;

	  public abstract <T extends IPackageImport> ObList<T> getOwnedPackageImport(Class<T> tClass) ;
	  public abstract void removeOwnedPackageImport(IPackageImport ownedPackageImport );
    


	  public abstract void addTemplateInstanciation(ITemplateBinding templateInstanciation );
	  public abstract int  cardTemplateInstanciation();

	  public abstract int  cardTemplateInstanciation( Class<? extends ITemplateBinding> type );

	  public abstract ObList<ITemplateBinding> getTemplateInstanciation() ;

	  public abstract <T extends ITemplateBinding> ObList<T> getTemplateInstanciation(Class<T> tClass) ;
	  public abstract void removeTemplateInstanciation(ITemplateBinding templateInstanciation );
    


	  /**
	   * These two links put a lower-case letter right after the verb, as in adduserNamespaceUse,
	   * so calls must use that exact spelling. Both hold INamespaceUse, whose getuser and getused
	   * return INameSpace.
	   */
	  public abstract void adduserNamespaceUse(INamespaceUse userNamespaceUse );
	  public abstract int  carduserNamespaceUse();

	  public abstract int  carduserNamespaceUse( Class<? extends INamespaceUse> type );

	  public abstract ObList<INamespaceUse> getuserNamespaceUse() ;

	  public abstract <T extends INamespaceUse> ObList<T> getuserNamespaceUse(Class<T> tClass) ;
	  public abstract void removeuserNamespaceUse(INamespaceUse userNamespaceUse );
    


	  public abstract void addusedNamespaceUse(INamespaceUse usedNamespaceUse );
	  public abstract int  cardusedNamespaceUse();

	  public abstract int  cardusedNamespaceUse( Class<? extends INamespaceUse> type );

	  public abstract ObList<INamespaceUse> getusedNamespaceUse() ;

	  public abstract <T extends INamespaceUse> ObList<T> getusedNamespaceUse(Class<T> tClass) ;
	  public abstract void removeusedNamespaceUse(INamespaceUse usedNamespaceUse );
    


	  /**
	   * The ownedInformationFlow link holds IInformationFlow, the same type ILink lists as
	   * realized flows.
	   */
	  public abstract void addOwnedInformationFlow(IInformationFlow ownedInformationFlow );
	  public abstract int  cardOwnedInformationFlow();

	  public abstract int  cardOwnedInformationFlow( Class<? extends IInformationFlow> type );

	  public abstract ObList<IInformationFlow> getOwnedInformationFlow() ;

	  public abstract <T extends IInformationFlow> ObList<T> getOwnedInformationFlow(Class<T> tClass) ;
	  public abstract void removeOwnedInformationFlow(IInformationFlow ownedInformationFlow );
  
}
