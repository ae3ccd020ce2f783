package com.garvato.modelio.cms.driver;

/**
 * Interface specifying repository properties access.
 *
 */
public interface ICmsRepositoryProperties {

    /**
     * Get a string file's property
     * @param path The file path relative to the root of the admin files.
     * @return the property value or `null` if the key does not exist.
     * @throws CmsDriverException on other error
     */
    String getStringProperty(String path) throws CmsDriverException ;
    
    /**
     * Get a text file content
     * @param path The file path relative to the root of the admin files.
     * @return the file content
     * @throws CmsDriverException on other error
     */
    String getTextProperty(String path) throws CmsDriverException ;
    
}
