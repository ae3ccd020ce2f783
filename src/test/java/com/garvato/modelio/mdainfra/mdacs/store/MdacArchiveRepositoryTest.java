/*
 * Checks MdacArchiveRepository, built over a folder of descriptor-only module archives. The
 * repository must pick the highest version of a module by name and resolve a module's required
 * modules to archives at least as new as required. It must also report a dependency it cannot meet
 * as an UnresolvedReferenceException listing what is missing. ModuleArchiveSorter must order
 * dependencies before the modules that need them.
 */
package com.garvato.modelio.mdainfra.mdacs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.core.app.ProgramContext;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MdacArchiveRepositoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File archive(File dir, String file, String name, String version, String requiredName, String requiredVersion) throws IOException {
        // A null requiredName leaves the dependencies element out, giving a module with no
        // requirements.
        String deps = requiredName == null ? "" : "<dependencies><required name=\"" + requiredName + "\" version=\"" + requiredVersion + "\"/></dependencies>";
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<module uid=\"" + name + "-uid\" name=\"" + name + "\" class=\"a.b." + name
                + "Mdac\" version=\"" + version + "\" binaryversion=\"2.0.00.9000\">" + deps + "<classpath><entry path=\"lib/" + name + ".jar\"/></classpath></module>";
        // The archive holds only the descriptor, under a folder named after the module, with no
        // jar.
        return ProgramContext.archive(new File(dir, file), name + "/module.xml", xml);
    }

    @Test
    public void latestVersionAndRequiredModules() throws Exception {
        File dir = tmp.newFolder("store");
        archive(dir, "B1.jmdac", "B", "1.0.00", null, null);
        archive(dir, "B2.jmdac", "B", "1.1.00", null, null);
        archive(dir, "A.jmdac", "A", "2.0.00", "B", "1.1.00");
        MdacArchiveRepository repository = new MdacArchiveRepository(dir);

        // Of B 1.0.00 and 1.1.00, the latest wins. Its version string ends in the same last part
        // as the binaryversion, giving 1.1.00.9000.
        assertEquals("1.1.00.9000", repository.getLatestVersion("B").getVersion().toString());
        // A name no archive declares gives null, not an exception.
        assertNull(repository.getLatestVersion("C"));

        MdacArchiveInfo a = repository.getLatestVersion("A");
        // A requires B 1.1.00, which resolves to the B2 archive.
        List<MdacArchiveInfo> required = repository.getRequiredMdacs(a);
        assertEquals(1, required.size());
        assertEquals("1.1.00.9000", required.get(0).getVersion().toString());

        // dependencies come first
        List<MdacArchiveInfo> sorted = ModuleArchiveSorter.sort(Arrays.asList(a, required.get(0)));
        assertEquals("B", sorted.get(0).getName());
        assertEquals("A", sorted.get(1).getName());
    }

    @Test
    public void requiredModuleTooOldIsUnresolved() throws Exception {
        File dir = tmp.newFolder("store");
        archive(dir, "B.jmdac", "B", "1.0.00", null, null);
        // A requires B 1.2.00, but only B 1.0.00 exists, so resolution fails with one missing
        // reference, B.
        archive(dir, "A.jmdac", "A", "2.0.00", "B", "1.2.00");
        MdacArchiveRepository repository = new MdacArchiveRepository(dir);
        try {
            repository.getRequiredMdacs(repository.getLatestVersion("A"));
            fail();
        } catch (UnresolvedReferenceException e) {
            assertEquals(1, e.getMissingReferences().size());
            assertTrue(e.getMissingReferences().iterator().next().toString().startsWith("B"));
        }
    }
}
