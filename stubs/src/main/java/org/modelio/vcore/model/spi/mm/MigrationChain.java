/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;

/**
 * The ordered steps that migrate a repository from a source metamodel to a target one.
 */
public class MigrationChain {
    private final MetamodelVersionDescriptor source;

    private final MetamodelVersionDescriptor target;

    private final List<MigrationStepGroup> steps = new ArrayList<>();

    private boolean successful;

    /**
     * @param source the metamodel of the data
     * @param target the metamodel to migrate to
     * @param successful true if the steps lead to the target
     */
    public MigrationChain(MetamodelVersionDescriptor source, MetamodelVersionDescriptor target, boolean successful) {
        this.source = source;
        this.target = target;
        this.successful = successful;
    }

    /**
     * Adds a step; the chain then leads to the target.
     * @return this
     */
    public MigrationChain add(MigrationStepGroup step) {
        this.steps.add(step);
        this.successful = true;
        return this;
    }

    public List<MigrationStepGroup> getSteps() {
        return Collections.unmodifiableList(this.steps);
    }

    public MetamodelVersionDescriptor getSource() {
        return this.source;
    }

    public MetamodelVersionDescriptor getTarget() {
        return this.target;
    }

    /**
     * @return true if a way to the target metamodel was found
     */
    public boolean isSuccessful() {
        return this.successful;
    }

    /**
     * @return true if there is nothing to migrate
     */
    public boolean isNoopMigrationChain() {
        return this.successful && this.steps.isEmpty();
    }
}
