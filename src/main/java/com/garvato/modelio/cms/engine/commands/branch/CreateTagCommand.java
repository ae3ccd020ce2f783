/*
 * Collects model elements that identify an SVN fragment, then creates a tag in that fragment's
 * repository using the stored tag spec and commit message. Each setter returns this so calls can
 * be chained, and execute must come last. setFragment discards any elements added before and
 * replaces them with the fragment's roots, while addElement keeps adding to the list. execute
 * groups the elements, runs assertAllSvn and assertSingle on the grouping, and opens a work
 * session on the first group's SVN fragment.
 */
package com.garvato.modelio.cms.engine.commands.branch;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.admin.ICreateTagCommand;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.model.ModelGroups;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.util.ArrayList;
import java.util.Collection;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The createTag command.
 *
 */
public class CreateTagCommand implements ICreateTagCommand {

    private String tagSpec;
    private String commitMessage;
    private ICmsEngine cmsEngine;
    private Collection<MObject> selectedElements = new ArrayList<MObject>();

    @Override
    public ICreateTagCommand setTagSpec(String tagSpec) {
        this.tagSpec = tagSpec;
        return this;
    }

    @Override
    public ICreateTagCommand setCommitMessage(String commitMessage) {
        this.commitMessage = commitMessage;
        return this;
    }

    @Override
    public ICreateTagCommand addElement(MObject el) {
        this.selectedElements.add(el);
        return this;
    }

    @Override
    public ICreateTagCommand setFragment(IGModelFragment fragment) {
        this.selectedElements.clear();
        this.selectedElements.addAll(fragment.getRoots());
        return this;
    }

    /**
     * CONSTRUCTOR.
     *
     * @param cmsEngine the cms engine
     */
    public CreateTagCommand(ICmsEngine cmsEngine) {
        this.cmsEngine = cmsEngine;
    }

    @Override
    public void execute(IModelioProgress monitor) throws CmsException {
        ModelGroups sel = new ModelGroups(this.selectedElements);
        sel.assertAllSvn();
        sel.assertSingle();
        GSvnFragment fragment = sel.first().getSvnFragment();
        // The work session is closed by try-with-resources even if createTag throws.
        try (ICmsWork work = fragment.openWork()) {
            work.createTag(this.tagSpec, this.commitMessage);
        }
    }
}
