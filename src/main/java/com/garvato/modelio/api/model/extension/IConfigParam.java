/*
 * Declares a configuration parameter element owned by an IModule, holding a set name, a kind from
 * ObConfigParamTypeEnum, a string value and a class type.
 */
package com.garvato.modelio.api.model.extension;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents a module configuration parameter.
 */
@UMLMetaclassName("ConfigParam")
public interface IConfigParam extends IModelElement {
    String MetaclassName = "ConfigParam";

    String getSetName();

    void setSetName(String set);

    ObConfigParamTypeEnum getassociatedType();

    void setassociatedType(ObConfigParamTypeEnum associatedType);

    String getValue();

    void setValue(String paramValue);

    /**
     * The owner is an IModule, and IModule.getModuleParameter lists these parameters from the
     * module side.
     */
    IModule getOwner();

    void setOwner(IModule owner);

    IGeneralClass getType();

    void setType(IGeneralClass Type);

}
