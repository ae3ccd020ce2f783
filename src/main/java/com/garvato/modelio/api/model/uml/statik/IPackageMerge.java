/*
 * Models a UML package merge as two single IPackage references, the receiving package and the
 * merged package, each read and written through a get and set pair.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("PackageMerge")
public interface IPackageMerge extends IModelElement {

    public static final String MetaclassName = "PackageMerge";

    public IPackage getReceivingPackage();

    public void setReceivingPackage(IPackage element);

    public IPackage getMergedPackage();

    public void setMergedPackage(IPackage element);

}
