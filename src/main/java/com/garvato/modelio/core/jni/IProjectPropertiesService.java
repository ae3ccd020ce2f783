package com.garvato.modelio.core.jni;

/**
 * Properties are addressed by a section name and a key name. Both are needed to read or write a
 * value.
 */
public interface IProjectPropertiesService {

    /**
     * Read the value of the property.
     * 
     * @param sectionName
     *            The section.
     * @param keyName
     *            The key name.
     * 
     * @return The property value.
     */
    String readProperty(String sectionName, String keyName);

    /**
     * Write the value of the property.
     * 
     * @param sectionName
     *            The section name.
     * @param keyName
     *            The key.
     * @param value
     *            The value.
     */
    void writeProperty(String sectionName, String keyName, String value);
}
