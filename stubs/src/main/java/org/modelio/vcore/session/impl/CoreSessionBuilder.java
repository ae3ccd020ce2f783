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

    private ModelStore store;

    private boolean forMigration;

    public CoreSessionBuilder withMetamodel(SmMetamodel mm) {
        this.metamodel = mm;
        return this;
    }

    public CoreSessionBuilder withStore(ModelStore aStore) {
        this.store = aStore;
        return this;
    }

    /**
     * The session will be used to migrate a repository to another metamodel.
     */
    public CoreSessionBuilder forMetamodelMigration() {
        this.forMigration = true;
        return this;
    }

    public boolean isForMetamodelMigration() {
        return this.forMigration;
    }

    public CoreSession build() {
        ModelStore s = this.store != null ? this.store : new ModelStore();
        return this.metamodel != null ? new CoreSession(s, this.metamodel) : new CoreSession(s);
    }
}
