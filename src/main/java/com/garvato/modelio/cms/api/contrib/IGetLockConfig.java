package com.garvato.modelio.cms.api.contrib;

import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Configuration of a lock, as the contributors see it.
 */
public interface IGetLockConfig {
    void addElements(Collection<MObject> el);

    IGetLockConfig getConfiguration();

    void setBatch(boolean batch);

    boolean setRecursive(boolean recursive);
}
