/*
 * Reads hand edits back from generated C++ files into the model without regenerating anything.
 * Each selected element that has a file generator gets a file task from the engine. The first of
 * its files that needs retrieving is parsed, its data is injected into the element, and the file's
 * modification time is stored as a local tagged value. All changes run in one transaction,
 * committed only when at least one file was read and otherwise rolled back, after which editors
 * are reloaded.
 */
package com.garvato.modelio.cxxdesigner.impl.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.cxxdesigner.engine.api.IFileManager;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.impl.EditorFileManager;
import com.garvato.modelio.cxxdesigner.engine.impl.FilesGenerationTask;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.LocalTagUtils;
import com.garvato.modelio.cxxdesigner.impl.editor.CxxEditionManager;
import com.garvato.modelio.cxxdesigner.impl.gui.CxxMessageDialogManager;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;
import com.garvato.modelio.cxxdesigner.impl.retrieve.IRetrieveData;
import com.garvato.modelio.cxxdesigner.impl.retrieve.RetrieveParser;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UpdateFromCode extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, final IMdac mdac) {
        IModelingSession session = mdac.getModelingSession();
        ITransaction t = null;
        try {
            t = session.createTransaction("Create Project");
            IArtifact generationTarget = PtmUtils.getActiveGenTarget(mdac);
            // With no active generation target the command stops at once. The return still passes
            // through the finally, which rolls back the empty transaction, but it skips the editor
            // reload at the end.
            if (generationTarget == null) {
                // TODO : notify user.
                return;
            }

            try {
                final CxxEngine generator = CxxEngine.getInstance();

                // Construct the set of elements candidate to be retrieved.
                Set<IModelElement> elementsToRetrieve = new HashSet<IModelElement>();
                for (IElement e : selectedElements) {
                    // Elements without a file generator are dropped, and the set keeps one entry
                    // for elements sharing a generator. The cast assumes all selected elements are
                    // model elements.
                    IModelElement fileGenerator = EditorFileManager.getFileGenerator(mdac, (IModelElement) e);
                    if (fileGenerator != null)
                        elementsToRetrieve.add(fileGenerator);
                }

                List<FilesGenerationTask> generationTasks = generator.getAllFileGenerationTasks(elementsToRetrieve,
                        generationTarget);
                // Then retrieve info from files
                RetrieveParser parser = new RetrieveParser();
                int nbRetrieve = 0;
                IFileManager fileManager = generator.getFileManager();
                for (FilesGenerationTask task : generationTasks) {
                    IModelElement eltToRetrieve = task.getElement();

                    boolean needRetrieve = false;
                    // Only the first file needing retrieve is read
                    String retrieveFilename = null;

                    for (String f : task.getFilenames()) {
                        if (fileManager.needRetrieve(eltToRetrieve, f, generationTarget)) {
                            needRetrieve = true;
                            retrieveFilename = f;
                            break;
                        }
                    }
                    if (needRetrieve) {
                        // nbRetrieve counts tasks, and each counted task reads exactly one file.
                        nbRetrieve++;
                        File fileToRetrieve = fileManager.resolveFile(eltToRetrieve, retrieveFilename, generationTarget);
                        for (IRetrieveData retrieveData : parser.retrieve(fileToRetrieve)) {
                            retrieveData.inject(session, eltToRetrieve);
                        }
                        // Stores the modification time in milliseconds as text; File.lastModified
                        // returns 0 for a missing or unreadable file, which would be stored as
                        // "0".
                        LocalTagUtils.setLocalTaggedValue(session, eltToRetrieve, "Cxx.LastGenerated",
                                Long.toString(fileToRetrieve.lastModified()));
                    }
                }
                // When nothing was retrieved the transaction is not committed, and the finally
                // rolls it back, leaving the model unchanged.
                if (nbRetrieve > 0) {
                    Modelio.out.println("File retrieved: " + nbRetrieve);
                    session.commit(t);
                    t = null;
                }
            } catch (Exception e) {
                // Failures while retrieving are printed and reported to the user. t is still set, so
                // the finally rolls back any data injected before the failure.
                e.printStackTrace(Modelio.err);
                CxxMessageDialogManager.openError(CxxMessages.getString("Error.Update.Title"),
                        CxxMessages.getString("Error.Update.Message", e.getMessage()));
            }
        } catch (InvalidTransactionException e) {
            // An invalid transaction is ignored without any message; the finally still rolls back
            // if a transaction was created.
            ;
        } catch (Exception e) {
            CxxMessageDialogManager.openError(CxxMessages.getString("Error.Update.Title"),
                    CxxMessages.getString("Error.Update.Message", e.getMessage()));
        } finally {
            if (t != null) {
                session.rollback(t);
                t = null;

            }
        }

        // Runs after the commit or rollback on every path except the early return for a missing
        // target.
        CxxEditionManager.getInstance().reloadAllEditors();
    }

    /**
     * Requires at least one element to be selected.
     */
    @Override
    public boolean accept(ObList<IElement> selectedElements, final IMdac mdac) {
        return selectedElements.size() > 0;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, final IMdac mdac) {
        // Outside model-driven mode the command is inactive whatever the selection.
        if (!CxxUtils.getInstance().isModelDrivenMode())
            return false;

        // Requires that all selected element are modifiable.
        for (IElement selectedElement : selectedElements) {
            IElementStatus status = selectedElement.getElementStatus();
            // A null status counts as modifiable; an empty selection passes this loop, though
            // accept refuses it.
            if (status != null && !status.isModifiable())
                return false;
        }
        return true;
    }

}
