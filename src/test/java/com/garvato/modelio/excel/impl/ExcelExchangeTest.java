/*
 * One ExcelExchange module is deployed and started once for the whole class. It shares a static
 * store, session and description note type with every test. Each test builds its own package or
 * dictionary, exports it through the peer module with a named table template, and reads or edits
 * the .xlsx with Apache POI. The test then imports the workbook back and checks the model. The
 * message boxes an import opens are closed by a repeating display timer, and their label texts are
 * returned for assertions. Every test uses its own element names, so the workbook files in the
 * shared temporary folder don't overwrite each other.
 */
package com.garvato.modelio.excel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleDeployer;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.analyst.AnalystPropertyTable;
import org.modelio.metamodel.analyst.Dictionary;
import org.modelio.metamodel.analyst.Term;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.behavior.usecaseModel.UseCase;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyEnumerationLitteral;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.statik.Package;

/**
 * The ExcelExchange module deployed from its folder over an in-memory model and started as its
 * host does; export and import run through its peer service. One module serves every test:
 * the use case table binds the session's extensions once.
 */
public class ExcelExchangeTest {
    /**
     * A class rule gives one folder for all tests, removed after the last one. Every exported
     * workbook lands in it side by side.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The store, session and module are set up once in startModule and shared by every test. No
     * test depends on another, since each creates its own elements.
     */
    private static ModelStore store;

    private static MemModelingSession session;

    private static ExcelExchangeModule module;

    /**
     * The note type holds each use case's description text. Its uuid is what the export writes as
     * the comment on the description header.
     */
    private static NoteType description;

    @BeforeClass
    public static void startModule() throws Exception {
        store = new ModelStore();
        session = new MemModelingSession(store);
        MemModelioServices services = new MemModelioServices(store);
        // The note type is resolved through the session's metamodel extensions before the module
        // is deployed.
        description = session.getMetamodelExtensions().getNoteType("ModelerModule", "description", null);
        // The cast assumes the module deployed from the folder is an ExcelExchangeModule. If it
        // isn't, every test fails in setup.
        module = (ExcelExchangeModule) new MemModuleDeployer(session, services, tmp.getRoot().toPath()).deploy(moduleFolder().toPath());
        // start reports success as a boolean, and a false result stops the whole class here.
        assertTrue(module.getLifeCycleHandler().start());
    }

    /** The module folder, from the project root or from the bundle module (Maven's basedir). */
    private static File moduleFolder() {
        // "." is checked before "..", so running from the project root takes precedence.
        for (String base : new String[] { ".", ".." }) {
            File f = new File(base, "src/main/later-module/ExcelExchange");
            if (f.isDirectory()) {
                return f;
            }
        }
        throw new IllegalStateException("module folder not found");
    }

    /**
     * The package and its use cases are created in one transaction, each use case with the
     * description "<name> text". For example, shop("Sales", "Order", "Pay") gives Order with
     * "Order text" and Pay with "Pay text". The package is returned after the commit.
     */
    private static Package shop(String name, String... useCases) throws Exception {
        try (ITransaction t = session.createTransaction("model")) {
            Package p = store.create(Package.class);
            p.setName(name);
            for (String u : useCases) {
                session.getModel().createUseCase(u, p).putNoteContent(description, u + " text");
            }
            t.commit();
            return p;
        }
    }

    private static List<String> names(Package p) {
        List<String> ret = new ArrayList<>();
        // The names come back in owned-element order, and the tests compare them as ordered lists
        // after an import.
        for (UseCase u : p.getOwnedElement(UseCase.class)) {
            ret.add(u.getName());
        }
        return ret;
    }

    private static File export(Package p) {
        // The file is named after the package in the shared folder. Only the path is built here,
        // and exportFile does the writing.
        File f = new File(tmp.getRoot(), p.getName() + ".xlsx");
        module.getPeerModule().exportFile(p, f.getPath(), "UseCaseTable");
        return f;
    }

    /**
     * Runs the job on the user interface thread, closing the message boxes it opens; returns their
     * texts.
     */
    private static List<String> closingDialogs(Runnable job) {
        // The timer runs on the event loop of this display, and the job runs on the same thread.
        // So the closer fires only while the job is pumping events, for example inside a modal
        // message box's loop.
        final Display display = Display.getDefault();
        final List<String> texts = new ArrayList<>();
        Runnable closer = new Runnable() {
            @Override
            public void run() {
                for (Shell shell : display.getShells()) {
                    // Only visible, undisposed shells are read and closed, so shells that are
                    // hidden or already disposed are passed over.
                    if (!shell.isDisposed() && shell.isVisible()) {
                        collect(shell, texts);
                        shell.close();
                    }
                }
                // The closer schedules itself again, so a second or later dialog opened by the
                // same job is also closed, within about 100 ms.
                display.timerExec(100, this);
            }
        };
        display.timerExec(100, closer);
        try {
            job.run();
        } finally {
            // A delay of -1 cancels the pending timer. Doing this in finally means the closer
            // cannot fire in a later test, even when the job throws.
            display.timerExec(-1, closer);
        }
        // An empty list means the job opened no message box, or only shells with no text labels.
        return texts;
    }

    private static void collect(Control control, List<String> texts) {
        // Labels with empty text are left out, so the list holds only readable messages.
        if (control instanceof Label && !((Label) control).getText().isEmpty()) {
            texts.add(((Label) control).getText());
        }
        // Composites are searched depth-first, so labels come out in widget-tree order.
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                collect(child, texts);
            }
        }
    }

    @Test
    public void exportWritesWorkbookThatPoiReadsBack() throws Exception {
        Package p = shop("Sales", "Order", "Pay");
        File f = export(p);
        try (FileInputStream in = new FileInputStream(f); Workbook wb = WorkbookFactory.create(in)) {
            XSSFWorkbook x = (XSSFWorkbook) wb;
            // The "Table Template" custom property records which template wrote the workbook. The
            // test importRefusesAWorkbookWithoutTemplate shows that import refuses a workbook
            // without it.
            assertEquals("UseCaseTable", x.getProperties().getCustomProperties().getProperty("Table Template").getLpwstr());
            assertEquals("Modelio", x.getProperties().getCoreProperties().getCreator());
            assertEquals("Parameters", wb.getSheetName(0));
            // VERY_HIDDEN keeps the Parameters sheet out of Excel's unhide list, so a user editing
            // the data does not see it.
            assertEquals(SheetVisibility.VERY_HIDDEN, wb.getSheetVisibility(0));
            Sheet sheet = wb.getSheet("Sales");
            assertEquals("Name", sheet.getRow(0).getCell(0).getStringCellValue());
            // Row 0 is the header, Name, summary and description in that order. Data rows start at
            // index 1.
            assertEquals("summary", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("description", sheet.getRow(0).getCell(2).getStringCellValue());
            // Header comments carry uuids: the description column's comment holds the note type's
            // uuid, and the Name header holds the exported package's uuid.
            assertEquals(description.getUuid(), sheet.getRow(0).getCell(2).getCellComment().getString().getString());
            assertEquals(p.getUuid(), sheet.getRow(0).getCell(0).getCellComment().getString().getString());
            Row order = sheet.getRow(1);
            assertEquals("Order", order.getCell(0).getStringCellValue());
            assertEquals("Order text", order.getCell(2).getStringCellValue());
            // Each data row's Name cell carries its use case's uuid.
            // importAppliesEditsAndDeletesMissingRows relies on this: a row renamed in the sheet
            // updates the same use case.
            assertEquals(p.getOwnedElement(UseCase.class).get(0).getUuid(), order.getCell(0).getCellComment().getString().getString());
            assertEquals("Pay", sheet.getRow(2).getCell(0).getStringCellValue());
            // The rows are written as exactly one Excel table object on the sheet.
            assertEquals(1, x.getSheet("Sales").getTables().size());
        }
    }

    @Test
    public void importRecreatesTheElementsOfTheWorkbook() throws Exception {
        Package p = shop("Stock", "Receive", "Ship");
        File f = export(p);
        try (ITransaction t = session.createTransaction("delete")) {
            // The owned list is copied first, because deleting a use case changes the list being
            // iterated.
            for (UseCase u : new ArrayList<>(p.getOwnedElement(UseCase.class))) {
                u.delete();
            }
            t.commit();
        }
        assertTrue(names(p).isEmpty());

        // The rows still carry the uuids of deleted use cases. Import must recreate both elements
        // from the names and texts in the sheet.
        closingDialogs(() -> module.getPeerModule().importFile(p, f.getPath()));

        assertEquals(List.of("Receive", "Ship"), names(p));
        // Recreation keeps row order, so Ship is at index 1 with its description restored.
        assertEquals("Ship text", p.getOwnedElement(UseCase.class).get(1).getNoteContent(description));
    }

    @Test
    public void importAppliesEditsAndDeletesMissingRows() throws Exception {
        Package p = shop("Billing", "Invoice", "Refund", "Remind");
        // Invoice is kept to check later that the import edits this same object rather than
        // replacing it.
        UseCase invoice = p.getOwnedElement(UseCase.class).get(0);
        File f = export(p);
        try (FileInputStream in = new FileInputStream(f); Workbook wb = WorkbookFactory.create(in)) {
            Sheet sheet = wb.getSheet("Billing");
            // Row 1 is Invoice, and column 2 is its description. Row 3 is Remind, and removing it
            // leaves the row empty in the sheet.
            sheet.getRow(1).getCell(0).setCellValue("Invoice customer");
            sheet.getRow(1).getCell(2).setCellValue("Sent monthly");
            sheet.removeRow(sheet.getRow(3));
            try (FileOutputStream out = new FileOutputStream(f)) {
                wb.write(out);
            }
        }

        closingDialogs(() -> module.getPeerModule().importFile(p, f.getPath()));

        // Remind is gone because its row was removed, and Invoice keeps its place under the new
        // name.
        assertEquals(List.of("Invoice customer", "Refund"), names(p));
        // isValid shows that Invoice was edited in place, not deleted and created again.
        assertTrue(invoice.isValid());
        assertEquals("Sent monthly", invoice.getNoteContent(description));

        // the same workbook again: nothing to change, which the module tells
        List<String> dialogs = closingDialogs(() -> module.getPeerModule().importFile(p, f.getPath()));
        // The message is matched word for word. A changed wording in the module fails this test.
        assertTrue(dialogs.toString(), dialogs.contains("The import made no change to the model."));
        assertEquals(List.of("Invoice customer", "Refund"), names(p));
    }

    @Test
    public void importSkipsACellBesideTheTable() throws Exception {
        Package p = shop("Travel", "Book");
        UseCase book = p.getOwnedElement(UseCase.class).get(0);
        File f = export(p);
        try (FileInputStream in = new FileInputStream(f); Workbook wb = WorkbookFactory.create(in)) {
            Sheet sheet = wb.getSheet("Travel");
            // Row 1 column 2 is Book's description, a header column, so this edit must go through.
            sheet.getRow(1).getCell(2).setCellValue("Book a flight");
            // a remark typed in a column that has no header
            sheet.getRow(1).createCell(10).setCellValue("to check");
            try (FileOutputStream out = new FileOutputStream(f)) {
                wb.write(out);
            }
        }

        closingDialogs(() -> module.getPeerModule().importFile(p, f.getPath()));

        // The extra cell in column 10 does not stop the row's description from being applied.
        assertEquals("Book a flight", book.getNoteContent(description));
    }

    @Test
    public void importRefusesAnElementOfAnotherKind() throws Exception {
        // The workbook is exported from a package and then imported into a Dictionary, a different
        // element kind.
        File f = export(shop("Desk", "Help"));
        Dictionary dictionary;
        try (ITransaction t = session.createTransaction("dictionary")) {
            dictionary = store.create(Dictionary.class);
            dictionary.setName("Terms");
            t.commit();
        }

        List<String> dialogs = closingDialogs(() -> module.getPeerModule().importFile(dictionary, f.getPath()));

        // Besides the message, the dictionary must stay empty, so the refusal happens before any
        // term is created.
        assertTrue(dialogs.toString(), dialogs.contains("The tables of this workbook can only be imported into an element of type Package."));
        assertTrue(dictionary.getOwnedTerm().isEmpty());
    }

    @Test
    public void importRefusesAWorkbookWithoutTemplate() throws Exception {
        Package p = shop("Plain", "Keep");
        File f = new File(tmp.getRoot(), "plain.xlsx");
        // The workbook has neither the Parameters sheet nor the "Table Template" property, only a
        // Name header and one row.
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            Sheet sheet = wb.createSheet("Plain");
            sheet.createRow(0).createCell(0).setCellValue("Name");
            sheet.createRow(1).createCell(0).setCellValue("Other");
            wb.write(out);
        }

        List<String> dialogs = closingDialogs(() -> module.getPeerModule().importFile(p, f.getPath()));

        assertTrue(dialogs.toString(), dialogs.contains("The workbook names no table template known to the module."));
        // Keep is neither deleted nor joined by Other, so the refused import left the package as
        // it was.
        assertEquals(List.of("Keep"), names(p));
    }

    @Test
    public void exportWithAnUnknownTemplateWritesNothing() throws Exception {
        Package p = shop("Nothing", "One");
        File f = new File(tmp.getRoot(), "nothing.xlsx");
        // An unknown template name must not create the file. Any exception from exportFile would
        // fail the test, so the call must also not throw.
        module.getPeerModule().exportFile(p, f.getPath(), "NoSuchTable");
        assertFalse(f.exists());
    }

    @Test
    public void analystTableRoundTripCreatesEditsAndDeletesTerms() throws Exception {
        Dictionary glossary;
        PropertyDefinition status;
        try (ITransaction t = session.createTransaction("glossary")) {
            PropertyTableDefinition definition = store.create(PropertyTableDefinition.class);
            EnumeratedPropertyType states = store.create(EnumeratedPropertyType.class);
            // An enumerated property type with the literals Draft and Approved, in that order, is
            // the type of the Status column.
            states.setBaseType(PropertyBaseType.ENUMERATE);
            for (String state : new String[] { "Draft", "Approved" }) {
                PropertyEnumerationLitteral literal = store.create(PropertyEnumerationLitteral.class);
                literal.setName(state);
                literal.setOwner(states);
            }
            status = store.create(PropertyDefinition.class);
            status.setName("Status");
            status.setType(states);
            status.setOwner(definition);
            glossary = store.create(Dictionary.class);
            glossary.setName("Glossary");
            // The glossary and each term get their own AnalystPropertyTable of the same
            // definition, so the Status property resolves for both.
            glossary.setAnalystProperties(table(definition));
            for (String name : new String[] { "Client", "Invoice" }) {
                Term term = store.create(Term.class);
                term.setName(name);
                term.setDefinition(name + " meaning");
                term.setOwnerDictionary(glossary);
                term.setAnalystProperties(table(definition));
                // Both terms start as Draft, so a later Approved value can only come from the
                // import.
                term.getAnalystProperties().setProperty(status, "Draft");
            }
            t.commit();
        }
        File f = new File(tmp.getRoot(), "Glossary.xlsx");
        module.getPeerModule().exportFile(glossary, f.getPath(), "AnalystTable");
        try (FileInputStream in = new FileInputStream(f); Workbook wb = WorkbookFactory.create(in)) {
            Sheet sheet = wb.getSheet("Glossary");
            assertEquals("Status", sheet.getRow(0).getCell(2).getStringCellValue());
            // The literals are listed one per row from row 0 in the Parameters sheet, so Draft is
            // at row 0 and Approved at row 1.
            assertEquals("Approved", wb.getSheet("Parameters").getRow(1).getCell(0).getStringCellValue());
            // Data rows are Client at row 1 and Invoice at row 2. Invoice is set to Approved,
            // Client's row is removed, and row 3 gets a new Receipt with no uuid comment and no
            // Status cell.
            sheet.getRow(2).getCell(2).setCellValue("Approved");
            sheet.removeRow(sheet.getRow(1));
            Row receipt = sheet.createRow(3);
            receipt.createCell(0).setCellValue("Receipt");
            receipt.createCell(1).setCellValue("Proof of payment");
            try (FileOutputStream out = new FileOutputStream(f)) {
                wb.write(out);
            }
        }

        closingDialogs(() -> module.getPeerModule().importFile(glossary, f.getPath()));

        List<Term> terms = glossary.getOwnedTerm();
        // Two terms: Client is deleted, Invoice is edited, and Receipt is created.
        assertEquals(2, terms.size());
        assertEquals("Invoice", terms.get(0).getName());
        assertEquals("Approved", terms.get(0).getAnalystProperties().getProperty(status));
        assertEquals("Receipt", terms.get(1).getName());
        // Column 1 holds the term's definition, so the imported text lands there for the new term.
        assertEquals("Proof of payment", terms.get(1).getDefinition());
    }

    @Test
    public void exportListsEveryValueOfALongEnumeration() throws Exception {
        Dictionary codes;
        try (ITransaction t = session.createTransaction("codes")) {
            PropertyTableDefinition definition = store.create(PropertyTableDefinition.class);
            EnumeratedPropertyType airports = store.create(EnumeratedPropertyType.class);
            airports.setBaseType(PropertyBaseType.ENUMERATE);
            // The names "Code 1" to "Code 250" run far past the 255 characters Excel allows in an
            // inline validation list. The assertions check that all values still reach the
            // Parameters sheet.
            for (int i = 1; i <= 250; i++) {
                PropertyEnumerationLitteral literal = store.create(PropertyEnumerationLitteral.class);
                literal.setName("Code " + i);
                literal.setOwner(airports);
            }
            PropertyDefinition airport = store.create(PropertyDefinition.class);
            airport.setName("Airport");
            airport.setType(airports);
            airport.setOwner(definition);
            codes = store.create(Dictionary.class);
            codes.setName("Codes");
            codes.setAnalystProperties(table(definition));
            t.commit();
        }
        File f = new File(tmp.getRoot(), "Codes.xlsx");
        module.getPeerModule().exportFile(codes, f.getPath(), "AnalystTable");
        try (FileInputStream in = new FileInputStream(f); Workbook wb = WorkbookFactory.create(in)) {
            // Literal n sits at row n - 1, so Code 250 is at row 249. The data sheet still carries
            // a single validation.
            assertEquals("Code 250", wb.getSheet("Parameters").getRow(249).getCell(0).getStringCellValue());
            assertEquals(1, wb.getSheet("Codes").getDataValidations().size());
        }
    }

    /**
     * The table is created in the store, so both callers call this helper inside an open
     * transaction.
     */
    private static AnalystPropertyTable table(PropertyTableDefinition definition) {
        AnalystPropertyTable table = store.create(AnalystPropertyTable.class);
        table.setType(definition);
        return table;
    }
}
