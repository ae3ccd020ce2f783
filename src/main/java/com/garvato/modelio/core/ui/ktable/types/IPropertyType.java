package com.garvato.modelio.core.ui.ktable.types;

/**
 * Type of a property table cell; it tells the table how to show and edit the value.
 */
public interface IPropertyType {
    boolean isEditable();
}
