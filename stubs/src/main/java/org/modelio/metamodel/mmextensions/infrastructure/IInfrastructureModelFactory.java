/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.mmextensions.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.mmextensions.infrastructure;

import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Creates the objects of the infrastructure metaclasses.
 */
public interface IInfrastructureModelFactory {
    PropertyTable createPropertyTable();

    MObject createElement(MClass metaclass);

    <T extends MObject> T createElement(java.lang.Class<T> metaclass);
}
