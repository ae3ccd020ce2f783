package com.garvato.modelio.linkeditor.cp;

import com.garvato.modelio.platform.expertises.core.cp.IConfigurationPoint;

import java.util.List;

/**
 * Exposes a set of pre-defined configuration for the Link Editor.
 */
public interface ILinkEditorConfigurationPoint extends IConfigurationPoint {

    /**
     * Returns the pre-defined configurations this point offers to the Link Editor.
     */
    List<SmartConfiguration> getConfigurations();
}
