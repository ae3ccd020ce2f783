/*
 * Merges revisions from another branch; execute returns the same IUpdateDetails type an update
 * returns, and may throw OutdatedElementsException.
 */
package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.contrib.IMergeConfig;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * Command merging revisions from another branch.
 */
public interface IMergeCommand {
    IUpdateDetails execute(IModelioProgress iMonitor) throws CmsException, OutdatedElementsException;

    boolean isBatchMode();

    void setUseProcessExtension(boolean val);

    void setBatch(boolean batchMode);

    boolean useProcessExtension();

    IMergeConfig getConfiguration();
}
