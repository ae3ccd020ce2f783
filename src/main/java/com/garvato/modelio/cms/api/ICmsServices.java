package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.admin.IBreakLockCommand;
import com.garvato.modelio.cms.api.admin.ICleanupWorkingCopyCommand;
import com.garvato.modelio.cms.api.admin.IConnectDirToRepositoryCommand;
import com.garvato.modelio.cms.api.admin.ICreateBranchCommand;
import com.garvato.modelio.cms.api.admin.ICreateTagCommand;
import com.garvato.modelio.cms.api.admin.IRepositoryProperties;
import com.garvato.modelio.cms.api.admin.ISynchronizeStateCommand;
import com.garvato.modelio.cms.api.files.IFileChangesRecorder;
import com.garvato.modelio.cms.api.mmextension.ICmsMetamodelExtensionPoints;
import com.garvato.subversion.api.ICodeReverser;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * The configuration management services of the program (the Subversion module registers them):
 * the modules add the code reversers that update the model from the code files a CMS update
 * brought.
 * <p>
 * The CMS engine of a project gives the same services: the factories of the CMS commands and the
 * code reversers of the model.
 */
public interface ICmsServices {
    /**
     * Code reversers of the older module API (on {@code IElement}) are not accepted by the CMS
     * engine, which reverses the model elements of its own session: see
     * {@link #addCodeReverser(com.garvato.modelio.cms.api.ICodeReverser)}.
     * @param reverser an older API code reverser.
     * @throws IllegalArgumentException always
     */
    default void addCodeReverser(ICodeReverser reverser) throws IllegalArgumentException {
        throw new IllegalArgumentException("Older API code reverser not accepted: " + reverser);
    }

    /**
     * @param reverser an older API code reverser, never registered: see {@link #addCodeReverser(ICodeReverser)}.
     * @throws IllegalArgumentException always
     */
    default void removeCodeReverser(ICodeReverser reverser) throws IllegalArgumentException {
        throw new IllegalArgumentException("Older API code reverser not registered: " + reverser);
    }

    void addCodeReverser(com.garvato.modelio.cms.api.ICodeReverser reverser) throws IllegalArgumentException;

    void removeCodeReverser(com.garvato.modelio.cms.api.ICodeReverser reverser) throws IllegalArgumentException;

    IProcessExtension getDefaultHook();

    IProcessExtension getHook();

    void setHook(IProcessExtension hook);

    IUserLabelProvider getUserLabelProvider();

    void setUserLabelProvider(IUserLabelProvider userLabelProvider);

    IAddCommand createAddCommand();

    ICancelAddCommand createCancelAddCommand();

    IUpdateCommand createUpdateCommand();

    ICommitCommand createCommitCommand();

    IRevertCommand createRevertCommand();

    IRevertRevisionChangesCommand createRevertRevisionChangesCommand();

    IRepairCommand createRepairCommand(IGModelFragment fragment);

    ICheckRepositoryCommand createCheckRepositoryCommand(IGModelFragment fragment);

    IRemoveCommand createRemoveCommand();

    IGetLockCommand createGetLockCommand();

    IBreakLockCommand createBreakLockCommand();

    IMergeCommand createMergeCommand();

    ICreateBranchCommand createCreateBranchCommand();

    ICreateTagCommand createCreateTagCommand();

    ICleanupWorkingCopyCommand createCleanUpCommand();

    ISynchronizeStateCommand createSynchronizeStateCommand();

    IConnectDirToRepositoryCommand createConnectDirToRepositoryCommand();

    IRepositoryProperties getAdminProperties(IGModelFragment aFragment) throws IOException;

    CompletableFuture<Void> getBackgroundStatusProgress(IGModelFragment fragment, IModelioProgress progressListener);

    IFileChangesRecorder getFileChangeRecorder();

    ICmsMetamodelExtensionPoints getMetamodelExtensions();
}
