/*
 * Collects references to model elements in a single versioned fragment, then removes their locks
 * in one unit of work and reports each outcome. addRefs and addElements both fix the fragment on
 * first use and reject a different one later, so one of them must be called before execute.
 * execute sorts the unlock result into failures, errors and successes for the reporter.
 */
package com.garvato.modelio.cms.engine.commands.lock;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.ICmsUnlockResult;
import com.garvato.modelio.cms.api.IRefResultEntry;
import com.garvato.modelio.cms.api.admin.IBreakLockCommand;
import com.garvato.modelio.cms.api.admin.IBreakLockReporter;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.model.ModelGroup;
import com.garvato.modelio.cms.model.ModelGroups;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.util.ArrayList;
import java.util.Collection;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class BreakLockCommand implements IBreakLockCommand {
    private GSvnFragment fragment;
    private Collection<MRef> refs = new ArrayList<> ();
    
    @Override
    public void addRefs(IGModelFragment aFragment, Collection<MRef> toBreak) {
        // The fragment is compared by identity, and the first call casts it, so it must be a
        // GSvnFragment.
        if (this.fragment == null)
            this.fragment = (GSvnFragment) aFragment;
        else if (fragment != aFragment)
            throw new IllegalArgumentException ("Cannot mix many fragments.");

        this.refs.addAll(toBreak);
    }

    @Override
    public void addElements (Collection<MObject> el) {
        // The grouping checks reject elements from several fragments or from unversioned ones
        // before any reference is stored.
        ModelGroups groups = new ModelGroups (el);
        groups.assertSingle();
        groups.assertAllSvn();
        
        for (ModelGroup group : groups) {
            if (this.fragment == null)
                this.fragment = group.getSvnFragment();
            else if (this.fragment != group.getSvnFragment())
            throw new IllegalArgumentException ("Cannot mix many fragments.");
        }
        
        for (MObject o : el)
            this.refs.add (new MRef(o));
    }

    @Override
    public void execute(IBreakLockReporter reporter, IModelioProgress monitor) {
        // Try-with-resources closes the work session even when unlocking throws.
        try (ICmsWork work = this.fragment.openWork()) {
            // Unlocking works on the files related to the collected references, not on the
            // references themselves.
            ICmsUnlockResult res = work.unlock(monitor, work.getFilesGetter().getRelatedRefFiles(this.refs), true);
            
            for (MRef ref : res.getLockedElseWhereElements())
                reporter.reportFailure(ref);

            // Each lock failure message is wrapped in a CmsException so the reporter receives an
            // exception per element.
            for (IRefResultEntry entry : res.getLockFailures())
                reporter.reportError (entry.getRef(), new CmsException (entry.getMessage()));

            
            for (MRef ref : res.getUnlockedElements())
                reporter.reportSuccess(ref);
            
        } catch (CmsDriverException e) {
            // A driver exception ends the command and goes to the reporter; it is not rethrown.
            reporter.reportFatalError(e);
        }
    }
}
