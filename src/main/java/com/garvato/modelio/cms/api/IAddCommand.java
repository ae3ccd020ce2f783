/*
 * Elements are collected with addElements, then execute adds them to version control and returns
 * an IAddResult telling which were added and which not.
 */
package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.contrib.IAddConfig;
import java.util.Collection;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command adding elements to version control.
 */
public interface IAddCommand {
    void addElements(Collection<MObject> toAdd);

    IAddResult execute(IModelioProgress iMonitor) throws CmsException, IllegalStateException;

    IAddConfig getConfiguration();
}
