package org.modelio.vbasic.files;

/**
 * Stand-in for the host platform's {@code org.modelio.vbasic.files.FileUtils} (not in this repo): only what the parts call.
 */
public class FileUtils {

}
