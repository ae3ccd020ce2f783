/*
 * Adapts a CMS update result into a repository change event for one repository. The constructor
 * stores both; the created and deleted getters hand back the result's own lists, while the
 * modified getters build new lists that combine several result categories. Granularity is fixed at
 * the CMS node level.
 */
package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.driver.ICmsUpdateResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.api.repository.IRepositoryChangeEvent;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * A {@link IRepositoryChangeEvent} for CMS update result.
 */
class CmsUpdateRepositoryChangeEvent implements IRepositoryChangeEvent
{
    private ICmsUpdateResult res;
    private IRepository repository;

    /**
     * Constructor.
     * 
     * @param repository the modified repository
     * @param res the modifications.
     */
    public CmsUpdateRepositoryChangeEvent (IRepository repository, ICmsUpdateResult res)
    {
        this.res = res;
        this.repository = repository;
    }

    @Override
    public List<MRef> getCreatedElements ()
    {
        return this.res.getCreatedElements();
    }

    @Override
    public List<MRef> getDeletedElements ()
    {
        return this.res.getDeletedElements();
    }

    @Override
    public List<MRef> getModifiedElements ()
    {
        // Modified elements are updated, then conflicted, then merged refs, copied into a fresh
        // list on each call; a ref present in several categories appears more than once.
        List<MRef> ret = new ArrayList<>();
        ret.addAll(this.res.getUpdatedElements());
        ret.addAll(this.res.getConflictedElements());
        ret.addAll(this.res.getMergedElements());
        return ret;
    }

    @Override
    public Collection<String> getCreatedBlobs ()
    {
        return res.getCreatedBlobs();
    }

    @Override
    public Collection<String> getDeletedBlobs ()
    {
        return res.getDeletedBlobs();
    }

    @Override
    public Collection<String> getModifiedBlobs ()
    {
        // Modified blobs are conflicted then updated blobs only; merged elements have no blob
        // counterpart here.
        Collection<String> ret = new ArrayList<>();
        ret.addAll(res.getConflictedBlobs());
        ret.addAll(res.getUpdatedBlobs());
        return ret;
    }

    @Override
    public IRepository getRepository ()
    {
        return this.repository;
    }

    @Override
    public Granularity getGranularity ()
    {
        // Constant, so every event from this class reports changes per CMS node.
        return Granularity.CMSNODE;
    }
}
