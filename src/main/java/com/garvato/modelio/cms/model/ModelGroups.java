package com.garvato.modelio.cms.model;

import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.project.AbstractGProject;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Model elements grouped by shared Modelio fragment.
 */
public final class ModelGroups implements Iterable<ModelGroup>
{
    private List<ModelGroup> groups;

    /**
     * Elements whose project is not found all share one group keyed by a null fragment, and that
     * group is never SVN. An empty selection yields no groups.
     */
    public ModelGroups(final Collection<? extends MObject> selection)
    {
        Map<IGModelFragment, ModelGroup> ret = new HashMap<>();

        for (MObject obj : selection) {
            IGProject proj = AbstractGProject.getProject(obj);

            IGModelFragment frag = null;
            if (proj != null)
                frag = proj.getFragment(obj);

            ModelGroup group = ret.get(frag);
            if (group == null) {
                group = new ModelGroup(frag);
                ret.put(frag, group);
            }
            group.add(obj);
        }
        // Group order follows HashMap iteration and is unspecified. Inside each group, elements
        // keep their selection order.
        this.groups = new ArrayList<> (ret.values());
    }

    /**
     * @return The list of model groups.
     */
    public List<ModelGroup> getGroups()
    {
        // This is the live list, so changes made through it, or through iterator(), alter this
        // object.
        return this.groups;
    }
    
    /**
     * Get if all groups belong to an SVN fragment.
     * @return True if all groups belong to an SVN.
     */
    public boolean areAllSvn ()
    {
        // Also true when there are no groups.
        for (ModelGroup g : this.groups) {
            if (!(g.getFragment() instanceof GSvnFragment))
                return false; 
        }
        return true;
    }
    
    /**
     * @return true if there is at most one group.
     */
    public boolean isSingle ()
    {
        if (this.groups.size() <= 1)
        {
            return true;
        }
        return false;
    }

    @Override
    public Iterator<ModelGroup> iterator ()
    {
        return this.groups.iterator();
    }
    
    /**
     * Throws IndexOutOfBoundsException when the selection was empty.
     */
    public ModelGroup first () throws IndexOutOfBoundsException
    {
        return this.groups.get(0);
    }

    public int size ()
    {
        return this.groups.size();
    }

    /**
     * Make a collection of SVN groups just to make iteration easier.
     * <p>
     * Iterators of the new collection will only return ModelGroup which fragments are {@link GSvnFragment}s.
     * 
     * @param els the elements to group.
     * @return a new ModelGroups containing only groups of SVN model fragments.
     */
    public static ModelGroups makeSvnGroups (final Collection<MObject> els)
    {
        ModelGroups ret = new ModelGroups(els);

        Iterator<ModelGroup> it = ret.iterator ();
        while (it.hasNext ())
        {
            ModelGroup mg = it.next();
            if (!(mg.getFragment() instanceof GSvnFragment))
            {
                // Removal goes through the list iterator, so the returned object itself keeps only
                // SVN groups. Elements are not re-grouped.
                it.remove();
            }
        }
        return ret;
    }
    /**
     * Throw an exception if the groups do not all belong to an SVN fragment.
     * @throws IllegalArgumentException if the groups do not all belong to an SVN fragment.
     */
    public void assertAllSvn ()
    {
        if (!areAllSvn()) {
            throw new IllegalArgumentException ("Only versioned elements are allowed.");
        }
    }
    /**
     * Throw an exception if there is more than one group.
     * @throws IllegalArgumentException if there is more than one group.
     */
    public void assertSingle ()
    {
        if (!isSingle()) {
            throw new IllegalArgumentException ("Elements must belong to the same fragment.");
        }
    }
}
