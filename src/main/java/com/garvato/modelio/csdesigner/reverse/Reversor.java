/*
 * Reads the generated file of each element and splits it into zones keyed by operation identifier
 * through Update.readZones. Each zone's text becomes the CsCode note of the matching operation.
 * All writes share one transaction, committed only after every file is read. A read failure throws
 * ReverseException, and the transaction closes without a commit. Note errors are reported per
 * operation and do not stop the loop.
 */
package com.garvato.modelio.csdesigner.reverse;

import com.garvato.modelio.csdesigner.api.IRefreshService;
import com.garvato.modelio.csdesigner.commands.Update;
import com.garvato.modelio.csdesigner.i18n.I18nMessageService;
import com.garvato.modelio.csdesigner.report.ReportModel;
import com.garvato.modelio.csdesigner.utils.CsDesignerUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Map;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;

/**
 * Updates the model from the generated files: the modifiable zone of each operation (marked
 * with its identifier) becomes its CsCode note. The files are read in one transaction; the
 * errors go to the report.
 */
public class Reversor {
    private final IModule module;

    private final ReportModel report;

    public Reversor(IModule module, ReportModel report) {
        this.module = module;
        this.report = report;
    }

    public void update(Collection<NameSpace> elements, IRefreshService refreshService) throws ReverseException {
        IModelingSession session = this.module.getModuleContext().getModelingSession();
        try (ITransaction transaction = session.createTransaction(I18nMessageService.getString("Info.Session.ChangeProperties"))) {
            for (NameSpace element : elements) {
                // getFilename also records the file in its cache as a side effect.
                File file = CsDesignerUtils.getFilename(element, this.module);
                // Elements whose file does not exist, and namespaces that are not classifiers such
                // as packages, are skipped without a report.
                if (!file.isFile() || !(element instanceof Classifier)) {
                    continue;
                }
                // An unreadable file throws IOException, which ends the whole update, not just
                // this element.
                Map<String, String> zones = Update.readZones(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
                for (Operation operation : ((Classifier) element).getOwnedOperation()) {
                    // Operations with no zone in the file keep their note; only matching
                    // identifiers are written.
                    String code = zones.get(operation.getUuid());
                    if (code != null) {
                        try {
                            operation.putNoteContent("CsDesigner", "CsCode", code);
                        } catch (ExtensionNotFoundException e) {
                            // The note type was not found; the error is reported against the
                            // operation and the loop goes on.
                            this.report.addError(e.getMessage(), operation);
                        }
                    }
                }
            }
            // Reached only when every file was read; an IOException skips the commit.
            transaction.commit();
        } catch (IOException e) {
            // Keeps the IOException as the cause.
            throw new ReverseException(e.getMessage(), e);
        }
        // The refresh service is optional: null skips the refresh, which otherwise runs after the
        // commit even if no note changed.
        if (refreshService != null) {
            refreshService.refresh(elements);
        }
    }
}
