package com.garvato.modelio.mdainfra.mdacs.core.configuration;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Module;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ModuleImporterTest {

    private static Module load(String xml) throws IOException {
        return ModuleImporter.loadModule(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void refusesModuleXmlOutsideTheSchema() throws Exception {
        try {
            // no uid, and an element the schema does not know
            load("<?xml version=\"1.0\"?>\n<module name=\"Demo\" version=\"1.0.00\">\n<unknown/>\n</module>");
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("uid"));
        }
    }
}
