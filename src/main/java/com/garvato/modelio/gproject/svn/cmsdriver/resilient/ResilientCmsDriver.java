/*
 * Decorates a CMS driver so that log queries and file content fetches are retried through
 * RetryPolicy when their cause chain holds a socket or end-of-file error, and hands out log and
 * status objects that retry the same way. Each call builds a new RetryPolicy, so each operation
 * gets its own budget of three attempts.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.resilient;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsLog;
import com.garvato.modelio.cms.driver.ICmsStatusDriver;
import com.garvato.modelio.cms.driver.WrappedCmsDriver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;

import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.IModelioProgress;

public class ResilientCmsDriver extends WrappedCmsDriver {

    public ResilientCmsDriver(ICmsDriver wrapped) {
        super(wrapped);
    }

    @Override
    public ICmsLog getLog(IModelioProgress monitor, Collection<File> files) throws CmsDriverException {
        ICmsLog cmsLog = new RetryPolicy().call(() -> super.getLog(monitor, files));
        return new ResilientCmsLog(cmsLog);
    }

    @Override
    public ICmsLog getLog(IModelioProgress monitor, String branchUrl, String fromRevision, Collection<File> files,
            boolean stopOnBranchStart) throws CmsDriverException {
        ICmsLog cmsLog = new RetryPolicy().call(() -> super.getLog(monitor, branchUrl, fromRevision, files, stopOnBranchStart));
        return new ResilientCmsLog(cmsLog);
    }

    @Override
    public void getFileContent(File filePath, OutputStream dst, String revision) throws CmsDriverException {
        // Content is buffered in memory so a failed attempt leaves nothing in dst; the 32768
        // initial size grows as needed.
        ByteArrayOutputStream os = new ByteArrayOutputStream(32768); // 32k
        new RetryPolicy().call(() -> {
            // Drops bytes from a previous failed attempt before retrying.
            os.reset();
            super.getFileContent(filePath, os, revision);
            return null;
        });
        try {
            // Only a complete copy reaches dst; a failure while writing it is not retried.
            os.writeTo(dst);
        } catch (IOException e) {
            throw new CmsDriverException(FileUtils.getLocalizedMessage(e), e);
        }
    }

    @Override
    public ICmsStatusDriver getStatusDriver() {
        return new ResilientCmsStatusDriver(super.getStatusDriver());
    }
}
