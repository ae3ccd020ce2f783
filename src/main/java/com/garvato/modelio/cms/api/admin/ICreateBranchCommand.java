/*
 * Creates a branch with a fluent builder: each setter and addElement returns the command, so calls
 * chain into a final execute.
 */
package com.garvato.modelio.cms.api.admin;

import com.garvato.modelio.cms.api.CmsException;
import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command creating a branch.
 */
public interface ICreateBranchCommand {
    ICreateBranchCommand addElement(MObject el);

    ICreateBranchCommand setBranchSpec(String tagSpec);

    ICreateBranchCommand setFragment(IGModelFragment fragment);

    ICreateBranchCommand setCommitMessage(String commitMessage);

    /**
     * execute ends the chain and returns nothing.
     */
    void execute(IModelioProgress monitor) throws CmsException;
}
