/*
 * Recomputes the opened project's audit configuration whenever the set of active expertises
 * changes. On each change the project's audit properties file is loaded through the audit service.
 * Each active expertise that exposes an audit configuration point then records severity,
 * enable-state and added-rule changes into one shared reconfiguration. Those changes are applied
 * onto the loaded model, which is handed back to the audit service. File-system and I/O failures
 * are logged and shown to the user, not propagated.
 */
package com.garvato.modelio.audit.impl;

import com.garvato.modelio.audit.cp.IAuditConfigurationPoint;
import com.garvato.modelio.audit.plugin.AuditCom;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseListener;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;

import jakarta.inject.Inject;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemException;
import java.nio.file.NoSuchFileException;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.URIUtil;
import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.statusreporter.StatusReporter;
import org.modelio.audit.preferences.model.AuditConfigurationModel;
import org.modelio.audit.preferences.model.AuditReconfiguration;
import org.modelio.audit.preferences.model.AuditRule;
import org.modelio.audit.service.AuditSeverity;
import org.modelio.audit.service.IAuditService;
import org.modelio.gproject.core.IGProject;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.vbasic.files.FileUtils;

@Creatable
public class ExpertiseListener implements IExpertiseListener {
    /**
     * Resolved against each project's data path, so every project keeps its own audit
     * configuration file.
     */
    private static final String PROJECT_AUDIT_CONF_PATH = ".config/audit/auditconfiguration.properties";

    /**
     * Optional injection leaves this field null when the context holds no audit service.
     */
    @Inject
    @Optional
    private IAuditService auditService;
    @Inject
    @Optional
    private IProjectService projectService;
    @Inject
    private StatusReporter errReporter;

    @Override
    public void expertisesChanged(IExpertiseService expertiseService, List<IExpertise> activatedExpertises, List<IExpertise> deactivatedExpertises) {
        // Without an opened project there is no configuration file to read, so the change is
        // ignored.
        IGProject openedProject = this.projectService.getOpenedProject();
        if (openedProject == null) {
            return;
        }
        try {
            // The full active list is reapplied instead of the activated and deactivated deltas,
            // so the result depends only on which expertises are active now.
            this.configureFrom(openedProject, expertiseService.getActiveExpertises());
        } catch (final FileSystemException e) {
            AuditCom.LOG.error(e);
            this.errReporter.show(StatusReporter.ERROR, FileUtils.getLocalizedMessage(e), e);
        } catch (final IOException e) {
            AuditCom.LOG.error(e);
            this.errReporter.show(StatusReporter.ERROR, e.getLocalizedMessage(), e);
        }
    }

    /**
     * A new reconfiguration is built on every call, so contributions from expertises that are no
     * longer active are not carried over.
     */
    private void configureFrom(IGProject project, List<IExpertise> expertises) throws IOException {
        AuditConfigurationModel baseModel = getBaseConfiguration(project);
        AuditReconfiguration reconfiguration = new AuditReconfiguration();

        // Contributions are collected in the order of the active-expertise list.
        for (IExpertise expertise : expertises) {
            IAuditConfigurationPoint cp = expertise.getConfigurationPoint(IAuditConfigurationPoint.class);
            // Expertises without an audit configuration point contribute nothing.
            if (cp != null) {
                cp.reconfigureAudit(reconfiguration);
            }
        }
        // The model is changed in place and then passed to the audit service, so the service
        // receives the merged result.
        applyAuditReconfiguration(baseModel, reconfiguration);
        this.auditService.apply(baseModel);
    }

    private static File getBundleFile(String relPath) throws IOException {
        URL url = AuditCom.getContext().getBundle().getEntry(relPath);
        if (url == null) {
            return null;
        }
        try {
            return new File(URIUtil.toURI(url));
        } catch (URISyntaxException e) {
            NoSuchFileException err = new NoSuchFileException(FileLocator.toFileURL(url).toString(), null, e.getLocalizedMessage());
            err.initCause(e);
            throw err;
        }
    }

    @Override
    public void expertiseAdded(IExpertiseService expertiseService, IExpertise expertise) {
        // nothing;
    }

    @Override
    public void expertiseRemoved(IExpertiseService expertiseService, IExpertise expertise) {
        // nothing;
    }

    /**
     * Severities are applied first, then enabled states, then added rules are appended. Overrides
     * are looked up by rule id among rules already in the base model. An override aimed at a rule
     * that only appears in this reconfiguration's added rules therefore finds nothing and is
     * logged.
     */
    private void applyAuditReconfiguration(AuditConfigurationModel baseModel, AuditReconfiguration reconfiguration) {
        // Register severity changes
        for (Map.Entry<String, AuditSeverity> entry : reconfiguration.getSeverities().entrySet()) {
            // Unknown rule ids are logged and skipped, so one bad id does not abort the rest.
            AuditRule baseRule = baseModel.get(entry.getKey());
            if (baseRule != null) {
                baseRule.setSeverity(entry.getValue());
            } else {
                AuditCom.LOG.warning("Unable to reconfigure rule severity %s, rule not found", entry.getKey());
            }
        }

        // Register state changes
        for (Map.Entry<String, Boolean> entry : reconfiguration.getStates().entrySet()) {
            AuditRule baseRule = baseModel.get(entry.getKey());
            if (baseRule != null) {
                baseRule.setEnabled(entry.getValue());
            } else {
                AuditCom.LOG.warning("Unable to reconfigure rule enable state %s, rule not found", entry.getKey());
            }
        }

        // Add rule changes
        for (AuditRule auditRule : reconfiguration.getAddedRules()) {
            // Added rules go in after the overrides, so they keep the severity and state they were
            // created with.
            baseModel.add(auditRule);
        }

    }

    /**
     * The service is first pointed at this project's file, so the model it returns belongs to the
     * opened project; this also changes the service's configuration file as a side effect.
     */
    private AuditConfigurationModel getBaseConfiguration(IGProject project) {
        File projFile = project.getPfs().getProjectDataPath().resolve(PROJECT_AUDIT_CONF_PATH).toFile();
        this.auditService.setConfigurationFile(projFile);
        return this.auditService.getConfigurationModel();
    }
}
