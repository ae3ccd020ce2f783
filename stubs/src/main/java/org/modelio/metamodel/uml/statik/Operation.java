/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import java.util.List;

/**
 * Metaclass Operation.
 */
public interface Operation extends Feature {
    List<Parameter> getIO();

    Parameter getReturn();

    void setReturn(Parameter value);

    Classifier getOwner();

    void setOwner(Classifier value);

    List<RaisedException> getThrown();

    PassingMode getPassing();

    void setPassing(PassingMode value);

    List<TemplateParameter> getTemplate();

    List<ElementImport> getOwnedImport();
}
