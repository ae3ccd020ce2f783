/*
 * Decides which namespace elements have generated files edited since their last generation and
 * must be reversed into the model. analyzeFiles compares each file's modification time with the
 * element's stored generation time. Depending on the retrieve mode, it either asks the user in a
 * modal dialog or applies a remembered choice. Modified files of modifiable elements go to the
 * outdated set, and those of non-modifiable elements go to the dirty set. A Retrieve All or Keep
 * All answer is stored in lastRetrieveMode, so later calls on the same analyzer skip the dialog.
 */
package com.garvato.modelio.csdesigner.file;

import com.garvato.modelio.csdesigner.api.CsDesignerParameters;
import com.garvato.modelio.csdesigner.i18n.I18nMessageService;
import com.garvato.modelio.csdesigner.reverse.ReverseException;
import com.garvato.modelio.csdesigner.utils.CsDesignerUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MStatus;

public class FileModificationAnalyzer {

    /**
     * Ask by default; changed by Retrieve All or Keep All answers and carried across analyzeFiles
     * calls.
     */
    private CsDesignerParameters.RetrieveMode lastRetrieveMode = CsDesignerParameters.RetrieveMode.Ask;
    private IModule module;
    /**
     * Both sets are rebuilt by each analyzeFiles call and are null before the first call.
     */
    private Set<NameSpace> dirtyElements;
    private Set<NameSpace> outdatedElements;

    /**
     * Takes the starting mode from the RetrieveDefaultBehaviour module parameter.
     */
    public FileModificationAnalyzer(IModule module) {
        this(module, CsDesignerParameters.RetrieveMode.fromString((module.getModuleContext()).getConfiguration()
                .getParameterValue("RetrieveDefaultBehaviour")));
    }

    public void analyzeFiles(Collection<NameSpace> elements) throws ReverseException {
        boolean isRoundTripMode = CsDesignerUtils.isRoundtripMode(module);
        boolean confirmBox = true;
        LocalRetrieveMode retrieveBehavior = LocalRetrieveMode.RETRIEVE;
        // Ask keeps the dialog on; Retrieve and Keep skip it and act as if Retrieve All or Keep
        // All had been chosen.
        switch (lastRetrieveMode) {
        case Ask:
            confirmBox = true;
            break;
        case Retrieve:
            confirmBox = false;
            retrieveBehavior = LocalRetrieveMode.RETRIEVE_ALL;
            break;
        case Keep:
            confirmBox = false;
            retrieveBehavior = LocalRetrieveMode.KEEP_ALL;
            break;
        default:
            // do nothing
            break;
        }
        outdatedElements = new HashSet<NameSpace>();
        dirtyElements = new HashSet<NameSpace>();

        for (NameSpace element : elements) {
            MStatus status = element.getStatus();
            // Once Keep All is in effect, the remaining elements, packages included, are skipped,
            // so neither set grows.
            if (retrieveBehavior != LocalRetrieveMode.KEEP_ALL) {

                // Packages are never compared by date: in round-trip mode every modifiable package
                // is outdated, and otherwise packages are ignored.
                if (element instanceof org.modelio.metamodel.uml.statik.Package) {
                    if (isRoundTripMode && status.isModifiable()) {
                        outdatedElements.add(element);
                    }

                    continue;
                }
                File currentFile = CsDesignerUtils.getFilename(element, module);
                if (isGeneratedFileModified(currentFile, element)) {
                    if (status.isModifiable()) {
                        // The answer stays in retrieveBehavior for later elements. Retrieve and
                        // Keep ask again at the next modified file, while the All answers turn the
                        // dialog off for the rest of the loop.
                        if (confirmBox) {
                            retrieveBehavior = getRetrieveBehavior(currentFile);
                            if ((retrieveBehavior == LocalRetrieveMode.RETRIEVE_ALL)
                                    || (retrieveBehavior == LocalRetrieveMode.KEEP_ALL)) {
                                confirmBox = false;
                            } else if (retrieveBehavior == LocalRetrieveMode.CANCEL) {
                                // Cancel aborts the whole analysis, and the sets filled so far
                                // stay readable.
                                throw new ReverseException("Reverse canceled");
                            }
                        }
                        // A plain Keep answer matches no branch, so the element lands in neither
                        // set.
                        if (retrieveBehavior == LocalRetrieveMode.RETRIEVE) {
                            outdatedElements.add(element);
                        } else if (retrieveBehavior == LocalRetrieveMode.RETRIEVE_ALL) {
                            outdatedElements.add(element);
                            lastRetrieveMode = CsDesignerParameters.RetrieveMode.Retrieve;
                        } else if (retrieveBehavior == LocalRetrieveMode.KEEP_ALL) {
                            lastRetrieveMode = CsDesignerParameters.RetrieveMode.Keep;
                        }
                    } else {
                        // A non-modifiable element is never asked about; its modified file is only
                        // recorded as dirty.
                        dirtyElements.add(element);
                    }
                }
            }
        }
    }

    private boolean isGeneratedFileModified(File currentFile, NameSpace element) {
        // Example: a stored 1000 with a file time of 1500 gives true. An empty date counts as 0,
        // and a missing file's lastModified of 0 then gives false.
        String lastGenerated = CsDesignerUtils.getDate(element);
        long elementTime;
        if (lastGenerated.length() > 0) {
            elementTime = Long.parseLong(lastGenerated);
        } else {
            elementTime = 0;
        }
        long fileTime = currentFile.lastModified();

        return fileTime > elementTime;
    }

    private LocalRetrieveMode getRetrieveBehavior(File currentFile) {
        // show pop-up
        ReverseDialogRunnable r = new ReverseDialogRunnable(currentFile.getAbsolutePath());
        // syncExec blocks until the user answers, so the dialog runs on the display thread while
        // the analysis waits.
        Display.getDefault().syncExec(r);

        return r.getResult();
    }

    public Set<NameSpace> getOutdatedElements() {
        return outdatedElements;
    }

    public Set<NameSpace> getDirtyElements() {
        return dirtyElements;
    }

    private static class ReverseDialogRunnable implements Runnable {

        /**
         * Index of the pressed button, in the order of the labels given to MessageDialog; Retrieve
         * at index 0 is the default button.
         */
        private int result = 0;
        private String path;

        public ReverseDialogRunnable(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            MessageDialog dialog = new MessageDialog(Display.getDefault().getActiveShell(),
                    I18nMessageService.getString("Gui.AskForReverseBoxTitle"), null,
                    I18nMessageService.getString("Gui.AskForReverseBoxLabel", path), MessageDialog.QUESTION,
                    new String[] { I18nMessageService.getString("Gui.RetrieveButton"),
                            I18nMessageService.getString("Gui.RetrieveAllButton"),
                            I18nMessageService.getString("Gui.KeepButton"),
                            I18nMessageService.getString("Gui.KeepAllButton"),
                            I18nMessageService.getString("Gui.CancelButton") }, 0);
            result = dialog.open();
        }

        public LocalRetrieveMode getResult() {
            // Button indices 0 to 3 map to Retrieve, Retrieve All, Keep and Keep All; Cancel at
            // index 4 and any other value give CANCEL.
            switch (result) {
            case 0:
                return LocalRetrieveMode.RETRIEVE;
            case 1:
                return LocalRetrieveMode.RETRIEVE_ALL;
            case 2:
                return LocalRetrieveMode.KEEP;
            case 3:
                return LocalRetrieveMode.KEEP_ALL;
            default:
                return LocalRetrieveMode.CANCEL;
            }
        }

    }

    /**
     * Lets callers fix the mode, for example Retrieve to skip the dialog.
     */
    public FileModificationAnalyzer(IModule module, CsDesignerParameters.RetrieveMode lastRetrieveMode) {
        this.module = module;
        this.lastRetrieveMode = lastRetrieveMode;
    }

    private enum LocalRetrieveMode {
        RETRIEVE, RETRIEVE_ALL, KEEP, KEEP_ALL, CANCEL;
    }
}
