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
    void addCodeReverser(ICodeReverser reverser);

    void removeCodeReverser(ICodeReverser reverser);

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
