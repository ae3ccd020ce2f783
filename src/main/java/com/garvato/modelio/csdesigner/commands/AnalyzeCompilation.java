/*
 * Turns the compiler output that Compile stored in CsCompilation into a report of errors and
 * warnings and shows it; accept enables this only once some output has been stored.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.generator.CsCompilation;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.report.ReportManager;
import com.garvato.modelio.csdesigner.report.ReportModel;

/**
 * Shows the errors and warnings of the last compilation in a report, one line a message
 * (file, line, code and text).
 */
public class AnalyzeCompilation extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        ReportManager.showReportModel(analyze(CsCompilation.getLastOutput()));
    }

    public static ReportModel analyze(String output) {
        ReportModel report = ReportManager.getNewReport();
        for (String[] m : CsCompilation.getMessages(output)) {
            // Fields 0, 1, 4 and 5 of each message fill the text; field 3 picks the severity: only
            // the exact word "error" gives an error, anything else a warning.
            String text = Messages.getString("Info.Compilation.Message", m[0], m[1], m[4], m[5]);
            if (m[3].equals("error")) {
                report.addError(text, null);
            } else {
                report.addWarning(text, null);
            }
        }
        return report;
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        // An empty output, before any compilation, leaves the command off.
        return !CsCompilation.getLastOutput().isEmpty();
    }
}
