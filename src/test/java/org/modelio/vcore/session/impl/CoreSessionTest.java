package org.modelio.vcore.session.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.model.api.MTools;
import org.modelio.vcore.session.api.model.change.IElementDeletedEvent;
import org.modelio.vcore.session.api.model.change.IElementMovedEvent;
import org.modelio.vcore.session.api.model.change.IModelChangeEvent;
import org.modelio.vcore.session.api.transactions.ITransaction;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Drives the core session the way the later-version parts do: transactions, change listeners, model tools.
 */
public class CoreSessionTest {
    private ModelStore store;

    private CoreSession session;

    private final List<IModelChangeEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        this.store = new ModelStore();
        this.session = new CoreSession(this.store);
        this.session.getModelChangeSupport().addModelChangeListener(this.events::add);
    }

    private Package newPackage(String name) {
        Package p = this.store.create(Package.class);
        p.setName(name);
        return p;
    }

    @Test
    public void committedCreationsAreToldAndRolledBackOnesDisappear() {
        Package p;
        Class c;
        try (ITransaction t = this.session.getTransactionSupport().createTransaction("create")) {
            p = newPackage("p");
            c = this.store.create(Class.class);
            c.setOwner(p);
            t.commit();
        }
        assertEquals(1, this.events.size());
        assertEquals(2, this.events.get(0).getCreationEvents().size());
        assertTrue(this.events.get(0).getCreationEvents().contains(c));
        assertTrue(this.session.isDirty());

        String uuid;
        try (ITransaction t = this.session.getTransactionSupport().createTransaction("not committed")) {
            uuid = this.store.create(Class.class).getUuid();
            assertTrue(this.session.getTransactionSupport().hasCurrentTransaction());
        }
        assertNull(this.session.getModel().findById(c.getMClass(), uuid));
        assertEquals(1, this.events.size());
        assertSame(p, this.session.getModel().findByRef(new org.modelio.vcore.smkernel.mapi.MRef(p)));
    }

    @Test
    public void deletionsAndMovesTellTheFormerOwner() {
        Package p1;
        Package p2;
        Class moved;
        Class deleted;
        try (ITransaction t = this.session.getTransactionSupport().createTransaction("create")) {
            p1 = newPackage("p1");
            p2 = newPackage("p2");
            moved = this.store.create(Class.class);
            moved.setOwner(p1);
            deleted = this.store.create(Class.class);
            deleted.setOwner(p1);
            t.commit();
        }
        try (ITransaction t = this.session.getTransactionSupport().createTransaction("change")) {
            moved.setOwner(p2);
            deleted.delete();
            t.commit();
        }
        IModelChangeEvent ev = this.events.get(1);
        assertEquals(1, ev.getMoveEvents().size());
        IElementMovedEvent m = ev.getMoveEvents().get(0);
        assertSame(moved, m.getMovedElement());
        assertSame(p1, m.getOldParent());
        assertSame(p2, m.getNewParent());
        assertEquals(1, ev.getDeleteEvents().size());
        IElementDeletedEvent d = ev.getDeleteEvents().get(0);
        assertSame(deleted, d.getDeletedElement());
        assertSame(p1, d.getOldParent());
        assertEquals(Collections.singleton((MObject) deleted), ev.getRootDeletionEvents());
    }

    @Test
    public void namerNumbersTheNamesTakenInTheOwner() {
        try (ITransaction t = this.session.getTransactionSupport().createTransaction("create")) {
            Package p = newPackage("p");
            Class first = this.store.create(Class.class);
            first.setOwner(p);
            first.setName(MTools.get(first).getNamer().getUniqueName(first));
            Class second = this.store.create(Class.class);
            second.setOwner(p);
            second.setName(MTools.get(second).getNamer().getUniqueName(second));
            assertEquals("Class", first.getName());
            assertEquals("Class1", second.getName());
            t.commit();
        }
    }
}
