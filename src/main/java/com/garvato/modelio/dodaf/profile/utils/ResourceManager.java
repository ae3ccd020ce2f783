package com.garvato.modelio.dodaf.profile.utils;

import com.garvato.modelio.dodaf.i18n.I18nMessageService;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.io.File;
import java.nio.file.Path;

import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * This class give access to resources from I18N and profile.
 */
public class ResourceManager
{

    /**
     * Retrieve a name
     */
    public static String getName(String key)
    {
        // The key is suffixed with "_NAME", the same suffix getPropertyName uses, so both methods
        // return the same message for a given key.
        return I18nMessageService.getString(key + "_NAME");
    }

    /**
     * Retrieve an error
     */
    public static String getError(String key)
    {
        return I18nMessageService.getString(key + "_ERROR");
    }

    /**
     * Retrieve a command name
     */
    public static String getCommandeName(String key)
    {
        return I18nMessageService.getString(key + "_COMMANDENAME");
    }

    /**
     * @param stereotype
     * @return a icon name for the stereotype
     */
    public static String getImage(Stereotype stereotype)
    {
        // This method does no I18N lookup and returns the icon value held by the stereotype
        // itself.
        return stereotype.getIcon();
    }

    /**
     * Retrieve a command tooltip
     */
    public static String getCommandeToolType(String key)
    {
        return I18nMessageService.getString(key + "_TOOLTYPE");
    }

    /**
     * Retrieve a property name
     */
    public static String getPropertyName(String key)
    {
        return I18nMessageService.getString(key + "_NAME");
    }

    /**
     * Resolve a style file in the module resources directory
     */
    public static File getStyle(String fileName)
    {
        // The file name is resolved against the module resources directory. The returned File is
        // not checked for existence.
        Path resource = DoDAFModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath().resolve(fileName);
        return resource.toFile();
    }

}
