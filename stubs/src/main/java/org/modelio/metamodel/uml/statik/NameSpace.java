/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass NameSpace.
 */
public interface NameSpace extends ModelTree, UmlModelElement {
    boolean isIsAbstract();

    void setIsAbstract(boolean value);

    VisibilityMode getVisibility();

    void setVisibility(VisibilityMode value);

    List<Generalization> getParent();

    List<InterfaceRealization> getRealized();

    List<ElementImport> getOwnedImport();

    List<PackageImport> getOwnedPackageImport();

    List<TemplateParameter> getTemplate();

    List<Instance> getDeclared();

    void setOwnerTemplateParameter(TemplateParameter value);
}
