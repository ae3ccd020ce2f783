/*
 * Configuration point through which an expertise names the modules it wants activated.
 */
package com.garvato.modelio.app.mda.cp;

import com.garvato.modelio.platform.expertises.core.cp.IConfigurationPoint;

import java.util.List;

public interface IModuleConfigurationPoint extends IConfigurationPoint {
    List<String> getActivatedModules();
}
