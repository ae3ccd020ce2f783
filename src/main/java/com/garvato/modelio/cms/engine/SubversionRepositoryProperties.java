/*
 * Adapts driver-level repository properties to the IRepositoryProperties API by forwarding each
 * string and text property lookup unchanged to the wrapped ICmsRepositoryProperties, letting its
 * CmsException propagate.
 */
package com.garvato.modelio.cms.engine;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.admin.IRepositoryProperties;
import com.garvato.modelio.cms.driver.ICmsRepositoryProperties;

/**
 * Implementation of {@link IRepositoryProperties} Subversion specific.
 */
class SubversionRepositoryProperties implements IRepositoryProperties {
    
    public SubversionRepositoryProperties(ICmsRepositoryProperties adminProperties) {
        this.props = adminProperties;
    }

    @Override
    public String getStringProperty(String key) throws CmsException {
        return this.props.getStringProperty(key);
    }

    @Override
    public String getTextProperty(String key) throws CmsException {
        return this.props.getTextProperty(key);
    }

    /**
     * The wrapped driver properties are set only in the constructor, and every getter delegates to
     * them.
     */
    private ICmsRepositoryProperties props;
   
}
