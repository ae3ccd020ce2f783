package com.garvato.modelio.cms.api.contrib;

/**
 * Configuration of a revert, as the contributors see it.
 */
public interface IRevertConfig {
    IRevertConfig getConfiguration();
}
