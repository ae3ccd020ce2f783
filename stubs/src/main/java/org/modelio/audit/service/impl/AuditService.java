/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.audit.service.impl;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.TreeSet;
import org.modelio.audit.preferences.model.AuditConfigurationModel;
import org.modelio.audit.preferences.model.AuditRule;
import org.modelio.audit.service.AuditSeverity;
import org.modelio.audit.service.IAuditService;

/**
 * The audit service: reads the configuration file, one rule a line as
 * {@code <rule id>=<enabled: true|false>,<severity: AuditSeverity name>}, and keeps the configuration applied last.
 * A missing file gives an empty configuration.
 */
public class AuditService implements IAuditService {
    private File configurationFile;

    private AuditConfigurationModel appliedModel;

    @Override
    public void setConfigurationFile(File file) {
        this.configurationFile = file;
    }

    /**
     * @throws UncheckedIOException if the file can't be read
     * @throws IllegalArgumentException on a line that is not {@code enabled,severity}
     */
    @Override
    public AuditConfigurationModel getConfigurationModel() {
        AuditConfigurationModel model = new AuditConfigurationModel();
        if (this.configurationFile == null || !this.configurationFile.isFile()) {
            return model;
        }
        Properties props = new Properties();
        try (Reader r = Files.newBufferedReader(this.configurationFile.toPath(), StandardCharsets.UTF_8)) {
            props.load(r);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String id : new TreeSet<>(props.stringPropertyNames())) {
            String[] v = props.getProperty(id).split(",");
            if (v.length != 2) {
                throw new IllegalArgumentException(this.configurationFile + ": '" + id + "' is not 'enabled,severity'");
            }
            model.add(new AuditRule(id, AuditSeverity.valueOf(v[1].trim()), Boolean.parseBoolean(v[0].trim())));
        }
        return model;
    }

    @Override
    public void apply(AuditConfigurationModel model) {
        this.appliedModel = model;
    }

    /**
     * @return the configuration the audit runs with, null before the first {@link #apply}
     */
    public AuditConfigurationModel getAppliedModel() {
        return this.appliedModel;
    }
}
