package com.garvato.modelio.cms.api.files;

import java.io.File;

/**
 * A recorded move of an associated file.
 */
public interface IAssociatedFileMove {
    File getOriginalFile();

    File getNewFile();
}
