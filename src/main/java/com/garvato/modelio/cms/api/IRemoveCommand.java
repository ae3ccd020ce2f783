/*
 * Removes elements or files from version control; elements can be given through the adders or
 * directly to execute, which also takes a monitor.
 */
package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.contrib.IRemoveConfig;
import java.io.File;
import java.util.Collection;
import java.util.List;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command removing elements from version control.
 */
public interface IRemoveCommand {
    /**
     * Takes its element list directly, unlike the lock, commit and update commands, whose execute
     * takes only a monitor.
     */
    void execute(List<MObject> elementsToRemove, IModelioProgress iMonitor) throws CmsException;

    void setBatch(boolean batchMode);

    boolean isBatchMode();

    void setUseProcessExtension(boolean val);

    boolean useProcessExtension();

    IRemoveConfig getConfiguration();

    Collection<MObject> getElements();

    void addElements(Collection<MObject> elementsToRemove);

    void addFiles(Collection<File> files);

    void addElement(MObject elementToRemove);
}
