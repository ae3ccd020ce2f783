/*
 * Models a UML package import as a visibility mode plus three single references. One names the
 * imported IPackage, and the setters let the importer be either an INameSpace or an IOperation.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("PackageImport")
public interface IPackageImport extends IModelElement {

    public static final String MetaclassName = "PackageImport";

    public ObVisibilityModeEnum getVisibility();

    public void setVisibility(ObVisibilityModeEnum value);

    public INameSpace getImportingNameSpace();

    public void setImportingNameSpace(INameSpace element);

    public IOperation getImportingOperation();

    public void setImportingOperation(IOperation element);

    public IPackage getImportedPackage();

    public void setImportedPackage(IPackage element);

}
