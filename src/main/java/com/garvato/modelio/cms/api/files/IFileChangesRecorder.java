package com.garvato.modelio.cms.api.files;

import java.io.File;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Records the changes of the files associated to elements.
 */
public interface IFileChangesRecorder {
    File recordFile(MObject related, String id, File file);

    File recordFileMove(MObject related, String id, File oldFile, File newFile);

    void recordDeletedFile(MObject related, String id, File file);

    File getRecordedFile(MObject related, String id);
}
