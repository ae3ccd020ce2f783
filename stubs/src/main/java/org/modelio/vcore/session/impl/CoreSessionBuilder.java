/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.impl;

import org.modelio.metamodel.mem.ModelStore;
import org.modelio.vcore.smkernel.meta.SmMetamodel;

/**
 * Builds a {@link CoreSession}.
 */
public class CoreSessionBuilder {
    private SmMetamodel metamodel;

    public CoreSessionBuilder withMetamodel(SmMetamodel mm) {
        this.metamodel = mm;
        return this;
    }

    /**
     * The session will be used to migrate a repository to another metamodel.
     */
    public CoreSessionBuilder forMetamodelMigration() {
        return this;
    }

    public CoreSession build() {
        ModelStore s = new ModelStore();
        return this.metamodel != null ? new CoreSession(s, this.metamodel) : new CoreSession(s);
    }
}
