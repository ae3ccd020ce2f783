package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.contrib.IRevertConfig;

/**
 * Command reverting local changes.
 */
public interface IRevertCommand {
    IRevertConfig getConfiguration();
}
