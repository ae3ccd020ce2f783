package com.garvato.modelio.api.model.diagrams;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The root metaclass that allows metamodel diagrams to be referenced from the analyst level. It inherits only from the model
 *                 element. It has an origin to enable the diagram to reference a model element. It is also the metaclass that fixes the
 *                 general shape of the diagram allowing developer to add menus and execute operations on the diagram.
 */

@UMLMetaclassName("AbstractDiagram")
public interface IAbstractDiagram extends IModelElement {

    /**
     * Kept equal to the UMLMetaclassName annotation. Subinterfaces redeclare MetaclassName, so
     * access through a subtype yields that subtype's value.
     */
    static final String MetaclassName = "AbstractDiagram";

    // One-to-one relationship

    IModelElement getOrigin();
    /**
     * A diagram has only one origin, and the type admits any IModelElement.
     */
    void setOrigin(IModelElement element);

    IDiagramContainer getOwner();
    /**
     * A diagram has exactly one owning container; null is refused.
     */
    void setOwner(IDiagramContainer element);

    // One-to-many relationship

    void addReferencingSet(IDiagramSet element);
    int cardReferencingSet();
    /**
     * The filter type is bounded to IDiagramSet subtypes.
     */
    int cardReferencingSet(Class<? extends IDiagramSet> elementType);
    ObList<IDiagramSet> getReferencingSet();
    <T extends IDiagramSet> ObList<T> getReferencingSet(Class<T> elementType);
    void removeReferencingSet(IDiagramSet element);


}
