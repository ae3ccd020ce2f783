package com.garvato.modelio.api.mdac;

/**
 * One module parameter as shown in the module parameter edition.
 */
public interface IParameterModel {
    String getName();

    String getLabel();

    String getDescription();

    String getDefaultValue();

    /**
     * @return the current value of the parameter in the module configuration
     */
    String getValue();

    void setValue(String value);
}
