/*
 * Collects model elements that identify an SVN fragment, then creates a branch in that fragment's
 * repository using the stored branch spec and commit message. Each setter returns this so calls
 * can be chained, and execute must come last. setFragment discards any elements added before and
 * replaces them with the fragment's roots, while addElement keeps adding to the list. execute
 * groups the elements, runs assertAllSvn and assertSingle on the grouping, and opens a work
 * session on the first group's SVN fragment.
 */
package com.garvato.modelio.cms.engine.commands.branch;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.admin.ICreateBranchCommand;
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
 * Branch creation command.
 */
public class CreateBranchCommand implements ICreateBranchCommand {
    private String commitMessage;

    private String branchSpec;

    private ICmsEngine cmsEngine;

    private Collection<MObject> selectedElements = new ArrayList<>();

    /**
     * @param cmsEngine the CMS engine
     */
    public CreateBranchCommand(ICmsEngine cmsEngine) {
        this.cmsEngine = cmsEngine;
    }

    @Override
    public ICreateBranchCommand addElement(MObject el) {
        this.selectedElements.add(el);
        return this;
    }

    @Override
    public ICreateBranchCommand setBranchSpec(String tagSpec) {
        this.branchSpec = tagSpec;
        return this;
    }

    @Override
    public ICreateBranchCommand setFragment(IGModelFragment fragment) {
        this.selectedElements.clear();
        this.selectedElements.addAll(fragment.getRoots());
        return this;
    }

    @Override
    public ICreateBranchCommand setCommitMessage(String commitMessage) {
        this.commitMessage = commitMessage;
        return this;
    }

    @Override
    public void execute(IModelioProgress monitor) throws CmsException {
        ModelGroups sel = new ModelGroups(this.selectedElements);
        sel.assertAllSvn();
        sel.assertSingle();
        GSvnFragment fragment = sel.first().getSvnFragment();
        // The work session is closed by try-with-resources even if createBranch throws.
        try (ICmsWork work = fragment.openWork()) {
            work.createBranch(this.branchSpec, this.commitMessage);
        }
    }
}
