package com.garvato.modelio.cms.engine.commands.remove;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.IRemoveCommand;
import com.garvato.modelio.cms.api.contrib.IRemoveConfig;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.model.ModelGroup;
import com.garvato.modelio.cms.model.ModelGroups;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.transactions.ITransaction;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A command to process a SVN remove program.
 */
public class RemoveCommand implements IRemoveCommand, IRemoveConfig {

    private boolean batchMode = true;
    private boolean useProcessExtension = true;

    @Override
    public void execute(List<MObject> elementsToRemove, IModelioProgress iMonitor) throws CmsException {
        // Elements accumulate, so elements added earlier are removed too.
        this.addElements(elementsToRemove);
        this.execute(iMonitor);
    }

    @Override
    public void setBatch(boolean batchMode) {
        this.batchMode = batchMode;
    }

    @Override
    public boolean isBatchMode() {
        return this.batchMode;
    }

    @Override
    public void setUseProcessExtension(boolean val) {
        this.useProcessExtension = val;
    }

    @Override
    public boolean useProcessExtension() {
        return this.useProcessExtension;
    }

    private ICmsEngine engine;
    private ICoreSession coreSession;
    /**
     * Sets, so an element or file added twice is handled once.
     */
    private Collection<MObject> selectedElements = new HashSet<>();
    private Collection<File> additionalFilesToRemove = new HashSet<>();

    /**
     * This is not to be set by SVN Injector users.
     *
     * @param engine the CMS engine.
     */
    public RemoveCommand(final ICmsEngine engine) {
        this.engine = engine;
        // The core session is read once, at construction.
        this.coreSession = this.engine.getCoreSession();
    }

    public void execute(IModelioProgress monitor) throws CmsException {

        final ModelGroups sel = new ModelGroups(this.selectedElements);

        // Assert the remove command preconditions : all elements have the same SVN root and all are SVN elements
        sel.assertAllSvn();
        sel.assertSingle();

        // Dispatch all elements to remove w.r.t. their SVN root
        // FIXME Remove files should be a command
        try (ITransaction transaction = this.coreSession.getTransactionSupport().createTransaction(
                "Remove element from version")) {
            // Remove elements from SVN repository.
            for (final ModelGroup grp : ModelGroups.makeSvnGroups(this.selectedElements)) {
                // One work is opened per SVN group and closed before that group's status is
                // refreshed.
                try (ICmsWork work = grp.getSvnFragment().openWork()) {
                    // Schedule the deletion of the files related to the elements.
                    // TODO Delete may fail. For instance, i-SVN does not allows to delete a outdated diagram.
                    // FIXME must be done in one job to be able to optimize i-SVN (3 roundtrip instead of 2 * n)
                    for (final File f : work.getFilesGetter().getRelatedFiles(grp.getElements())) {
                        work.scheduleDelete(f);
                    }
                }
                // Runs after the work is closed, so the refreshed status covers the deletions just
                // scheduled.
                grp.getSvnFragment().getCmsRepository().refreshStatus(grp.getElements());
            }

            // Reached only when every group succeeded. An exception leaves the block without
            // committing.
            transaction.commit();
        }
        // The emptiness check keeps iterator().next() from throwing NoSuchElementException.
        if (!this.additionalFilesToRemove.isEmpty()) {
            // These files are handled outside the transaction. The work is opened from the first
            // file, so all of them are assumed to share its working copy.
            try (ICmsWork w = this.engine.openWork(this.additionalFilesToRemove.iterator().next())) {
                w.scheduleDelete(this.additionalFilesToRemove);
            }
        }
    }

    @Override
    public IRemoveConfig getConfiguration() {
        return this;
    }

    @Override
    public Collection<MObject> getElements() {
        return Collections.unmodifiableCollection(this.selectedElements);
    }

    @Override
    public void addElements(Collection<MObject> elementsToRemove) {
        this.selectedElements.addAll(elementsToRemove);

    }
    
    @Override
    public void addFiles(Collection<File> files) {
        this.additionalFilesToRemove.addAll(files);
        
    }
    
    @Override
    public void addElement(MObject elementToRemove) {
        this.selectedElements.add(elementToRemove);

    }
}
