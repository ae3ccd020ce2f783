package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A DiagramContainer can own (aggregate) several DiagramSets and several
 * Diagrams.
 * 
 */
@UMLMetaclassName("DiagramContainer")
public interface IDiagramContainer extends IModelElement {

    /**
     * The name of the UML metaclass corresponding to this interface.
     */
    String MetaclassName = "DiagramContainer";


    /**
     * Get the (parent) Project or Subproject
     * 
     * @return the Project or Subproject
     */
    IProject getOwner();

    /**
     * Set the (parent) Project or Subproject
     * 
     * @param owner
     *            the Project or Subproject to set
     */
    void setOwner(IProject owner);

    /**
     * Add a diagram in the list of diagram in this DiagramContainer
     * @param diagram
     */
    void addDiagram(IAbstractDiagram diagram);
    
    /**
     * Return the number of Diagrams
     * @return the Number of Diagrams
     */
    int cardDiagram();
    
    /**
     * Return the number of Diagram according to the Diagram's metaclass
     * @param metaclass
     */
    int cardDiagram(Class<? extends IAbstractDiagram> metaclass);
    
    /**
     * Get all the Diagrams in this DiagramContainer, whatever their kind 
     * @return list of Diagram
     */
    ObList <IAbstractDiagram> getDiagram();
    
    /**
     * Get all the Diagrams in the DiagramContainer compatible with the given metaclass 
     * @param metaclass
     */
    <T extends IAbstractDiagram> ObList <T> getDiagram(Class<T> metaclass);
    
    /**
     * Remove a diagram from the diagram list
     * @param diagram
     */
    void removeDiagram(IAbstractDiagram diagram);

    /**
     * Add an owned DiagramSet
     * @param ownedSet
     */
    void addOwnedSet(IDiagramSet ownedSet);
    
    /**
     * Return the number of OwnedSets
     * @return the Number of OwnedSets
     */
    int cardOwnedSet();
    
    /**
     * Return the number of OwnedSet according to the OwnedSet's metaclass
     * @param metaclass
     */
    int cardOwnedSet(Class<? extends IDiagramSet> metaclass);
    
    /**
     * Get all the OwnedSets in this DiagramContainer, whatever their kind 
     * @return list of OwnedSet
     */
    ObList <IDiagramSet> getOwnedSet();
    
    /**
     * Get all the OwnedSets in the DiagramContainer compatible with the given metaclass 
     * @param metaclass
     */
    <T extends IDiagramSet> ObList <T> getOwnedSet(Class<T> metaclass);
    
    /**
     * Remove a DiagramSet from the ownedSet list
     * @param ownedSet
     */
    void removeOwnedSet(IDiagramSet ownedSet);

    
}
