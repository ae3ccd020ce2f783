/*
 * Holds the SVN project plugin's shared constants, namely its id, logger and translated message
 * bundle. init registers the SVN fragment factory with the part factory and installs a CmsAuthTool
 * as the model authentication tool.
 */
package com.garvato.modelio.gproject.svn.plugin;

import com.garvato.modelio.cms.engine.CmsAuthTool;
import com.garvato.modelio.gproject.svn.fragment.SvnFragmentFactory;

import java.util.ResourceBundle;

import org.modelio.gproject.parts.GPartFactory;
import org.modelio.gproject.project.GProject;
import org.modelio.vbasic.i18n.MessageBundle;
import org.modelio.vcore.model.api.MTools;

/**
 * Constants and initialization of the SVN project plugin.
 * 
 * 
 */
public class ProjectSvn {
    /**
     * ID of the plug-in {@value PLUGIN_ID} 
     * 
     */
    public static final String PLUGIN_ID = "com.garvato.modelio.core.project.svn";

    /**
     * Access to LOG
     * 
     */
    public static final ProjectSvnLogger LOG = new ProjectSvnLogger();

    /**
     * Translated messages
     * 
     */
    public static final MessageBundle I18N = new MessageBundle(ResourceBundle.getBundle("coreprojectsvn")) {
        // Reports a missing translation key as a warning through the plugin logger, with the key
        // as the message.
        @Override
        protected void logMissingMessage(String key) {
             ProjectSvn.LOG.warning(key);
        }
    };

    /**
     * Call once at plugin start-up so that SVN fragments can be created and CMS authentication is
     * available.
     */
    public static void init() {
        GPartFactory.registerFactory(SvnFragmentFactory.getInstance());
        GProject.newBuilder(null);
        MTools.setAuthTool(new CmsAuthTool());
    }

}
