package com.garvato.modelio.api.model.extension;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Type of a Configuration Parameter.
 */
@UMLMetaclassName("ConfigParamType")
public enum ObConfigParamTypeEnum {
    /**
     * boolean
     */
    TYPE_PARAM_BOOLEAN,

    /**
     * string
     */
    TYPE_PARAM_STRING,

    /**
     * Enumeration
     */
    TYPE_PARAM_ENUM,

    /**
     * File open
     */
    TYPE_PARAM_FILE_OPEN,

    /**
     * File save
     */
    TYPE_PARAM_FILE_SAVE,

    /**
     * Folder
     */
    TYPE_PARAM_DIRECTORY,

    /**
     * Password (not displayed)
     */
    TYPE_PARAM_PASSWORD,

}
