/*
 * Persistent module configuration point whose default activated modules are a fixed list of five
 * module names.
 */
package com.garvato.modelio.module.studio.impl.expertise;

import com.garvato.modelio.app.mda.cp.AbstractPersistentModuleConfigurationPoint;

import java.util.Arrays;
import java.util.List;

class StudioModuleConfigurationPoint extends AbstractPersistentModuleConfigurationPoint {

    @Override
    public List<String> getDefaultActivatedModules() {
        // Arrays.asList gives a fixed-size list, so adding or removing elements throws.
        return Arrays.asList(new String[] {
                "ModelioStudio", "JavaDesigner", "ModelerModule"
                , "DocumentPublisher", "TemplateEditor"
        });
    }
}
