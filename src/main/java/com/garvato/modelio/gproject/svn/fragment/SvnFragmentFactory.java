/*
 * Singleton factory that turns project part descriptors of type SVNFRAGMENT into GSvnFragment
 * instances, and returns null from instantiate for any other type. supports applies the same type
 * test, so callers can check a descriptor before instantiating it.
 */
package com.garvato.modelio.gproject.svn.fragment;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.gproject.core.IGPartFactory;
import org.modelio.gproject.data.project.GProjectPartDescriptor;

public class SvnFragmentFactory implements IGPartFactory {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static SvnFragmentFactory instance = new SvnFragmentFactory();

    private SvnFragmentFactory() {

    }

    public static SvnFragmentFactory getInstance() {
        return instance;
    }

    @Override
    public IGModelFragment instantiate(GProjectPartDescriptor d) {
        if (d.getType() == GProjectPartDescriptor.GProjectPartType.SVNFRAGMENT) {
            return new GSvnFragment(d);
        }
        return null;
    }

    public boolean supports(GProjectPartDescriptor d) {
        if (d.getType() == GProjectPartDescriptor.GProjectPartType.SVNFRAGMENT) {
            return true;
        }
        return false;
    }

}
