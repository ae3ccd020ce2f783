/*
 * Undoes one revision: the command is configured with a revision and a fragment, then execute
 * returns the changes as IUpdateDetails or throws when elements are outdated.
 */
package com.garvato.modelio.cms.api;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * Command undoing the changes of a revision.
 */
public interface IRevertRevisionChangesCommand {
    /**
     * The revision is a String identifier.
     */
    String getRevision();

    void setRevision(String revision);

    void setFragment(IGModelFragment fragment);

    IUpdateDetails execute(IModelioProgress iMonitor) throws CmsException, OutdatedElementsException;

    boolean isBatchMode();

    void setUseProcessExtension(boolean val);

    void setBatch(boolean batchMode);

    boolean useProcessExtension();
}
