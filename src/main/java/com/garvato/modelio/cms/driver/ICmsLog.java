package com.garvato.modelio.cms.driver;

/**
 * Log description of the history.
 * <p>
 * It should be a <u>linear iterative view</u> of the history in the exact order it has been realised. (including source
 * files)
 * <ul>
 * <li>Multiple editions of one element will appear multiple times.</li>
 * <li>Pseudo-transactions in the description occur when multiple elements are changed, each appearing one by one.</li>
 * </ul>
 */
public interface ICmsLog {

    /**
     * @return true if another entry may be available.
     * @throws CmsDriverException on error
     */
    boolean hasNext() throws CmsDriverException;

    /**
     * Get the next element.
     * @return the next entry.
     * @throws CmsDriverException on error
     */
    ICmsLogEntry next() throws CmsDriverException;
    

}
