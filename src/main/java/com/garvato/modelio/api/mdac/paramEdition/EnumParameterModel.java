package com.garvato.modelio.api.mdac.paramEdition;

import com.garvato.modelio.api.module.IMdacConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Module parameter whose value is one of a list of keys, each shown with a label.
 */
public class EnumParameterModel extends ParameterModel {

    private final Map<String, String> items = new LinkedHashMap<String, String>();

    public EnumParameterModel(IMdacConfiguration configuration, String name, String label, String description, String defaultValue) {
        super(configuration, name, label, description, defaultValue);
    }

    public void addItem(String key, String label) {
        this.items.put(key, label);
    }

    /**
     * @return the item labels by key, in the order they were added
     */
    public Map<String, String> getItems() {
        return this.items;
    }
}
