package com.garvato.modelio.internal.app.impl.preferences.modules;

/**
 * One preference row: the key of a project property and its value, which the preference table
 * edits in place.
 */
public class PreferenceData {

    private final String key;

    private String value;

    /**
     * Constructor.
     * @param key the preference key.
     * @param value the preference value.
     */
    public PreferenceData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * @return the preference key.
     */
    public String getKey() {
        return this.key;
    }

    /**
     * @return the preference value.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * @param value the new preference value.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
