package com.garvato.modelio.mdainfra.mdacs.core.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.mdainfra.mdacs.core.ModuleInfos;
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

    @Test
    public void theRamcsOfTheDependenciesAreRead() throws Exception {
        ModuleInfos infos = new ModuleInfos(new ByteArrayInputStream(("<module uid=\"d\" name=\"Demo\" version=\"1.0.00\"><dependencies>"
                + "<required name=\"Base\" version=\"1.0.00\"/><ramc name=\"Shop\" version=\"1.2.03\"/></dependencies></module>").getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, infos.getDependencies().size());
        assertEquals(1, infos.getRamcs().size());
        assertEquals("Shop", infos.getRamcs().get(0).getName());
        assertEquals("1.2.03", infos.getRamcs().get(0).getVersion());
    }
}
