package org.modelio.api.module.lifecycle;

import com.garvato.modelio.api.mdac.MdacException;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.lifecycle.ModuleException} (not in this repo): only what the parts call.
 * The module infrastructure of the program drives module sessions through IMdacSession, whose
 * calls throw MdacException; a later-API session (016's CsDesignerSession) is one of them.
 */
public class ModuleException extends MdacException {
    private static final long serialVersionUID = 1L;

    public ModuleException(String message) {
        super(message);
    }

    public ModuleException(String message, Throwable cause) {
        super(message, cause);
    }
}
