package com.garvato.modelio.api.modelio;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.Collection;
import java.util.List;

/**
 * Model manipulations beyond the element factories.
 */
public interface IModelManipulationService {
    /**
     * Copies the elements, with their content, notes and diagrams, into the target.
     * @return the copies, in the order of the given elements
     */
    List<IElement> copyTo(Collection<? extends IElement> elements, IElement target);
}
