/*
 * getNewReport starts an empty report for a run. showReport formats each entry once and sends it
 * both to the console stream and to the text of a dialog. Warnings reach a dialog only when the
 * run had no errors.
 */
package com.garvato.modelio.cxxdesigner.impl.report;

import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.impl.gui.CxxMessageDialogManager;

/**
 * Creates the report of a run and shows it: every entry is written to Modelio.err or Modelio.out, and
 * the errors, or else the warnings, are shown in a dialog.
 */
public class ReportManager {

    public static ReportModel getNewReport() {
        return new ReportModel();
    }

    public static void showReport(ReportModel report) {
        StringBuilder errors = new StringBuilder();
        for (ReportModel.ReportEntry entry : report.getErrors()) {
            String line = format(entry);
            Modelio.err.println(line);
            errors.append(line).append('\n');
        }
        StringBuilder warnings = new StringBuilder();
        for (ReportModel.ReportEntry entry : report.getWarnings()) {
            String line = format(entry);
            Modelio.out.println(line);
            warnings.append(line).append('\n');
        }
        // An empty report prints nothing and opens no dialog.
        if (errors.length() > 0) {
            CxxMessageDialogManager.openError("Errors", errors.toString());
        } else if (warnings.length() > 0) {
            CxxMessageDialogManager.openInformation("Warnings", warnings.toString());
        }
    }

    private static String format(ReportModel.ReportEntry entry) {
        // Example: message "Unknown type", an element named Foo and description "no header" give
        // "Unknown type [Foo]: no header". A null element drops the brackets, and a null or empty
        // description drops the colon part.
        StringBuilder line = new StringBuilder(entry.getMessage());
        if (entry.getElement() != null) {
            line.append(" [").append(entry.getElement().getName()).append(']');
        }
        if (entry.getDescription() != null && !entry.getDescription().isEmpty()) {
            line.append(": ").append(entry.getDescription());
        }
        return line.toString();
    }
}
