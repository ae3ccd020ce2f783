/*
 * Creates a tag through a fluent builder whose setters and addElement each return the command,
 * ending with execute under a monitor.
 */
package com.garvato.modelio.cms.api.admin;

import com.garvato.modelio.cms.api.CmsException;
import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command creating a tag.
 */
public interface ICreateTagCommand {
    ICreateTagCommand setTagSpec(String tagSpec);

    ICreateTagCommand setCommitMessage(String commitMessage);

    ICreateTagCommand addElement(MObject el);

    ICreateTagCommand setFragment(IGModelFragment fragment);

    /**
     * Failures surface as CmsException.
     */
    void execute(IModelioProgress monitor) throws CmsException;
}
