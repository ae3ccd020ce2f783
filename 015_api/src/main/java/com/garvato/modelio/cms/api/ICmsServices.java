package com.garvato.modelio.cms.api;

import com.garvato.subversion.api.ICodeReverser;

/**
 * The configuration management services of the program (the Subversion module registers them):
 * the modules add the code reversers that update the model from the code files a CMS update
 * brought.
 */
public interface ICmsServices {
    void addCodeReverser(ICodeReverser reverser);

    void removeCodeReverser(ICodeReverser reverser);
}
