package com.garvato.modelio.cms.model;

import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.util.ArrayList;
import java.util.List;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Group of model elements belonging to the same {@link IGModelFragment}.
 */
public final class ModelGroup
{
    /**
     * May be null when the elements have no project; see ModelGroups.
     */
    private IGModelFragment fragment;

    private List<MObject> elements = new ArrayList<>();

    ModelGroup (final IGModelFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * @return The fragment shared by all elements.
     */
    public IGModelFragment getFragment ()
    {
        return this.fragment;
    }

    /**
     * @return The fragment shared by all elements, typed as a {@link GSvnFragment}.
     * @throws ClassCastException if the fragment is not a GSvnFragment.
     * @see #isSvnFragment()
     */
    public GSvnFragment getSvnFragment () throws ClassCastException
    {
        // This check runs only with assertions enabled. Without it, a non-SVN fragment fails on
        // the cast, and a null fragment is returned as null.
        assert isSvnFragment();
        return (GSvnFragment) this.fragment;
    }

    /**
     * @return All model elements belonging to this group.
     */
    public List<MObject> getElements ()
    {
        return this.elements;
    }

    /**
     * There is no duplicate check: an object added twice is listed twice, in insertion order.
     */
    void add (final MObject obj)
    {
        this.elements.add(obj);
    }

    public boolean isSvnFragment ()
    {
        return this.fragment instanceof GSvnFragment;
    }
}
