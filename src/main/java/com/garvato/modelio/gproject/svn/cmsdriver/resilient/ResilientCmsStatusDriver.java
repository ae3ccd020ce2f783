/*
 * Retries remote status queries on the wrapped status driver through RetryPolicy, while local
 * queries pass straight through.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.resilient;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsStatusDriver;
import com.garvato.modelio.cms.driver.IStatusSnapshot;
import com.garvato.modelio.cms.driver.WrappedCmsStatusDriver;

import java.io.File;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;

class ResilientCmsStatusDriver extends WrappedCmsStatusDriver {

    public ResilientCmsStatusDriver(ICmsStatusDriver wrapped) {
        super(wrapped);
    }

    @Override
    public ICmsStatus getStatus(File normalizedPath, boolean getRemoteStatus) throws CmsDriverException {
        // Only remote queries are retried; local ones call the wrapped driver once.
        if (!getRemoteStatus)
            return super.getStatus(normalizedPath, getRemoteStatus);

        return new RetryPolicy().call(() -> super.getStatus(normalizedPath, true));
    }

    @Override
    public IStatusSnapshot getStatusSnapShot(IModelioProgress aMonitor, boolean remote) throws CmsDriverException {
        if (!remote)
            return super.getStatusSnapShot(aMonitor, remote);

        // Ten units of progress: each attempt resets the remainder to 10 and gives 9 to the inner
        // snapshot, so a retry restarts that share instead of overrunning the bar.
        SubProgress mon = SubProgress.convert(aMonitor, 10);
        return new RetryPolicy().call(() -> {
            mon.setWorkRemaining(10);
            return super.getStatusSnapShot(mon.newChild(9), true);
        });
    }

    
}
