package com.garvato.modelio.csdesigner.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

    /**
     * Copies the file, creating the folders of the target and replacing an existing target.
     */
    public static void copyFile(File source, File target) throws IOException {
        File dir = target.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
