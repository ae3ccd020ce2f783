package com.garvato.modelio.api.module;

import com.garvato.modelio.api.modelio.Version;

/**
 * The services a module offers to the other modules. Each module extends this interface with
 * its own services; others find it with
 * <code>Modelio.getInstance().getModuleService().getPeerMdac(Class)</code>.
 */
public interface IPeerMdac {
    String getName();

    String getDescription();

    Version getVersion();

    IMdacConfiguration getConfiguration();
}
