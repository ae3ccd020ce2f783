/*
 * Feeds module XML built inline to ModuleImporter and ModuleInfos and checks how each reads it.
 * The load() helper turns a string into UTF-8 bytes and passes it to loadModule as a stream. XML
 * outside the schema must fail with an IOException whose message mentions uid. ModuleInfos must
 * keep required modules and ramc entries in separate lists. loadDynamicModel must reject a
 * customized diagram whose metaclass it cannot resolve, even when the palette has no commands.
 */
package com.garvato.modelio.mdainfra.mdacs.core.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.mdainfra.mdacs.core.ModuleInfos;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Module;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Every test builds its module XML in the test itself and opens no modeling session.
 */
public class ModuleImporterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The bytes are encoded as UTF-8 to match the XML declaration's default encoding.
     */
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
        // One "required" entry and one "ramc" entry: the ramc is not counted among the
        // dependencies, and the required module is not counted among the ramcs.
        assertEquals(1, infos.getDependencies().size());
        assertEquals(1, infos.getRamcs().size());
        assertEquals("Shop", infos.getRamcs().get(0).getName());
        assertEquals("1.2.03", infos.getRamcs().get(0).getVersion());
    }

    /** The palette registration checks the diagram's metaclass, also for a palette without commands. */
    @Test
    public void aPaletteWithoutCommandsIsRegistered() throws Exception {
        File xml = this.tmp.newFile("module.xml");
        // The palette has no commands, so the metaclass check must still run when there are no
        // commands to register.
        Files.write(xml.toPath(), ("<module uid=\"d\" name=\"Demo\" version=\"1.0.00\"><gui><customizedDiagram stereotype=\"S\" metaclass=\"NoDiagram\">"
                + "<palette name=\"P\"/></customizedDiagram></gui></module>").getBytes(StandardCharsets.UTF_8));
        try {
            // Both the importer's first argument and the argument to loadDynamicModel are null;
            // the error is expected to come from the metaclass named "NoDiagram".
            new ModuleImporter(null, xml).loadDynamicModel(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("NoDiagram"));
        }
    }
}
