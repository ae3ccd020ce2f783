package com.garvato.modelio.cms.api.contrib;

/**
 * Configuration of a merge, as the contributors see it.
 */
public interface IMergeConfig {
    boolean isBatchMode();

    void setUseProcessExtension(boolean val);

    void setBatch(boolean batchMode);

    boolean useProcessExtension();

    IMergeConfig getConfiguration();
}
