package com.garvato.modelio.cms.api;

/**
 * The recorded model changes file could not be read.
 */
public class ModelChangesLoadingFailedException extends CmsException {
    private static final long serialVersionUID = 1L;

    /**
     * The content of the changes file.
     */
    public final String failedNoteContent;

    /**
     * The line where reading failed.
     */
    public final int lineNumber;

    public ModelChangesLoadingFailedException(Throwable cause, String failedNoteContent, int lineNumber) {
        super(cause);
        this.failedNoteContent = failedNoteContent;
        this.lineNumber = lineNumber;
    }
}
