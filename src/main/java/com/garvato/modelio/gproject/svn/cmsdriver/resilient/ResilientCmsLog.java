/*
 * Wraps a CMS log iterator so that each hasNext and next call is retried on its own with a fresh
 * three-attempt RetryPolicy.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.resilient;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsLog;
import com.garvato.modelio.cms.driver.ICmsLogEntry;

class ResilientCmsLog implements ICmsLog {
    protected final ICmsLog wrapped;
    public ResilientCmsLog(ICmsLog wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public boolean hasNext() throws CmsDriverException {
        return new RetryPolicy().call(() -> wrapped.hasNext());
    }

    @Override
    public ICmsLogEntry next() throws CmsDriverException {
        return new RetryPolicy().call(() -> wrapped.next());
    }
}
