package com.garvato.modelio.xsddesigner.models;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDSchema;
import org.junit.Test;

/**
 * The order in which the schemas linked to a schema are handled, and the model name of a schema.
 */
public class ModelRepositoryTest {

    /** Imports, includes and redefines come before the schema that needs them, each once. */
    @Test
    public void dependenciesComeFirst() {
        ModelRepository a = new ModelRepository(null, null);
        ModelRepository b = new ModelRepository(null, null);
        ModelRepository c = new ModelRepository(null, null);
        ModelRepository d = new ModelRepository(null, null);
        a.addImports(b);
        a.addIncludes(c);
        b.addImports(d);
        c.addRedefines(d);
        assertEquals(Arrays.asList(d, b, c, a), a.getModelsByDependency());
    }

    /** The root of a reversed schema is named after its file, without folders and extension. */
    @Test
    public void schemaIsNamedAfterItsFile() {
        XSDSchema schema = XSDFactory.eINSTANCE.createXSDSchema();
        schema.setSchemaLocation("file:/lib/types/order.v2.xsd");
        assertEquals("order.v2", new EcoreRepository(schema).getName());
    }
}
