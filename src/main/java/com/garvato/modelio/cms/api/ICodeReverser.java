package com.garvato.modelio.cms.api;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Updates the model from the code files of an element.
 */
public interface ICodeReverser {
    void beginReverseSession() throws RuntimeException;

    void endReverseSession();

    void reverseCode(MObject cmsNode) throws ReverseFailedException;
}
