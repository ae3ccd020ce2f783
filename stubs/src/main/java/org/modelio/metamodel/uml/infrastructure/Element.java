/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import org.modelio.metamodel.visitors.IInfrastructureVisitor;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Metaclass Element.
 */
public interface Element extends MObject {
    Object accept(IInfrastructureVisitor v);
}
