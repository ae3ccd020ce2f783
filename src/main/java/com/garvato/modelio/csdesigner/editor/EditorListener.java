/*
 * Reacts to text editor events. When a namespace's file is saved, it checks whether that file is
 * newer than its last generation and, if so, reverses it back into the model and shows a report.
 * When an editor closes, it is removed from the shared editor registry.
 */
package com.garvato.modelio.csdesigner.editor;

import com.garvato.modelio.csdesigner.api.CsDesignerParameters;
import com.garvato.modelio.csdesigner.file.FileModificationAnalyzer;
import com.garvato.modelio.csdesigner.impl.CsDesignerModule;
import com.garvato.modelio.csdesigner.report.ReportManager;
import com.garvato.modelio.csdesigner.report.ReportModel;
import com.garvato.modelio.csdesigner.reverse.ReverseException;
import com.garvato.modelio.csdesigner.reverse.Reversor;

import java.io.File;
import java.util.HashSet;

import org.modelio.api.modelio.editor.IMDAEditorListener;
import org.modelio.api.modelio.editor.IMDATextEditor;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;

public class EditorListener implements IMDAEditorListener {

    private IModule module;

    public void setModule(IModule module) {
        this.module = module;
    }

    @Override
    public void documentSaved(IMDATextEditor editor, ModelElement element, File file) {
        // Components are excluded even though they are namespaces; only other namespaces are
        // reversed on save.
        if (element instanceof NameSpace && ! (element instanceof org.modelio.metamodel.uml.statik.Component) ) {
            HashSet<NameSpace> elementsToReverse = new HashSet<>();
            elementsToReverse.add((NameSpace) element);
            ReportModel report = ReportManager.getNewReport();
            Reversor reversor = new Reversor(module,report);
            // The analyzer is forced into Retrieve mode so that a save never prompts the user; any
            // modified file of a modifiable element is marked outdated.
            FileModificationAnalyzer fileAnalyzer = new FileModificationAnalyzer(module,CsDesignerParameters.RetrieveMode.Retrieve);
            try {
                fileAnalyzer.analyzeFiles(elementsToReverse);
                if (!fileAnalyzer.getOutdatedElements().isEmpty()) {
                    // retrieve occurs.
                    reversor.update(elementsToReverse, EditorManager.getInstance());
                }
            } catch (ReverseException e) {
                // A failed analysis or reverse is only logged, not rethrown, so the report below
                // is still shown.
                CsDesignerModule.getInstance().getModuleContext().getLogService().error(e);
            }
            ReportManager.showReportModel(report);
        } 
    }

    @Override
    public void editorClosed(IMDATextEditor editor) {
        // Keeps the EditorManager list in step with editors the user closes.
        EditorManager.getInstance().removeEditor(editor);
    }
}
