/*
 * Checks the licence file round trip. Two licence texts are written to temporary files, one is
 * loaded, the other's features are merged into it, and the result is saved over the first file.
 * For a feature in both files, the merge keeps the entry with the later END date. Features found
 * only in the incoming file are added, and the saved text must reload with the same names in the
 * same order.
 */
package com.garvato.modelio.liblmx.licenseFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A licence file read, merged with the features of another one and saved.
 */
public class LicenseFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Joins the lines with '\n', ends them with one more newline and writes UTF-8; the
     * TemporaryFolder rule deletes the file after the test.
     */
    private File write(String name, String... lines) throws Exception {
        File f = this.tmp.newFile(name);
        Files.write(f.toPath(), String.join("\n", lines).concat("\n").getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static List<String> names(List<LicenseFeature> features) {
        List<String> names = new ArrayList<>();
        for (LicenseFeature f : features)
            names.add(f.getName());
        return names;
    }

    @Test
    public void mergeKeepsTheLaterExpiryAndAddsNewFeaturesThenSaves() throws Exception {
        // The Java literal "AAAA\\" puts a single backslash before the line break, so this key
        // spans two lines of the file.
        File installed = write("installed.lic",
                "FEATURE Analyst",
                "{",
                "VERSION=2.1 END=2030-01-31",
                "KEY = AAAA\\",
                "BBBB",
                "}",
                "FEATURE Modeler",
                "{",
                "VERSION=3.8 END=2031-06-30",
                "KEY = CCCC",
                "}");
        File received = write("received.lic",
                "FEATURE Analyst",
                "{",
                "VERSION=2.1 END=2032-12-31",
                "KEY = DDDD",
                "}",
                "FEATURE Modeler",
                "{",
                "VERSION=3.8 END=2029-01-01",
                "KEY = EEEE",
                "}",
                "FEATURE Studio",
                "{",
                "VERSION=1.0",
                "KEY = FFFF",
                "}");

        LicenseFile file = new LicenseFile(installed.toPath());
        assertEquals(List.of("Analyst", "Modeler"), names(file.getFeatures()));

        file.merge(new LicenseFile(received.toPath()).getFeatures());
        // Analyst expires later in the received file, Modeler earlier, Studio is new
        assertEquals(List.of("Modeler", "Analyst", "Studio"), names(file.getFeatures()));
        file.save();

        String saved = new String(Files.readAllBytes(installed.toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("KEY = CCCC"));
        assertTrue(saved.contains("KEY = DDDD"));
        assertTrue(saved.contains("KEY = FFFF"));
        // AAAA must be gone because the installed Analyst entry, the one holding it, was replaced.
        assertEquals(-1, saved.indexOf("AAAA"));
        // Reloading the saved file shows that the merged order is persisted, not only kept in
        // memory.
        assertEquals(List.of("Modeler", "Analyst", "Studio"), names(new LicenseFile(installed.toPath()).getFeatures()));
    }
}
