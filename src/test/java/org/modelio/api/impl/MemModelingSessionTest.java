package org.modelio.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.modelio.api.model.IModelingSession;
import org.modelio.api.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.modelio.model.InvalidTransactionException;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Drives the in-memory session the way a module does: through its module context, in transactions.
 */
public class MemModelingSessionTest {
    /**
     * A module with neither peer nor life cycle handler: only its context is used.
     */
    private static class DemoModule extends AbstractJavaModule {
        DemoModule(IModuleContext context) {
            super(context);
        }

        @Override
        public IPeerModule getPeerModule() {
            return null;
        }

        @Override
        public IModuleLifeCycleHandler getLifeCycleHandler() {
            return null;
        }
    }

    private ModelStore store;

    private DemoModule module;

    /**
     * The "Demo" module's profile defines the stereotype "Entity" on classes, with a tag type "persistent".
     */
    @Before
    public void setUp() {
        this.store = new ModelStore();
        MemModelingSession session = new MemModelingSession(this.store);
        ModuleComponent component = this.store.create(ModuleComponent.class);
        component.setName("Demo");
        component.setVersion("1.0.0");
        Profile profile = this.store.create(Profile.class);
        profile.setName("DemoProfile");
        profile.setOwnerModule(component);
        Stereotype entity = this.store.create(Stereotype.class);
        entity.setName("Entity");
        entity.setBaseClassName("Class");
        entity.setOwner(profile);
        TagType persistent = this.store.create(TagType.class);
        persistent.setName("persistent");
        persistent.setOwnerStereotype(entity);
        this.module = new DemoModule(new MemModuleContext(session, new MemModelioServices(this.store), component, Paths.get("res"), Paths.get("project")));
    }

    @Test
    public void createsInATransactionReadsBackAndRollsBack() throws Exception {
        IModelingSession session = this.module.getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();
        Package pkg;
        Class customer;
        try (ITransaction t = session.createTransaction("Create the domain")) {
            pkg = model.createPackage();
            pkg.setName("Domain");
            customer = model.createClass("Customer", pkg, "Demo", "Entity");
            TagType persistent = session.getMetamodelExtensions().getTagType("Demo", "persistent", customer.getMClass());
            model.createTaggedValue(persistent, customer);
            customer.putTagValue(persistent, "yes");
            t.commit();
        }

        assertEquals("Demo", this.module.getName());
        assertEquals(1, this.module.getVersion().getMajorVersion());
        assertSame(session, ModelingSessionRegistry.getSession(customer));
        assertTrue(session.findByClass(Package.class).contains(pkg));
        assertEquals(1, session.findByAtt(Class.class, "Name", "Customer").size());
        assertEquals(1, pkg.getOwnedElement().size());
        assertSame(customer, pkg.getOwnedElement().get(0));
        assertTrue(customer.isStereotyped("Demo", "Entity"));
        assertEquals(1, customer.getTag().size());
        assertEquals("yes", customer.getTagValue("Demo", "persistent"));

        try (ITransaction t = session.createTransaction("Rename and add")) {
            customer.setName("Client");
            model.createClass("Order", pkg, "Demo", "Entity");
            t.rollback();
        }

        assertEquals("Customer", customer.getName());
        assertEquals(1, pkg.getOwnedElement().size());
        assertTrue(session.findByAtt(Class.class, "Name", "Order").isEmpty());
        assertEquals("yes", customer.getTagValue("Demo", "persistent"));
    }

    @Test
    public void nestedTransactionsUndoTogetherAndCommitInOrder() {
        IModelingSession session = this.module.getModelingSession();
        List<MObject> created = new ArrayList<>();
        session.addModelListener((s, event) -> created.addAll(event.getCreationEvents()));

        try (ITransaction outer = session.createTransaction("outer")) {
            try (ITransaction inner = session.createTransaction("inner")) {
                session.getModel().createPackage().setName("Inner");
                try {
                    outer.commit();
                    fail("the outer transaction committed while the inner one was open");
                } catch (InvalidTransactionException e) {
                    // expected
                }
                inner.commit();
            }
            // closed without commit: rolled back, with what the inner transaction committed
        }
        assertTrue(session.findByClass(Package.class).isEmpty());
        assertTrue(created.isEmpty());

        try {
            session.getModel().createDependency(session.getModel().createPackage(), session.getModel().createPackage(), "Demo", "Entity");
            fail("a class stereotype was applied to a dependency");
        } catch (ExtensionNotFoundException e) {
            // expected: "Entity" applies to classes only
        }

        try (ITransaction t = session.createTransaction("commit")) {
            session.getModel().createPackage().setName("Kept");
            t.commit();
        }
        assertEquals(1, created.size());
        assertEquals("Kept", created.get(0).getName());
        assertNull(session.getMetamodelExtensions().getStereotype("Other", "Entity", this.store.getMetamodel().getMClass(Class.class)));
    }
}
