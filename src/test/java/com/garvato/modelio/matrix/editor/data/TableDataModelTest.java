/*
 * Checks the table model built from a Jython matrix. The plug-in is started once in a fresh OSGi
 * framework. The test builds a package holding Order and Customer and a matrix in an in-memory
 * modeling session. Its columns are the package's owned elements, its rows are 1 and 2, and its
 * cells hold name length times row. MatrixFactory turns the definition into a runtime matrix,
 * which is wrapped in a TableDataModel. After Order is renamed in a later transaction, applySort
 * brings the table up to date.
 */
package com.garvato.modelio.matrix.editor.data;

import static org.junit.Assert.assertEquals;

import com.garvato.modelio.matrix.model.MatrixFactory;
import com.garvato.modelio.matrix.plugin.Matrix;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.AfterClass;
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
 * A Jython matrix, built by the plug-in's factory, shows the values its queries and cell script
 * compute, and the new ones after the model changes.
 */
public class TableDataModelTest {
    private static Framework framework;

    private static Matrix plugin;

    @BeforeClass
    public static void startPlugin() throws Exception {
        Map<String, String> conf = new HashMap<>();
        conf.put("org.osgi.framework.storage", Files.createTempDirectory("matrix-test").toString());
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(conf);
        framework.start();
        plugin = new Matrix();
        plugin.start(framework.getBundleContext());
    }

    @AfterClass
    public static void stopPlugin() throws Exception {
        plugin.stop(framework.getBundleContext());
        framework.stop();
        framework.waitForStop(10000);
    }

    @Test
    public void showsTheValuesItsQueriesCompute() throws Exception {
        ModelStore store = new ModelStore();
        MemModelingSession session = new MemModelingSession(store);
        // The Modelio instance is set over the same store and session that the model is built in.
        Modelio.setInstance(new Modelio(session, new MemModelioServices(store), null));
        MatrixDefinition def;
        org.modelio.metamodel.uml.statik.Class order;
        // This transaction comes from the API modeling session, not from a CoreSession.
        try (ITransaction t = session.createTransaction("Matrix")) {
            Package shop = store.create(Package.class);
            order = store.create(org.modelio.metamodel.uml.statik.Class.class);
            order.setName("Order");
            order.setOwner(shop);
            org.modelio.metamodel.uml.statik.Class customer = store.create(org.modelio.metamodel.uml.statik.Class.class);
            customer.setName("Customer");
            customer.setOwner(shop);
            def = store.create(MatrixDefinition.class);
            def.setOwner(shop);
            // The script goes from the query to the matrix it defines, then to that matrix's owner
            // shop, and collects shop's owned elements as columns.
            def.setColumnsDefinition(query(store, "result = [c for c in queryDefinition.getOwnerAsCol().getOwner().getOwnedElement()]"));
            def.setLinesDefinition(query(store, "result = range(1, 3)"));
            MatrixValueDefinition evalDef = store.create(MatrixValueDefinition.class);
            evalDef.setProcessor(processor(store, "com.garvato.modelio.matrix.model.contentaccessor.JythonMatrixContentAccessor"));
            // The parameters table is created and attached to the value definition before the
            // script is stored in it.
            evalDef.setParameters(store.create(PropertyTable.class));
            evalDef.getParameters().setProperty("GetVal", "Val = len(col.getName()) * row");
            def.setValuesDefinition(evalDef);
            t.commit();
        }

        TableDataModel table = new TableDataModel(new MatrixFactory(null).createMatrix(def), false, null, null);
        assertEquals(Arrays.asList(1, 2), table.getRows());
        // getValue takes a column index and then a row index. Order has 5 letters and Customer 8,
        // so row 1 gives 5 and 8, and row 2 gives 10 and 16.
        assertEquals(Arrays.asList(5, 8, 10, 16), Arrays.asList(table.getValue(0, 0), table.getValue(1, 0), table.getValue(0, 1), table.getValue(1, 1)));

        try (ITransaction t = session.createTransaction("Rename")) {
            order.setName("Invoice");
            t.commit();
        }
        // After the rename, applySort is what makes the table show new values; "Invoice" has 7
        // letters, giving 7 on row 1 and 14 on row 2.
        table.applySort();
        assertEquals(Arrays.asList(7, 14), Arrays.asList(table.getValue(0, 0), table.getValue(0, 1)));
    }

    private static QueryDefinition query(ModelStore store, String script) {
        QueryDefinition query = store.create(QueryDefinition.class);
        // Both queries use the same Jython query processor and differ only in their script.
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
}
