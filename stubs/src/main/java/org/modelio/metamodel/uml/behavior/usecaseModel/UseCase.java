/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.usecaseModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.usecaseModel;

import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * Metaclass UseCase.
 */
public interface UseCase extends GeneralClass {
}
