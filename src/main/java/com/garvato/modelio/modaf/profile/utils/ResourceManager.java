package com.garvato.modelio.modaf.profile.utils;

import com.garvato.modelio.modaf.i18n.I18nMessageService;

/**
 * This class give access to resources from I18N.
 */
public class ResourceManager
{

    /**
     * Retrieve a name
     */
    public static String getName(String key)
    {
        return I18nMessageService.getString(key + "_NAME");
    }

}
