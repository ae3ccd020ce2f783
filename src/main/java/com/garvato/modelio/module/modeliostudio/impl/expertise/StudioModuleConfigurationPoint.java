/*
 * Gives the Studio expertise its default set of activated modules, named by string; everything
 * else comes from AbstractPersistentModuleConfigurationPoint.
 */
package com.garvato.modelio.module.modeliostudio.impl.expertise;

import com.garvato.modelio.app.mda.cp.AbstractPersistentModuleConfigurationPoint;

import java.util.Arrays;
import java.util.List;

class StudioModuleConfigurationPoint extends AbstractPersistentModuleConfigurationPoint {

    @Override
    public List<String> getDefaultActivatedModules() {
        // Arrays.asList builds a new fixed-size list on each call: set works, while add and remove
        // throw.
        return Arrays.asList(
                "ModelioStudio",
                "JavaDesigner",
                "JavaArchitect",
                "ModelerModule",
                "DocumentPublisher",
                "TemplateEditor"
        );
    }

}
