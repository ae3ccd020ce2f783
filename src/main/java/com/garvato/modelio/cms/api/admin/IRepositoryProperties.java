/*
 * Reads repository properties by key, either as a string property or as a text property; either
 * read can throw CmsException.
 */
package com.garvato.modelio.cms.api.admin;

import com.garvato.modelio.cms.api.CmsException;

/**
 * Properties of the repository.
 */
public interface IRepositoryProperties {
    String getStringProperty(String key) throws CmsException;

    String getTextProperty(String key) throws CmsException;
}
