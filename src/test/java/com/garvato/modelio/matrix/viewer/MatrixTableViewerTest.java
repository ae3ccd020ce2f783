/*
 * Starts an OSGi framework once per class and runs the matrix plugin on its bundle context. Before
 * each test it builds an in-memory model holding one matrix definition and an SWT shell to host
 * the viewer. The matrix has Jython column and line queries and a Jython cell script. Each test
 * gives a fresh data model from that definition to a MatrixTableViewer. It then reads the grid
 * back through shown(), which yields the text a user would see, headers included. The Modelio
 * instance set in setUp is global static state, so each test replaces it before anything reads the
 * model.
 */
package com.garvato.modelio.matrix.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.matrix.editor.data.TableDataModel;
import com.garvato.modelio.matrix.model.MatrixFactory;
import com.garvato.modelio.matrix.plugin.Matrix;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.ColumnHeaderConfiguration;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.CellConfigAttributes;
import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.nebula.widgets.nattable.sort.SortDirectionEnum;
import org.eclipse.nebula.widgets.nattable.sort.command.SortColumnCommand;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.modelio.Modelio;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.statik.Package;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The matrix viewer shows in its grid what the Jython queries and cell script of a matrix compute
 * (needs a display: xvfb-run when headless).
 */
public class MatrixTableViewerTest {
    /**
     * Shared by all tests in the class; started in startPlugin and stopped in stopPlugin.
     */
    private static Framework framework;

    /**
     * Started on the framework's bundle context after the framework runs, and stopped before the
     * framework in reverse order.
     */
    private static Matrix plugin;

    /**
     * Rebuilt for every test in setUp, so sorting or state changes in one test never reach
     * another.
     */
    private MatrixDefinition def;

    /**
     * A new shell for each test; tearDown disposes it, and with it the viewer's table.
     */
    private Shell shell;

    @BeforeClass
    public static void startPlugin() throws Exception {
        Map<String, String> conf = new HashMap<>();
        // A fresh temporary directory for the framework's persistent storage, so each run starts
        // with an empty bundle cache.
        conf.put("org.osgi.framework.storage", Files.createTempDirectory("matrix-viewer-test").toString());
        // Takes the first FrameworkFactory the ServiceLoader finds on the classpath; next() throws
        // NoSuchElementException when there is none.
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(conf);
        framework.start();
        plugin = new Matrix();
        plugin.start(framework.getBundleContext());
    }

    @AfterClass
    public static void stopPlugin() throws Exception {
        plugin.stop(framework.getBundleContext());
        framework.stop();
        // Waits at most 10000 ms for the framework to reach its stopped state.
        framework.waitForStop(10000);
    }

    @Before
    public void setUp() {
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        // The global instance now reads this test's store through a MemModelingSession, so the
        // matrix code sees the definition built below.
        Modelio.setInstance(new Modelio(session, new MemModelioServices(store), null));
        // Every element is created inside one transaction, which is committed at the end of the
        // block and closed by try-with-resources.
        try (ITransaction t = session.createTransaction("Matrix")) {
            Package owner = store.create(Package.class);
            this.def = store.create(MatrixDefinition.class);
            this.def.setOwner(owner);
            // Columns come out as 'a', 'bb', 'ccc'. Lines come out as 3, 1, 2, which is
            // deliberately unsorted so that a sort visibly reorders them.
            this.def.setColumnsDefinition(query(store, "result = ['a', 'bb', 'ccc']"));
            this.def.setLinesDefinition(query(store, "result = [3, 1, 2]"));
            MatrixValueDefinition cell = store.create(MatrixValueDefinition.class);
            cell.setProcessor(processor(store, "com.garvato.modelio.matrix.model.contentaccessor.JythonMatrixContentAccessor"));
            cell.setParameters(store.create(PropertyTable.class));
            cell.getParameters().setProperty("GetVal", "Val = len(col) * 10 + row");
            this.def.setValuesDefinition(cell);
            t.commit();
        }
        this.shell = new Shell(Display.getDefault());
        this.shell.setLayout(new FillLayout());
        this.shell.setSize(500, 200);
    }

    @After
    public void tearDown() {
        this.shell.dispose();
    }

    private TableDataModel newDataModel() throws Exception {
        // Each call evaluates the definition anew through MatrixFactory and wraps it in a new
        // TableDataModel. The second test relies on this to mimic the editor's rebuild.
        return new TableDataModel(new MatrixFactory(null).createMatrix(this.def), false, null, null);
    }

    /**
     * @return the text the table shows in each cell, row by row, headers included
     */
    private static List<List<String>> shown(NatTable natTable) {
        List<List<String>> rows = new ArrayList<>();
        // Positions cover the whole NatTable, so row 0 is the column header row and column 0 is
        // the row header column.
        for (int row = 0; row < natTable.getRowCount(); row++) {
            List<String> line = new ArrayList<>();
            for (int col = 0; col < natTable.getColumnCount(); col++) {
                ILayerCell cell = natTable.getCellByPosition(col, row);
                // Goes through the DISPLAY_CONVERTER registered for the cell's display mode and
                // labels, so the result matches what is drawn rather than the raw data value.
                Object value = natTable.getConfigRegistry().getConfigAttribute(CellConfigAttributes.DISPLAY_CONVERTER, cell.getDisplayMode(), cell.getConfigLabels())
                        .canonicalToDisplayValue(cell, natTable.getConfigRegistry(), cell.getDataValue());
                // String.valueOf gives the text "null" for a null converted value, so such a cell
                // compares as "null".
                line.add(String.valueOf(value));
            }
            rows.add(line);
        }
        return rows;
    }

    @Test
    public void showsTheValuesItsMatrixComputes() throws Exception {
        MatrixTableViewer viewer = new MatrixTableViewer(this.shell, null, null, null);
        viewer.setInput(newDataModel());
        this.shell.open();

        NatTable natTable = (NatTable) viewer.getControl();
        assertEquals(Arrays.asList(
                Arrays.asList("", "a", "bb", "ccc"),
                Arrays.asList("3", "13", "23", "33"),
                Arrays.asList("1", "11", "21", "31"),
                Arrays.asList("2", "12", "22", "32")), shown(natTable));
    }

    /**
     * The editor rebuilds its table on every change of the matrix definition, giving the new table
     * the state of the old one: the rows stay sorted and the headers vertical.
     */
    @Test
    public void keepsItsSortAndHeadersThroughTheSavedState() throws Exception {
        MatrixTableViewer viewer = new MatrixTableViewer(this.shell, null, null, null);
        viewer.setInput(newDataModel());
        NatTable natTable = (NatTable) viewer.getControl();
        // Column position 2 is 'bb', because position 0 is the row header. The false argument does
        // not accumulate with an earlier sort, and the sort is descending by 'bb' values.
        natTable.doCommand(new SortColumnCommand(natTable, 2, false, SortDirectionEnum.DESC));
        // Turns the column headers vertical; the last assertion checks this through the VSTRING
        // label.
        viewer.switchColumnOrientation(true);

        // The state is captured before the input is replaced, then loaded onto the new input,
        // which is the order in which the editor's rebuild happens.
        Properties state = viewer.getSavedState();
        viewer.setInput(newDataModel());
        viewer.loadSavedState(state);

        // After the descending sort on 'bb' (23, 22, 21), the lines read 3, 2, 1, and each pair is
        // a line header with its 'bb' cell.
        assertEquals(Arrays.asList("3", "23", "2", "22", "1", "21"), Arrays.asList(
                shown(natTable).get(1).get(0), shown(natTable).get(1).get(2),
                shown(natTable).get(2).get(0), shown(natTable).get(2).get(2),
                shown(natTable).get(3).get(0), shown(natTable).get(3).get(2)));
        // Position (3, 0) is the header cell of column 'ccc'.
        assertTrue(natTable.getConfigLabelsByPosition(3, 0).hasLabel(ColumnHeaderConfiguration.VSTRING));
    }

    private static QueryDefinition query(ModelStore store, String script) {
        QueryDefinition query = store.create(QueryDefinition.class);
        // A query runs through the processor named here, with its Jython code stored under the
        // "script" parameter.
        query.setProcessor(processor(store, "com.garvato.modelio.matrix.model.queries.JythonQuery"));
        query.setParameters(store.create(PropertyTable.class));
        query.getParameters().setProperty("script", script);
        return query;
    }

    /**
     * The ExternProcessor only records the class name that the matrix code loads for a query or
     * cell.
     */
    private static ExternProcessor processor(ModelStore store, String className) {
        ExternProcessor processor = store.create(ExternProcessor.class);
        processor.setClassName(className);
        return processor;
    }
}
