/*
 * Round-trips a folder through Zipper and Unzipper. The test builds a tree with a top-level file,
 * a nested file and an empty folder, zips it, checks the entry names in the archive, then unzips
 * into another folder and compares bytes and folders.
 */
package com.garvato.modelio.core.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A folder zipped by Zipper comes back the same through Unzipper (the RAMC packaging and
 * deployment pair).
 */
public class ZipperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aZippedFolderUnzipsToTheSameTree() throws IOException {
        File work = this.tmp.newFolder("work");
        write(new File(work, "metadatas"), "<ramc/>");
        write(new File(work, "model/File0"), "first");
        // An empty folder has no file to carry it, so it must survive as its own "empty/" entry.
        new File(work, "empty").mkdirs();
        File archive = new File(this.tmp.getRoot(), "component.ramc");

        // The contents of work are compressed, and the expected entry names are relative to it,
        // with no prefix for work itself.
        new Zipper(archive.getPath()).compressContent(work.getPath(), null, "Zip archive");

        Set<String> names = new HashSet<>();
        try (ZipFile zip = new ZipFile(archive)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                names.add(e.getName());
            }
        }
        // The expected names have no separate entry for "model/"; only the empty folder gets a
        // directory entry, marked by the trailing slash.
        assertEquals(new HashSet<>(Arrays.asList("metadatas", "model/File0", "empty/")), names);

        File out = this.tmp.newFolder("out");
        new Unzipper().unzip(archive, out, null);
        assertArrayEquals("<ramc/>".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(out, "metadatas").toPath()));
        assertArrayEquals("first".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(out, "model/File0").toPath()));
        assertTrue(new File(out, "empty").isDirectory());
    }

    private static void write(File f, String content) throws IOException {
        // The parent folders are created first, so that "model/File0" can be written.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
