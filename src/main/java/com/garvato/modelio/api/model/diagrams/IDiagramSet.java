package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The metaclass used to organize diagrams. It is essentially a set of references to diagrams but also to other sets. It is possible
 *                 to drag diagrams and set nodes below a root project, in the "Documents/Diagrams" branch.
 */

@UMLMetaclassName("DiagramSet")
public interface IDiagramSet extends IModelElement {

    /**
     * Equal to the UMLMetaclassName annotation; change both together.
     */
    static final String MetaclassName = "DiagramSet";

    // One-to-many relationship

    void addSub(IDiagramSet element);
    int cardSub();
    int cardSub(Class<? extends IDiagramSet> elementType);
    ObList<IDiagramSet> getSub();
    <T extends IDiagramSet> ObList<T> getSub(Class<T> elementType);
    void removeSub(IDiagramSet element);

    // One-to-one relationship

    IDiagramSet getSuper();
    /**
     * The getter returns a single IDiagramSet, so a set has at most one super.
     */
    void setSuper(IDiagramSet element);

    // One-to-many relationship

    void addReferencedDiagram(IAbstractDiagram element);
    int cardReferencedDiagram();
    /**
     * The filter type is bounded to IAbstractDiagram subtypes, such as IClassDiagram.
     */
    int cardReferencedDiagram(Class<? extends IAbstractDiagram> elementType);
    ObList<IAbstractDiagram> getReferencedDiagram();
    <T extends IAbstractDiagram> ObList<T> getReferencedDiagram(Class<T> elementType);
    void removeReferencedDiagram(IAbstractDiagram element);

    // One-to-one relationship

    IDiagramContainer getContainer();
    /**
     * Null cancels the link to the container.
     */
    void setContainer(IDiagramContainer container);


}
