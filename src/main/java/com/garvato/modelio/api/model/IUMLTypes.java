package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IDataType;

/**
 * The predefined UML data types of the open project.
 */
public interface IUMLTypes {
    IDataType getBOOLEAN();

    IDataType getBYTE();

    IDataType getCHAR();

    IDataType getDATE();

    IDataType getDOUBLE();

    IDataType getFLOAT();

    IDataType getINTEGER();

    IDataType getLONG();

    IDataType getSHORT();

    IDataType getSTRING();

    IDataType getUNDEFINED();
}
