/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.parts.module;

import org.modelio.gproject.data.project.GProjectPartDescriptor;
import org.modelio.gproject.parts.AbstractGPart;

/**
 * A module deployed in a project.
 */
public class GModule extends AbstractGPart {
    public GModule(GProjectPartDescriptor descriptor) {
        super(descriptor);
    }

    /**
     * @return the module name: the part identifier
     */
    public String getName() {
        return getId();
    }
}
