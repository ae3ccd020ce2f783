/*
 * Deploys a RAM component file into a target directory for a modeling session through native code.
 * It returns false without calling native code when the target is not an existing directory.
 */
package com.garvato.modelio.core.app;

import com.garvato.modelio.core.jni.INativeModelingSession;

import java.io.File;

public class RamcDeployer {
    public boolean deployRAMComponent(final INativeModelingSession session, final File ramcFile, final File targetDir) {
        if (targetDir.isDirectory()) {
            return _deployRAMComponent(session.getId(), ramcFile.getAbsolutePath().getBytes(), targetDir.getAbsolutePath().getBytes());
        }
        return false;
    }

    private native boolean _deployRAMComponent(int sessionId, byte[] ramcFilePath, byte[] targetDir);
}
