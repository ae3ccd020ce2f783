/*
 * Relocates the repository URL of an SVN fragment's working copy to newUrl inside a CMS work
 * session.
 */
package com.garvato.modelio.cms.engine.commands.admin;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import org.modelio.vbasic.progress.IModelioProgress;

public class RelocateCommand {
    public static void relocateRepository(final IModelioProgress iMonitor, final GSvnFragment newCnx, final String newUrl) throws CmsException {
        // Try-with-resources closes the session even when relocation throws.
        try (ICmsWork cmsWork = newCnx.openWork()) {
            cmsWork.relocateRepository(iMonitor, newUrl);
        }
    }
}
