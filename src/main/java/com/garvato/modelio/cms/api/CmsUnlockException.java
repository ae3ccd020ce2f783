package com.garvato.modelio.cms.api;

/**
 * Some elements could not be unlocked; the unlock result tells which ones.
 */
public class CmsUnlockException extends CmsException {
    private static final long serialVersionUID = 1L;

    private final transient ICmsUnlockResult unlockResult;

    public CmsUnlockException(ICmsUnlockResult unlockResult) {
        super();
        this.unlockResult = unlockResult;
    }

    public ICmsUnlockResult getUnlockResult() {
        return this.unlockResult;
    }
}
