/*
 * Runs a forced C++ generation over the selection inside one modeling transaction, after first
 * offering to retrieve edits from already generated files back into the model. It uses the active
 * generation target, or creates a default project if there is none. The selection is mapped to
 * generating elements, and CxxEngine lists their file generation tasks. Each task whose files need
 * retrieval may be parsed with RetrieveParser and injected into the model, following the
 * RetrieveDefaultBehaviour parameter or the user's answers. Generation then runs under a busy
 * cursor with the forced flag, and the report is shown if it is not empty. The transaction is
 * committed only when the report holds no errors; otherwise it is rolled back.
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

public class GenerateForced extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {

		IArtifact generationTarget;
		final IModelingSession session = mdac.getModelingSession();
		ITransaction t = null;

		try {
			// One transaction covers default project creation, retrieval injection and generation,
			// so a rollback undoes all three.
			t = session.createTransaction("Create Project");
			generationTarget = PtmUtils.getActiveGenTarget(mdac);
			if (generationTarget == null) {
				generationTarget = PtmUtils.createDefaultProject(mdac, session);
			}

			// we have a generation target
			Modelio.out.println("Start generate at " + Calendar.getInstance().getTime().toLocaleString());
			CxxEngine generator = CxxEngine.getInstance();
			ReportModel report = ReportManager.getNewReport();
			try {

				Set<IModelElement> elementsToGenerate = new HashSet<IModelElement>();
				// Each selected element maps to its file generator when EditorFileManager finds
				// one. Otherwise it maps to itself if it is an artifact or the model root package;
				// other elements are dropped, and the set removes duplicates.
				for (IElement selectedElement : selectedElements) {
					IModelElement fileGenerator = EditorFileManager.getFileGenerator(mdac, (IModelElement) selectedElement);
					if (fileGenerator != null) {
						elementsToGenerate.add(fileGenerator);
					} else if (selectedElement instanceof IArtifact) {
						elementsToGenerate.add(((IArtifact) selectedElement));
					} else if (session.getModel().getRoot().equals(selectedElement)) {
						elementsToGenerate.add(((IPackage) selectedElement));
					}
				}
				// Compute the generation tasks for each element of the selection
				// the number of tasks is used to size the ProgressBar
				List<FilesGenerationTask> generationTasks = generator.getAllFileGenerationTasks(elementsToGenerate, generationTarget);

				// Only the exact names of Retrieve or Keep switch the mode. Any other value,
				// including Ask, makes the user decide per task.
				String retrieveDefaultBehavior = mdac.getConfiguration().getParameterValue("RetrieveDefaultBehaviour");
				CxxDesignerParameters.RetrieveMode mode;
				mode = CxxDesignerParameters.RetrieveMode.Ask;
				if (retrieveDefaultBehavior.contentEquals(CxxDesignerParameters.RetrieveMode.Retrieve.toString())) {
					mode = CxxDesignerParameters.RetrieveMode.Retrieve;
				} else if (retrieveDefaultBehavior.contentEquals(CxxDesignerParameters.RetrieveMode.Keep.toString())) {
					mode = CxxDesignerParameters.RetrieveMode.Keep;
				}
				
				// Keep skips retrieval altogether and goes straight to generation.
				if(mode != CxxDesignerParameters.RetrieveMode.Keep) {
					RetrieveParser parser = new RetrieveParser();
					int nbRetrieve = 0;
					IFileManager fileManager = generator.getFileManager();
					
					for (FilesGenerationTask task : generationTasks) {
						IModelElement eltToRetrieve = task.getElement();
						
						// Override mode behaviour
						if (mode == CxxDesignerParameters.RetrieveMode.Keep) {
							break;
						}
						
						boolean needRetrieve = false;
						// check if retrieve
						for(String f : task.getFilenames()) {
							if (mode == CxxDesignerParameters.RetrieveMode.Keep) {
								break;
							}
							
							if(fileManager.needRetrieve(eltToRetrieve, f, generationTarget)) {
								File fileToRetrieve = fileManager.resolveFile(eltToRetrieve, f, generationTarget);
								
								//Check retrieve mode
								if (mode == CxxDesignerParameters.RetrieveMode.Ask) {
									// Codes 0 and 2 decide for this task only, while 1 and 3 also
									// switch the mode for later tasks; any other code cancels.
									// Cancelling returns from inside both try blocks, so the
									// editors are reloaded and the transaction is rolled back,
									// discarding retrievals already injected.
									switch(getRetrieveBehavior(fileToRetrieve)) {
									  case 0: // retrieve this
										  needRetrieve = true;
										  break;
									  case 1: // retrieve all
										  needRetrieve = true;
										  mode = CxxDesignerParameters.RetrieveMode.Retrieve;
										  break;
									  case 2: // skip this
										  needRetrieve = false;
										  break;
									  case 3: // skip all
										  needRetrieve = false;
										  mode = CxxDesignerParameters.RetrieveMode.Keep;
										  break;
									  default: // cancel retrieve				  
										  return;
									}
								} else {
									// auto retrieve
									needRetrieve = true;
								}
								
								break;
							}
						}
					
						if(needRetrieve) {
							// Retrieve all files
							for(String f : task.getFilenames()) {
								File fileToRetrieve = fileManager.resolveFile(eltToRetrieve, f, generationTarget);
								nbRetrieve++;
								for(IRetrieveData retrieveData : parser.retrieve(fileToRetrieve)) {
									retrieveData.inject(session, eltToRetrieve);
								}
							}
						}
					}
					if(nbRetrieve > 0) {
						Modelio.out.println("File retrieved: " + nbRetrieve);
					}
				}
				
				// Generation runs only when the report holds no errors at this point; otherwise a
				// cancellation error is added instead.
				if (report.getErrors().isEmpty()) {
					final IProgressService service = PlatformUI.getWorkbench().getProgressService();
					// Each task counts twice in the progress bar, so 3 tasks give a maximum of 6.
					final int max = generationTasks.size() * 2;
					final GenerationRunnable runnable = new GenerationRunnable(generator, elementsToGenerate, generationTarget, report, max);
					runnable.setForcedGeneration(true);
					service.busyCursorWhile(runnable);
				} else {
					report.addError(CxxMessages.getString("Error.GenerationCanceled"), null, CxxMessages.getString("Error.GenerationCanceled.InitialReverse"));
				}
			} catch (Exception e) {
				// A failure here is shown to the user and also recorded in the report, which later
				// blocks the commit.
				CxxMessageDialogManager.openError(CxxMessages.getString("Error.Generation.Title"),
						CxxMessages.getString("Error.Generation.Message", e.getMessage()));
				report.addError("Generation error", null);
			} finally {
				Modelio.out.println("End generate at " + Calendar.getInstance().getTime().toLocaleString());
				CxxEditionManager.getInstance().reloadAllEditors();
			}
			if (!report.isEmpty()) {
				// show generation report
				ReportManager.showReport(report);
			}
			// Any report error leaves t set, so the outer finally rolls the transaction back.
			if (!report.hasErrors()) {
				session.commit(t);
				t = null;
			}
		} catch (InvalidTransactionException e) {
		} catch (Exception e) {
			CxxMessageDialogManager.openError(CxxMessages.getString("Error.Generation.Title"),
					CxxMessages.getString("Error.Generation.Message", e.getMessage()));
		} finally {
			if (t != null) {
				session.rollback(t);
				t = null;
			}
		}
		// Editors are reloaded again once the transaction has been committed or rolled back.
		CxxEditionManager.getInstance().reloadAllEditors();
	}


	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}

	/**
	 * Asks the retrieve question synchronously on the UI thread through syncExec, then returns the
	 * code that the dialog runnable recorded.
	 */
	private int getRetrieveBehavior(File path)
	{		
		ReverseDialogRunnable r = new ReverseDialogRunnable(path.getAbsolutePath());
		Display.getDefault().syncExec(r);
		return r.getResult();
	}
}
