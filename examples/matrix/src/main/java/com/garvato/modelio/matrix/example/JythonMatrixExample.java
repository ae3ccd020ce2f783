package com.garvato.modelio.matrix.example;

import com.garvato.modelio.matrix.editor.data.TableDataModel;
import com.garvato.modelio.matrix.model.MatrixFactory;
import com.garvato.modelio.matrix.plugin.Matrix;
import com.garvato.modelio.matrix.viewer.MatrixTableViewer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.CellConfigAttributes;
import org.eclipse.nebula.widgets.nattable.data.IDataProvider;
import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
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
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.log.LogReaderService;

/**
 * Runs the matrix plug-in as its host does over the in-memory model of the org.modelio stand-in: the
 * plug-in is started in an OSGi framework, a package of three classes holds a Jython matrix whose
 * columns are the package's classes, whose rows are 1 to 3 and whose cells are the length of the
 * class name times the row. The matrix is built by the plug-in's factory and its table is printed
 * as the editor shows it, then shown in the editor's matrix viewer, whose grid is read back and printed.
 * <p>
 * The framework's storage is written to the folder given as first argument (default: a new
 * temporary folder).
 */
public class JythonMatrixExample {

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("matrix-example");

        // The host's part: the framework, with the plug-in started and its log printed.
        Map<String, String> conf = new HashMap<>();
        conf.put("org.osgi.framework.storage", dir.resolve("osgi").toString());
        conf.put("org.osgi.framework.storage.clean", "onFirstInit");
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(conf);
        framework.start();
        BundleContext bc = framework.getBundleContext();
        bc.getService(bc.getServiceReference(LogReaderService.class)).addLogListener(e -> System.out.println("log: " + e.getLogLevel() + " " + e.getMessage()));
        Matrix plugin = new Matrix();
        plugin.start(bc);

        // The project model and the running application.
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        Modelio.setInstance(new Modelio(session, new MemModelioServices(store), null));
        MatrixDefinition def;
        try (ITransaction t = session.createTransaction("Matrix")) {
            Package shop = store.create(Package.class);
            shop.setName("Shop");
            createClass(store, shop, "Order");
            createClass(store, shop, "Customer");
            createClass(store, shop, "Product");
            def = createMatrix(store, shop);
            t.commit();
        }

        TableDataModel table = new TableDataModel(new MatrixFactory(null).createMatrix(def), false, null, null);
        print(def.getName(), table);
        table.switchLineAndColumns();
        print(def.getName() + " (lines and columns switched)", table);

        // The same table in the matrix editor's viewer, printed as its grid shows it.
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        shell.setLayout(new FillLayout());
        shell.setSize(600, 200);
        MatrixTableViewer viewer = new MatrixTableViewer(shell, null, null, null);
        viewer.setInput(table);
        shell.open();
        print(def.getName() + " (lines and columns switched) in the matrix viewer", (NatTable) viewer.getControl());
        shell.dispose();
        display.dispose();

        plugin.stop(bc);
        framework.stop();
        framework.waitForStop(10000);
    }

    /**
     * A matrix as the JyMatrix creation contributor makes one, with the queries and cell script of
     * this example.
     */
    static MatrixDefinition createMatrix(ModelStore store, Package owner) {
        MatrixDefinition def = store.create(MatrixDefinition.class);
        def.setName("Name lengths");
        def.setOwner(owner);
        def.setColumnsDefinition(query(store, "result = [c for c in queryDefinition.getOwnerAsCol().getOwner().getOwnedElement()]"));
        def.setLinesDefinition(query(store, "result = range(1, 4)"));
        MatrixValueDefinition evalDef = store.create(MatrixValueDefinition.class);
        evalDef.setProcessor(processor(store, "com.garvato.modelio.matrix.model.contentaccessor.JythonMatrixContentAccessor"));
        evalDef.setParameters(store.create(PropertyTable.class));
        evalDef.getParameters().setProperty("GetVal", "Val = len(col.getName()) * row");
        evalDef.getParameters().setProperty("GetType", "from java.lang import Integer\nType = Integer");
        def.setValuesDefinition(evalDef);
        return def;
    }

    private static void createClass(ModelStore store, Package owner, String name) {
        org.modelio.metamodel.uml.statik.Class c = store.create(org.modelio.metamodel.uml.statik.Class.class);
        c.setName(name);
        c.setOwner(owner);
    }

    private static QueryDefinition query(ModelStore store, String script) {
        QueryDefinition query = store.create(QueryDefinition.class);
        query.setProcessor(processor(store, "com.garvato.modelio.matrix.model.queries.JythonQuery"));
        query.setParameters(store.create(PropertyTable.class));
        query.getParameters().setProperty("script", script);
        return query;
    }

    private static ExternProcessor processor(ModelStore store, String className) {
        ExternProcessor processor = store.create(ExternProcessor.class);
        processor.setClassName(className);
        return processor;
    }

    /**
     * Prints the table: the column headers, then each row header with its cells.
     */
    private static void print(String title, TableDataModel table) {
        System.out.println("Matrix " + title);
        StringBuilder line = new StringBuilder(String.format("%-10s", ""));
        for (Object col : table.getColumns()) {
            line.append(String.format("|%10s", table.getColumnHeaderLabelProvider().getText(col)));
        }
        System.out.println(line);
        IDataProvider body = table.getBodyDataProvider();
        for (int row = 0; row < body.getRowCount(); row++) {
            line = new StringBuilder(String.format("%-10s", table.getRowHeaderLabelProvider().getText(table.getObjectAtRow(row))));
            for (int col = 0; col < body.getColumnCount(); col++) {
                line.append(String.format("|%10s", body.getDataValue(col, row)));
            }
            System.out.println(line);
        }
    }

    /**
     * Prints what the grid of a NatTable shows: each cell's value through the layer stack, as its
     * display converter gives it.
     */
    private static void print(String title, NatTable natTable) {
        System.out.println("Matrix " + title);
        for (int row = 0; row < natTable.getRowCount(); row++) {
            StringBuilder line = new StringBuilder();
            for (int col = 0; col < natTable.getColumnCount(); col++) {
                ILayerCell cell = natTable.getCellByPosition(col, row);
                Object shown = natTable.getConfigRegistry().getConfigAttribute(CellConfigAttributes.DISPLAY_CONVERTER, cell.getDisplayMode(), cell.getConfigLabels())
                        .canonicalToDisplayValue(cell, natTable.getConfigRegistry(), cell.getDataValue());
                line.append(String.format(col == 0 ? "%-10s" : "|%10s", shown));
            }
            System.out.println(line);
        }
    }
}
