/*
 * Checks how UPDMPropertyFieldData reads and writes a stereotype's property on a class of an
 * in-memory UPDM project, which is rebuilt before each test. A read with no stored value returns
 * the definition's default and creates nothing. The first write creates one TypedPropertyTable,
 * named by the stereotype's UUID and typed by its defined table, and later writes reuse that
 * table. A value of the wrong type leaves the model untouched.
 */
package com.garvato.modelio.updm.handlers.propertypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.updm.UPDMProject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.metamodel.uml.statik.Class;

/**
 * The UPDM properties of an element, read and written as the DoDAF/MODAF property pages do it.
 */
public class UPDMPropertyFieldDataTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private UPDMProject project;

    @Before
    public void open() throws Exception {
        // The project keeps its module folders under the temporary root, so each test starts from
        // a fresh store.
        this.project = new UPDMProject(this.tmp.getRoot().toPath());
    }

    @Test
    public void theFirstValueCreatesThePropertyTableOfTheStereotype() throws Exception {
        Class migration = this.project.createElement("Migration", this.project.actualProject);
        UPDMPropertyFieldData date = new UPDMPropertyFieldData(migration, this.project.startDate);
        assertEquals("startDate", date.getName());
        // Nothing has been written yet, so the value is the definition's default, and the next
        // line confirms that reading created no table.
        assertEquals("2030-01-01T00:00:00Z", date.getValue());
        assertTrue(migration.getProperties().isEmpty());

        date.setValue("2025-03-03T09:00:00+01:00");
        // A second field object on the same element writes goal; the size check below shows that
        // both writes share one table.
        new UPDMPropertyFieldData(migration, this.project.goal).setValue("Move the data centre");

        assertEquals(1, migration.getProperties().size());
        TypedPropertyTable table = (TypedPropertyTable) migration.getProperties().get(0);
        // The table is found by the stereotype's UUID in text form, not by the stereotype's name.
        assertEquals(this.project.actualProject.getUuid().toString(), table.getName());
        assertSame(this.project.actualProject.getDefinedTable(), table.getType());
        assertEquals("2025-03-03T09:00:00+01:00", table.getProperty(this.project.startDate));
        // The date is stored as the exact text given, offset included, and read back unchanged.
        assertEquals("2025-03-03T09:00:00+01:00", date.getValue());
        assertEquals("Move the data centre", new UPDMPropertyFieldData(migration, this.project.goal).getValue());
    }

    @Test
    public void anElementOfASubStereotypeKeepsItsOwnTable() throws Exception {
        Class reorganisation = this.project.createElement("Reorganisation", this.project.organizationalProject);
        // goal is defined in ActualProject's table, yet the table created here is named by the
        // sub-stereotype applied to the element.
        new UPDMPropertyFieldData(reorganisation, this.project.goal).setValue("One team per site");

        TypedPropertyTable table = (TypedPropertyTable) reorganisation.getProperties().get(0);
        assertEquals(this.project.organizationalProject.getUuid().toString(), table.getName());
        assertEquals("One team per site", table.getProperty(this.project.goal));
    }

    /**
     * A date field takes only text: any other value is refused by the write, which is logged and
     * dropped with its transaction.
     */
    @Test
    public void aWrongValueChangesNothing() throws Exception {
        Class migration = this.project.createElement("Migration", this.project.actualProject);
        // An Integer instead of the String a date field takes.
        new UPDMPropertyFieldData(migration, this.project.startDate).setValue(Integer.valueOf(2025));

        assertTrue(migration.getProperties().isEmpty());
        // Searches the whole store, so no table was left anywhere, not only on this element.
        assertTrue(this.project.store.findByClass(TypedPropertyTable.class, true).isEmpty());
    }
}
