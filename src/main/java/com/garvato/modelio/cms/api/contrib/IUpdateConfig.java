package com.garvato.modelio.cms.api.contrib;

import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Configuration of an update, as the contributors see it.
 */
public interface IUpdateConfig {
    IUpdateConfig getConfiguration();

    void addElements(Collection<MObject> elements);
}
