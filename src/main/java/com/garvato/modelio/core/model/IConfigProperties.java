package com.garvato.modelio.core.model;

/**
 * A interface for access to properties of the model.
 * <br/>
 * It is designed to pick or modify specific properties on a stored model element (a key and its associated value).
 * <p><b>Properties Groups</b></p>
 * A store element may include several configuration property groups.
 * <br/>
 * A group is a means to separate configuration properties between them.
 * In particular, a group for a stored element will not basically interact with the properties of another group of the same or another element. For example, a property in a group can have the very same key as a property in another group, but the properties remain distinct.
 * <br/>
 * Usually grouping properties permits to separate them according to their purpose.
 */
public interface IConfigProperties {

    /**
     * Close the properties.
     */
    public void close();

    /**
     * Persists the properties.
     * <br/>
     * The method is called when properties need to be persisted.
     */
    public void store();

    /**
     * Gets the configuration property value associated with the given group and key.
     *
     * @param group the property group
     * @param key the property key
     * @return The associated value.
     */
    public String getProperty(final String group, final String key);

    /**
     * Sets the configuration property value with the given group and key.
     *
     * @param group the property group
     * @param key the property key
     * @param value the new property value
     */
    public void setProperty(final String group, final String key, final String value);
}
