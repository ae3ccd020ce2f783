/*
 * Both tests deploy and start the UPDM and DODAF modules from their folders over a fresh in-memory
 * store, then build a small model inside one committed transaction. The first test takes the first
 * property page the deployer registered and draws it into an SWT shell for a stereotyped Instance.
 * It then pairs each label text with the control beside it and checks what kind of widget each
 * field is. The second test drives a DependencyFieldData directly. It checks that setting which
 * functions affect one item adds a link, and leaves the link a function already has to another
 * item in place.
 */
package com.garvato.modelio.dodaf.handler.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.Package;

/**
 * The DoDAF property page of a UPDM element, with the UPDM and DoDAF modules deployed from their
 * folders: a field for each property of the element's stereotype (a formatted text as a text), and
 * the dependency fields every UPDM element has.
 */
public class FormPropertyPanelTest {
    /**
     * Each test gets a fresh folder for the deployer's working files, and the folder is removed
     * after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsThePropertiesAndDependenciesOfAUPDMElement() throws Exception {
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        // The deployer works under the temporary folder, so nothing it writes carries over from
        // one test to the next.
        MemModuleDeployer deployer = new MemModuleDeployer(session, new MemModelioServices(store), this.folder.getRoot().toPath());
        // Each module is started right after it is deployed, so its stereotypes exist before the
        // transaction below applies the UPDM ones.
        deployer.deploy(moduleFolder("src/main/later-module/UPDM")).getLifeCycleHandler().start();
        deployer.deploy(moduleFolder("src/main/later-module/DODAF")).getLifeCycleHandler().start();
        Instance migration;
        // The model is built and committed before the panel is asked about it, so the panel only
        // ever reads committed elements.
        try (ITransaction t = session.createTransaction("Model")) {
            Package root = store.create(Package.class);
            root.setName("Architecture");
            migration = store.create(Instance.class);
            migration.setName("Migration");
            migration.setOwner(root);
            // The field labels checked below, goal and startDate, are expected to come from the
            // properties of this ActualProject stereotype.
            migration.addStereotype("UPDM", "ActualProject");
            t.commit();
        }
        // The cast throws ClassCastException if the first registered page is not a
        // FormPropertyPanel.
        FormPropertyPanel panel = (FormPropertyPanel) deployer.getPropertyPages().get(0);
        assertTrue(panel.isRelevantFor(migration));
        // The shell lives on the default display and is disposed in finally, so a failing
        // assertion still closes it.
        Shell shell = new Shell(Display.getDefault());
        try {
            // The panel's widgets are created in the shell first, then filled from the input, and
            // only after that is the widget tree walked.
            panel.createPanel(shell);
            panel.setInput(migration);
            // A LinkedHashMap keeps the fields in the order the walk found them, so the message on
            // the next assertion lists them as laid out.
            Map<String, Control> fields = new LinkedHashMap<>();
            collect(shell, fields);
            assertTrue(fields.toString(), fields.get("goal") instanceof Text);
            assertTrue(fields.containsKey("startDate"));
            // getClass must equal the SWT List exactly, not a subclass. The class is written in
            // full because java.util.List is also imported.
            assertEquals(org.eclipse.swt.widgets.List.class, fields.get("Standard").getClass());
            assertEquals(org.eclipse.swt.widgets.List.class, fields.get("ActualPropertySet").getClass());
            assertEquals(org.eclipse.swt.widgets.List.class, fields.get("PropertySet").getClass());
        } finally {
            shell.dispose();
        }
    }

    @Test
    public void theFunctionsAffectingAnItemAreEditedWithoutTouchingTheirOtherLinks() throws Exception {
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        MemModuleDeployer deployer = new MemModuleDeployer(session, new MemModelioServices(store), this.folder.getRoot().toPath());
        deployer.deploy(moduleFolder("src/main/later-module/UPDM")).getLifeCycleHandler().start();
        deployer.deploy(moduleFolder("src/main/later-module/DODAF")).getLifeCycleHandler().start();
        // The stereotype is looked up on the Dependency metaclass only after both modules have
        // started, so it can be found when the model is built.
        Stereotype affects = session.getMetamodelExtensions().getStereotype("UPDM", "AffectedFunctions", store.getMetamodel().getMClass(Dependency.class));
        Class fuel;
        Class water;
        Activity refuel;
        try (ITransaction t = session.createTransaction("Model")) {
            Package root = store.create(Package.class);
            root.setName("Resources");
            fuel = store.create(Class.class);
            fuel.setName("Fuel");
            fuel.setOwner(root);
            fuel.addStereotype("UPDM", "ResourceInteractionItem");
            water = store.create(Class.class);
            water.setName("Water");
            water.setOwner(root);
            water.addStereotype("UPDM", "ResourceInteractionItem");
            refuel = store.create(Activity.class);
            refuel.setName("Refuel");
            refuel.setOwner(root);
            refuel.addStereotype("UPDM", "Function");
            // Refuel starts with one AffectedFunctions link to Water. The edit on Fuel below must
            // leave this link alone.
            session.getModel().createDependency(refuel, water, affects);
            t.commit();
        }
        // the field of Fuel lists the functions whose AffectedFunctions links end on it
        DependencyFieldData field = new DependencyFieldData(fuel, affects, "Function", true, "*", null);
        // Setting the value to [Refuel] should add one Refuel-to-Fuel link through the affects
        // stereotype.
        field.setValue(new ArrayList<>(List.of(refuel)));

        assertEquals(List.of(refuel), field.getValue());
        // Two links, Refuel to Water and Refuel to Fuel. One would mean the edit replaced the old
        // link, and three would mean a duplicate.
        assertEquals(2, refuel.getDependsOnDependency().size());
        // A new field built on Water reads the model again and must still find Refuel.
        assertEquals(List.of(refuel), new DependencyFieldData(water, affects, "Function", true, "*", null).getValue());
    }

    /** Each field's label text, with the control beside it. */
    private static void collect(Composite parent, Map<String, Control> fields) {
        // The children are read once, so the first control can be compared with the others by
        // position.
        Control[] children = parent.getChildren();
        for (Control c : children) {
            // Only a Label that is the first of at least two siblings counts, and its control is
            // taken as the second sibling. A composite holding label, text and button gives one
            // entry, label to text. Any other label is ignored, and a repeated label text
            // overwrites the earlier entry.
            if (c instanceof Label && children.length > 1 && children[0] == c) {
                fields.put(((Label) c).getText(), children[1]);
            } else if (c instanceof Composite) {
                collect((Composite) c, fields);
            }
        }
    }

    /** The module folder, from the project root or from the bundle module (Maven's basedir). */
    private static Path moduleFolder(String path) {
        // "." is tried before "..", so a folder under the project root wins when both exist.
        for (String base : new String[] { ".", ".." }) {
            if (Files.isDirectory(Paths.get(base, path))) {
                return Paths.get(base, path);
            }
        }
        throw new IllegalStateException("module folder not found: " + path);
    }
}
