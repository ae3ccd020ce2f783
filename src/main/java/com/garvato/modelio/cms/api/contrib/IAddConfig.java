package com.garvato.modelio.cms.api.contrib;

import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Configuration of an add, as the contributors see it.
 */
public interface IAddConfig {
    void addElements(Collection<MObject> toAdd);

    IAddConfig getConfiguration();
}
