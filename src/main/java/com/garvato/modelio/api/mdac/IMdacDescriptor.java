package com.garvato.modelio.api.mdac;

import com.garvato.modelio.api.modelio.Version;

/**
 * Reference to a module by name and version, as found in a module descriptor (dependencies).
 */
public interface IMdacDescriptor {
    String getName();

    Version getVersion();
}
