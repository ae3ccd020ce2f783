/*
 * Logs every entry of a report and, when it has any entry, shows them all in one warning window.
 * Entries are grouped by kind in the declaration order of Kind, errors first.
 */
package com.garvato.modelio.csdesigner.report;

import com.garvato.modelio.csdesigner.impl.CsDesignerModule;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Creates the reports and shows them: every entry goes to the module log, and a report with
 * errors or warnings is shown in a window.
 */
public class ReportManager {

    public static ReportModel getNewReport() {
        return new ReportModel();
    }

    public static void showReportModel(ReportModel report) {
        final StringBuilder text = new StringBuilder();
        // Because the loop follows Kind.values(), errors come before warnings in both the log and
        // the window.
        for (ReportModel.Kind kind : ReportModel.Kind.values()) {
            for (ReportModel.ReportEntry entry : report.getEntries(kind)) {
                // Without a module instance the entries are not logged but are still shown.
                if (CsDesignerModule.getInstance() != null) {
                    if (kind == ReportModel.Kind.ERROR) {
                        CsDesignerModule.getInstance().getModuleContext().getLogService().error(entry.toString());
                    } else {
                        CsDesignerModule.getInstance().getModuleContext().getLogService().info(entry.toString());
                    }
                }
                text.append(kind).append(": ").append(entry).append('\n');
            }
        }
        // An empty report shows nothing; a single warning is enough to open the window.
        if (text.length() > 0) {
            // asyncExec queues the dialog on the GUI thread and returns at once, so this method
            // can be called from any thread.
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    MessageDialog.openWarning(Display.getDefault().getActiveShell(), "C# Designer", text.toString());
                }
            });
        }
    }
}
