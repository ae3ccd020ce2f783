package com.garvato.modelio.cms.driver;

import java.io.File;

/**
 * Describes for a given file the reason of a lock/unlock failure. 
 */
public interface ICmsResultFileEntry {

    /**
     * Get the related file.
     * @return a File.
     */
    File getFile();
    
    /**
     * Get the failure reason message.
     * @return A String describing the reason of failure.
     */
    String getMessage();
    
}
