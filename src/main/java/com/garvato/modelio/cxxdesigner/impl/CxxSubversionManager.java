/*
 * Plugs a C++ code reverser into a subversion peer module so that generated C++ files behind a
 * reversed element are parsed back into the model. The manager acts only when its constructor
 * receives an ISubversionPeerMdac. The reverser it registers keeps three things per session: the
 * set of handled elements, one model transaction and the current retrieve mode. The code expects
 * beginReverseSession before any reverseCode call, since that call opens the transaction and reads
 * the mode. It expects endReverseSession afterwards to commit or roll back and to reattach the
 * model change handler.
 */
package com.garvato.modelio.cxxdesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.change.IModelChangeHandler;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.cxxdesigner.api.CxxDesignerParameters.RetrieveMode;
import com.garvato.modelio.cxxdesigner.engine.api.IFileManager;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.impl.EditorFileManager;
import com.garvato.modelio.cxxdesigner.engine.impl.FilesGenerationTask;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.CxxMessageDialogManager;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;
import com.garvato.modelio.cxxdesigner.impl.retrieve.IRetrieveData;
import com.garvato.modelio.cxxdesigner.impl.retrieve.RetrieveParser;
import com.garvato.modelio.cxxdesigner.impl.retrieve.ReverseDialogRunnable;
import com.garvato.subversion.api.ICodeReverser;
import com.garvato.subversion.api.ISubversionPeerMdac;
import com.garvato.subversion.api.ReverseFailedException;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Display;

public class CxxSubversionManager {
    
    protected class CxxCodeReverser implements ICodeReverser {

        private Set<IElement> reversedElements = new HashSet<IElement>();
        private IMdac mdac;
        private ITransaction transaction;
        private IModelChangeHandler modelChangeHandler;
        private RetrieveMode currentMode;

        @Override
        public void beginReverseSession() {
            reversedElements.clear();
            IModelingSession session = mdac.getModelingSession();
            String retrieveDefaultBehavior = mdac.getConfiguration().getParameterValue("RetrieveDefaultBehaviour");
            // Ask is the fallback: the parameter is compared with the string form of Retrieve,
            // then Keep, so "Keep" gives Keep and any other text leaves Ask.
            currentMode = RetrieveMode.Ask;
            if (retrieveDefaultBehavior.contentEquals(RetrieveMode.Retrieve.toString())) {
                currentMode = RetrieveMode.Retrieve;
            }
            else {
                if (retrieveDefaultBehavior.contentEquals(RetrieveMode.Keep.toString())) {
                    currentMode = RetrieveMode.Keep;
                }
            }
            // Every model change made by reverseCode until endReverseSession goes into this single
            // transaction.
            transaction = session.createTransaction("Retrieve Cxx Elements");
            // The change handler is detached for the whole session and reattached in the finally
            // block of endReverseSession.
            if (modelChangeHandler != null) {
                session.removeModelHandler(modelChangeHandler);
            }
        }

        @Override
        public void endReverseSession() {
            IModelingSession session = mdac.getModelingSession();
            try {
                // Commits only when at least one element was handled; a transaction already rolled
                // back and nulled by reverseCode skips both commit and rollback.
                if ((transaction != null) && !reversedElements.isEmpty()) {
                    session.commit(transaction);
                    transaction = null;
                    reversedElements.clear();
                }
            }
            catch (InvalidTransactionException e) {
                // A failed commit is treated as finished, so the finally block does not roll it
                // back too.
                transaction = null;
            }
            finally {
                if (transaction != null) {
                    // not committed, must be rolled back
                    session.rollback(transaction);
                }
                // else already committed or rolled back
                if (modelChangeHandler != null) {
                    session.addModelHandler(modelChangeHandler);
                }
            }
        }

        @Override
        public void reverseCode(IElement element) throws ReverseFailedException {
            IModelingSession session = mdac.getModelingSession();
            try {
                if (reversedElements.contains(element)) {
                    return;
                }
                // Recorded before the target check, so an element counts as handled, and makes
                // endReverseSession commit, even when nothing is retrieved for it.
                reversedElements.add(element);
                IArtifact generationTarget = PtmUtils.getActiveGenTarget(mdac);
                if (generationTarget == null) return;
                CxxEngine generator = CxxEngine.getInstance();

                // create a fake list (only one element) to be able to use the
                // getFileGenerationTask
                Set<IModelElement> elementsToRetrieve = new HashSet<IModelElement>();
                // Only the element's file generator is retrieved; if none is found, the set passed
                // on is empty.
                IModelElement fileGenerator = EditorFileManager.getFileGenerator(mdac, (IModelElement) element);
                if (fileGenerator != null) {
                    elementsToRetrieve.add(fileGenerator);
                }

                List<FilesGenerationTask> generationTasks = generator.getFileGenerationTasks(elementsToRetrieve, generationTarget);

                // Tasks are built even in Keep mode, but no file is read and the model is not
                // changed.
                if (currentMode == RetrieveMode.Keep)
                    return;

                // do the retrieve

                RetrieveParser parser = new RetrieveParser();
                int nbRetrieve = 0;
                IFileManager fileManager = generator.getFileManager();
                for (FilesGenerationTask task : generationTasks) {
                    IModelElement eltToRetrieve = task.getElement();
                    // check if the mode has changed

                    if (currentMode == RetrieveMode.Keep) {
                        return;
                    }
                    boolean needRetrieve = needRetrieve(generationTarget, fileManager, task, eltToRetrieve);
                    if (needRetrieve) {
                        // Once a task needs retrieving, every file of the task is parsed and
                        // injected, not only the file that triggered the check.
                        for (String f : task.getFilenames()) {
                            File fileToRetrieve = fileManager.resolveFile(eltToRetrieve, f, generationTarget);
                            nbRetrieve++;
                            for (IRetrieveData retrieveData : parser.retrieve(fileToRetrieve)) {
                                retrieveData.inject(session, eltToRetrieve);
                            }
                            // Stores the file's modification time as text, e.g. lastModified 42
                            // gives "42"; with several files the last one's time remains.
                            LocalTagUtils.setLocalTaggedValue(session, eltToRetrieve, "Cxx.LastGenerated", Long.toString(fileToRetrieve.lastModified()));
                        }
                    }
                }
            }
            catch (ReverseFailedException e) {
                // A dialog cancel arrives here: the session transaction is rolled back and nulled,
                // so endReverseSession neither commits nor rolls it back again, and the exception
                // goes on unchanged.
                session.rollback(transaction);
                transaction = null;
                throw e;
            }
            catch (Exception e) {
                // Any other failure queues an error box, undoes the session transaction and is
                // rethrown wrapped as ReverseFailedException.
                openRetrieveErrorBox();
                session.rollback(transaction);
                transaction = null;
                e.printStackTrace(Modelio.err);
                throw new ReverseFailedException(e);
            }

        }

        /**
         * False at once for an element that cannot be modified; otherwise the first file the file
         * manager reports as needing retrieval settles the answer, by mode or by asking the user.
         * Answers may change currentMode for the rest of the session.
         */
        private boolean needRetrieve(IArtifact generationTarget, IFileManager fileManager, FilesGenerationTask task, IModelElement eltToRetrieve)
                throws ReverseFailedException {
            if (!eltToRetrieve.getElementStatus().isModifiable()) {
                return false;
            }
            boolean needRetrieve = false;
            for (String f : task.getFilenames()) {
                if (currentMode == RetrieveMode.Keep) {
                    break;
                }
                else {
                    // check in file manager
                    if (fileManager.needRetrieve(eltToRetrieve, f, generationTarget)) {

                        File fileToRetrieve = fileManager.resolveFile(eltToRetrieve, f, generationTarget);
                        if (currentMode == RetrieveMode.Ask) {
                            // 0: yes, 1: yes to all, 2: no, 3: no to all, other: cancel
                            switch (getRetrieveBehavior(fileToRetrieve)) {
                            case 0:
                                needRetrieve = true;
                                break;
                            case 1:
                                needRetrieve = true;
                                // Later files in this session are then retrieved without asking.
                                currentMode = RetrieveMode.Retrieve;
                                break;
                            case 2:
                                needRetrieve = false;
                                break;
                            case 3:
                                needRetrieve = false;
                                // The loop in reverseCode then returns at its next task, and later
                                // reverseCode calls stop before reading any file.
                                currentMode = RetrieveMode.Keep;
                                break;
                            default:
                                // Any other answer aborts the reverse, and reverseCode rolls back
                                // the session transaction on this exception.
                                throw new ReverseFailedException("Retrieve canceled");
                            }
                        }
                        else {
                            // in retrieve mode
                            needRetrieve = true;
                            // break when we have found an associated file to
                            // retrieve
                        }
                        // Only the first file needing retrieval is examined, so the user is asked
                        // at most once per task.
                        break;
                    }
                }
            }
            return needRetrieve;
        }

        private int getRetrieveBehavior(File path) {
            ReverseDialogRunnable r = new ReverseDialogRunnable(path.getAbsolutePath());
            // syncExec blocks the caller until the dialog has run on the UI thread, so the result
            // is ready when read.
            Display.getDefault().syncExec(r);
            return r.getResult();
        }

        @Override
        public void setMdac(IMdac mdac) {
            this.mdac = mdac;
        }

        private void openRetrieveErrorBox() {
            // asyncExec returns at once, so the rollback in reverseCode does not wait for the user
            // to close the box.
            Display.getDefault().asyncExec(new Runnable() {

                @Override
                public void run() {
                    CxxMessageDialogManager.openError(
                            CxxMessages.getString("gui.Command.generation.errorTitle"),
                            CxxMessages.getString("gui.Command.generation.errorMessage"));
                }

            });
        }

        public void setHandler(IModelChangeHandler modelChangeHandler) {
            this.modelChangeHandler = modelChangeHandler;
        }
    }

    private CxxCodeReverser reverser = null;
    /**
     * Null when the peer is not a subversion peer, which makes both register methods do nothing.
     */
    private ISubversionPeerMdac subversionMdac = null;

    public CxxSubversionManager(IPeerMdac subversionMdac) {
        if (subversionMdac instanceof ISubversionPeerMdac) {
            this.subversionMdac = (ISubversionPeerMdac) subversionMdac;
        }
        else {
            this.subversionMdac = null;
        }
    }

    /**
     * A new reverser is registered on each call and kept so removeSubversionCodeReverser can
     * unregister it; errors are printed, not thrown.
     */
    public void addSubversionCodeReverser(IMdac mdac, IModelChangeHandler modelChangeHandler) {
        if (subversionMdac != null) {
            try {
                reverser = new CxxCodeReverser();
                reverser.setMdac(mdac);
                reverser.setHandler(modelChangeHandler);
                subversionMdac.addCodeReverser(reverser);
            }
            catch (Exception e) {
                e.printStackTrace(Modelio.err);
            }
        }
    }

    public void removeSubversionCodeReverser() {
        if (subversionMdac != null && reverser != null) {
            try {
                subversionMdac.removeCodeReverser(reverser);
                // Cleared only after a successful unregistration; on failure the reverser stays
                // stored.
                reverser = null;
            }
            catch (Exception e) {
                e.printStackTrace(Modelio.err);
            }
        }
    }
}
