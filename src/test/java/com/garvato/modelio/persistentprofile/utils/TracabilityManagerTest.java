/*
 * Builds an in-memory store holding a module component, its profile and a Tracability stereotype
 * with a Tracability.Type tag type. It then constructs the PersistentProfile module over a context
 * on that store and adds trace dependencies between two classes inside committed transactions. The
 * tests check that an identical second trace is not added, which stereotypes a trace carries, and
 * that lookups match only the trace type and the source given.
 */
package com.garvato.modelio.persistentprofile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.persistentprofile.impl.PersistentProfileModule;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleContext;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Class;

/**
 * Trace links of the PersistentProfile module (org.modelio API), with the module's main class
 * started over an in-memory model holding the profiles the traces use.
 */
public class TracabilityManagerTest {

    private ModelStore store = new ModelStore();

    private MemModelingSession session = new MemModelingSession(this.store);

    private Class order;

    private Class table;

    /**
     * Makes a module component with the given name and a version, a profile owned by it, and a
     * stereotype on Dependency in that profile; the three are linked only through these owner
     * links.
     */
    private Stereotype stereotype(String module, String name) {
        ModuleComponent mc = this.store.create(ModuleComponent.class);
        mc.setName(module);
        mc.setVersion("1.0.00");
        Profile profile = this.store.create(Profile.class);
        profile.setOwnerModule(mc);
        Stereotype st = this.store.create(Stereotype.class);
        st.setName(name);
        st.setBaseClassName("Dependency");
        st.setOwner(profile);
        return st;
    }

    @Before
    public void startModule() {
        Stereotype tracability = stereotype("PersistentProfile", "Tracability");
        TagType type = this.store.create(TagType.class);
        type.setName("Tracability.Type");
        type.setOwnerStereotype(tracability);
        MemModelioServices services = new MemModelioServices(this.store);
        // The module component is taken from the stereotype's profile, the same PersistentProfile
        // component made above, and the session is built over the same store, so traces the module
        // creates land where the tests read them.
        new PersistentProfileModule(new MemModuleContext(this.session, services, tracability.getOwner().getOwnerModule(),
                Paths.get("."), Paths.get(".")));
        // The two classes have no owner; they serve only as source and target of traces.
        this.order = this.store.create(Class.class);
        this.order.setName("Order");
        this.table = this.store.create(Class.class);
        this.table.setName("ORDERS");
    }

    @Test
    public void aTraceIsAddedOncePerTypeAndTarget() {
        try (ITransaction t = this.session.createTransaction("trace")) {
            TracabilityManager.addTrace(this.order, this.table, "table");
            TracabilityManager.addTrace(this.order, this.table, "table");
            t.commit();
        }
        // Two calls with the same type and target leave one dependency.
        assertEquals(1, this.order.getDependsOnDependency().size());
        Dependency trace = this.order.getDependsOnDependency().get(0);
        assertTrue(trace.isStereotyped("ModelerModule", "trace"));
        assertTrue(trace.isStereotyped("PersistentProfile", "Tracability"));
        assertTrue(TracabilityManager.hasTrace(this.order, "table"));
        // getElement follows the trace of the given type from its source and returns its target.
        assertSame(this.table, TracabilityManager.getElement(this.order, "table"));
    }

    @Test
    public void tracesOfAnotherTypeAreNotFound() {
        try (ITransaction t = this.session.createTransaction("trace")) {
            TracabilityManager.addTrace(this.order, this.table, "table");
            t.commit();
        }
        // A trace is found only by the type it was added with; for any other type getElement
        // answers null.
        assertFalse(TracabilityManager.hasTrace(this.order, "view"));
        assertNull(TracabilityManager.getElement(this.order, "view"));
        // Traces go one way: the target holds no trace back to its source.
        assertFalse(TracabilityManager.hasTrace(this.table, "table"));
    }
}
