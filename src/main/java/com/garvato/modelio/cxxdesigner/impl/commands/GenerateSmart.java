/*
 * Generates C++ files for the selected elements, first offering to read code edits in existing
 * files back into the model, all inside one modeling transaction. actionPerformed maps the
 * selection to generating elements and asks the engine for per-element file tasks. It then
 * resolves a retrieve mode from the module parameter and, per task, may ask the user through
 * getRetrieveBehavior before parsing files and injecting their data. Generation itself runs under
 * the workbench progress service and writes into a shared report. The transaction is committed
 * only when the report holds no errors; every other path rolls it back, and editors are reloaded
 * afterwards.
 */
package com.garvato.modelio.cxxdesigner.impl.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.cxxdesigner.api.CxxDesignerParameters;
import com.garvato.modelio.cxxdesigner.engine.GenerationRunnable;
import com.garvato.modelio.cxxdesigner.engine.api.IFileManager;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.impl.EditorFileManager;
import com.garvato.modelio.cxxdesigner.engine.impl.FilesGenerationTask;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.editor.CxxEditionManager;
import com.garvato.modelio.cxxdesigner.impl.gui.CxxMessageDialogManager;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;
import com.garvato.modelio.cxxdesigner.impl.report.ReportManager;
import com.garvato.modelio.cxxdesigner.impl.report.ReportModel;
import com.garvato.modelio.cxxdesigner.impl.retrieve.IRetrieveData;
import com.garvato.modelio.cxxdesigner.impl.retrieve.RetrieveParser;
import com.garvato.modelio.cxxdesigner.impl.retrieve.ReverseDialogRunnable;

import java.io.File;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class GenerateSmart extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, final IMdac mdac) {
        IModelingSession session = mdac.getModelingSession();
        ITransaction t = null;
        try {
            // Everything below, including a default project created when no generation target is
            // active and any data injected by retrieval, belongs to this transaction and is
            // discarded by the rollback in the outer finally unless it is committed.
            t = session.createTransaction("Create Project");

            IArtifact generationTarget = PtmUtils.getActiveGenTarget(mdac);
            if (generationTarget == null) {
                generationTarget = PtmUtils.createDefaultProject(mdac, session);
            }

            Modelio.out.println("Start generate at " + Calendar.getInstance().getTime().toLocaleString());

            final CxxEngine generator = CxxEngine.getInstance();
            final ReportModel report = ReportManager.getNewReport();
            try {
                // Construct the set of elements candidate to be retrieved.
                Set<IModelElement> elementsToGenerate = new HashSet<IModelElement>();
                for (IElement e : selectedElements) {
                    // The cast assumes every selected element is a model element. An element with
                    // no file generator is kept only when it is an artifact or the model root; any
                    // other one is dropped. The set keeps one entry when several selected elements
                    // share a file generator.
                    IModelElement fileGenerator = EditorFileManager.getFileGenerator(mdac, (IModelElement) e);
                    if (fileGenerator != null) {
                        elementsToGenerate.add(fileGenerator);
                    } else {
                        if (e instanceof IArtifact)
                            elementsToGenerate.add((IArtifact) e);
                        else if (session.getModel().getRoot().equals(e))
                            elementsToGenerate.add((IPackage) e);
                    }
                }

                List<FilesGenerationTask> generationTasks = generator.getAllFileGenerationTasks(elementsToGenerate,
                        generationTarget);
                // Read the default retrieve behaviour
                String retrieveDefaultBehavior = mdac.getConfiguration().getParameterValue(
                        "RetrieveDefaultBehaviour");
                // Ask is used for any value other than the Retrieve or Keep names, so an
                // unexpected setting still prompts the user.
                CxxDesignerParameters.RetrieveMode mode = CxxDesignerParameters.RetrieveMode.Ask;
                if (retrieveDefaultBehavior.contentEquals(CxxDesignerParameters.RetrieveMode.Retrieve.toString()))
                    mode = CxxDesignerParameters.RetrieveMode.Retrieve;
                else if (retrieveDefaultBehavior.contentEquals(CxxDesignerParameters.RetrieveMode.Keep.toString()))
                    mode = CxxDesignerParameters.RetrieveMode.Keep;

                // Keep skips retrieval altogether, so existing files are overwritten without being
                // read back.
                if (mode != CxxDesignerParameters.RetrieveMode.Keep) {

                    // Then retrieve info from files
                    RetrieveParser parser = new RetrieveParser();
                    int nbRetrieve = 0;
                    IFileManager fileManager = generator.getFileManager();
                    for (FilesGenerationTask task : generationTasks) {
                        IModelElement eltToRetrieve = task.getElement();
                        // Stop retrieving once the user chose to overwrite all files
                        if (mode == CxxDesignerParameters.RetrieveMode.Keep) {
                            break;
                        }
                        boolean needRetrieve = false;

                        for (String f : task.getFilenames()) {
                            if (mode == CxxDesignerParameters.RetrieveMode.Keep) {
                                break;
                            }
                            // Only the first file of a task that needs retrieving triggers a
                            // decision, and the break below ends the scan, so one answer covers
                            // the whole task.
                            if (fileManager.needRetrieve(eltToRetrieve, f, generationTarget)) {
                                File fileToRetrieve = fileManager.resolveFile(eltToRetrieve, f, generationTarget);
                                if (mode == CxxDesignerParameters.RetrieveMode.Ask) {
                                    int ok = getRetrieveBehavior(fileToRetrieve);
                                    // Dialog codes: 0 and 1 retrieve, 2 and 3 overwrite, with 1
                                    // and 3 also fixing the mode for later tasks; any other value
                                    // cancels.
                                    switch (ok) {
                                    case 0:
                                        // Retrieve file
                                        needRetrieve = true;
                                        break;
                                    case 1:
                                        // Retrieve this and future files
                                        needRetrieve = true;
                                        mode = CxxDesignerParameters.RetrieveMode.Retrieve;
                                        break;
                                    case 2:
                                        // Overwrite this file
                                        needRetrieve = false;
                                        break;
                                    case 3:
                                        // Overwrite this and future files
                                        needRetrieve = false;
                                        mode = CxxDesignerParameters.RetrieveMode.Keep;
                                        break;
                                    // Returning here runs both finally blocks: editors are
                                    // reloaded and the transaction is rolled back, discarding data
                                    // already injected for earlier tasks, and nothing is
                                    // generated.
                                    default:
                                        // Cancel
                                        return;
                                    }
                                } else {
                                    // In Retrieve mode no question is asked.
                                    needRetrieve = true;
                                }
                                break;
                            }
                        }

                        if (needRetrieve) {
                            // Once a task is chosen, every one of its files is parsed, not only
                            // the one that triggered the decision. nbRetrieve therefore counts
                            // files: a task with two filenames adds 2.
                            for (String f : task.getFilenames()) {
                                File fileToRetrieve = fileManager.resolveFile(eltToRetrieve, f, generationTarget);
                                nbRetrieve++;
                                for (IRetrieveData retrieveData : parser.retrieve(fileToRetrieve)) {
                                    retrieveData.inject(session, eltToRetrieve);
                                }
                            }
                        }
                    }
                    if (nbRetrieve > 0)
                        Modelio.out.println("File retrieved: " + nbRetrieve);
                }

                // Generation runs only if the report holds no errors at this point; otherwise a
                // cancellation error is added instead.
                if (report.getErrors().isEmpty()) {
                    final IProgressService service = PlatformUI.getWorkbench().getProgressService();
                    // Two progress units per task, for example 3 tasks give a maximum of 6, passed
                    // to the runnable.
                    final int max = generationTasks.size() * 2;

                    final GenerationRunnable runnable = new GenerationRunnable(generator, elementsToGenerate,
                            generationTarget, report, max);

                    runnable.setForcedGeneration(false);

                    // busyCursorWhile blocks until the runnable finishes, showing a busy cursor
                    // and then a progress dialog if the work takes long.
                    service.busyCursorWhile(runnable);
                } else {
                    report.addError(CxxMessages.getString("Error.GenerationCanceled"), null,
                            CxxMessages.getString("Error.GenerationCanceled.InitialReverse"));
                }
            } catch (Exception e) {
                CxxMessageDialogManager.openError(CxxMessages.getString("Error.Generation.Title"),
                        CxxMessages.getString("Error.Generation.Message", e.getMessage()));
                // The failure is also recorded in the report, which the display and commit checks
                // below read.
                report.addError("Generation error", null);
            } finally {
                // This finally also runs on the cancel return above, so editors are reloaded even
                // when nothing was generated.
                Modelio.out.println("End generate at " + Calendar.getInstance().getTime().toLocaleString());
                CxxEditionManager.getInstance().reloadAllEditors();
            }

            if (!report.isEmpty()) {
                ReportManager.showReport(report);
            }
            // Any error in the report leaves t set, so the outer finally rolls back the whole
            // transaction, including a newly created default project.
            if (!report.hasErrors()) {
                session.commit(t);
                // Clearing t keeps the outer finally from rolling back a transaction that is
                // already committed.
                t = null;
            } 
        } catch (InvalidTransactionException e) {
            // An invalid transaction is reported to the user. The finally still rolls back if t was created.
            CxxMessageDialogManager.openError(CxxMessages.getString("Error.Generation.Title"),
                    CxxMessages.getString("Error.Generation.Message", e.getMessage()));
        } catch (Exception e) {
            CxxMessageDialogManager.openError(CxxMessages.getString("Error.Generation.Title"),
                    CxxMessages.getString("Error.Generation.Message", e.getMessage()));
        } finally {
            if (t != null) {
                session.rollback(t);
                t = null;

            }
        }

        // Reloads the editors once more after the transaction is closed; the cancel return above
        // skips this line.
        CxxEditionManager.getInstance().reloadAllEditors();
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        // Always true: the command is offered for any selection, even one that yields no elements
        // to generate.
        return true;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        return true;
    }

    /**
     * Shows the retrieve dialog for one file on the UI thread. syncExec blocks the caller until
     * the runnable completes, and the returned code drives the switch in actionPerformed.
     */
    private int getRetrieveBehavior(File path) {
        final ReverseDialogRunnable r = new ReverseDialogRunnable(path.getAbsolutePath());
        Display.getDefault().syncExec(r);
        return r.getResult();
    }

}
