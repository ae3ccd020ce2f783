/*
 * Tests createStyle of the style manager singleton, which puts a named style file under the
 * project's styles folder, filled from an optional source URL. Each test uses its own temporary
 * project folder. The tests cover a fresh copy, an existing file that is left alone, and a null
 * source that gives an empty file.
 */
package com.garvato.modelio.diagram.styles.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Installing the diagram styles of the model components and of the modeling wizard in a project
 * space, as their session listeners do when a project opens.
 */
public class StyleManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theRamcStyleIsCopiedIntoTheProject() throws Exception {
        File project = this.tmp.newFolder("p");
        // The source is taken from the test classpath as a File so that its lines can be compared.
        File source = new File(getClass().getResource("/res/ramc.style").toURI());

        File style = DiagramStyles.getInstance().getStyleManager().createStyle(project, "ramc", "default",
                source.toURI().toURL());

        // The result is styles/ramc.style inside the project, and its content matches the source
        // line by line.
        assertEquals(new File(project, "styles/ramc.style"), style);
        assertEquals(Files.readAllLines(source.toPath()), Files.readAllLines(style.toPath()));
    }

    @Test
    public void aStyleTheProjectAlreadyHasIsKept() throws Exception {
        File project = this.tmp.newFolder("p");
        File edited = new File(project, "styles/main.style");
        edited.getParentFile().mkdirs();
        // The existing content differs from the source, so an overwrite would show up as changed
        // lines.
        Files.write(edited.toPath(), Arrays.asList("FILLCOLOR=1,2,3"), StandardCharsets.UTF_8);

        DiagramStyles.getInstance().getStyleManager().createStyle(project, "main", "default",
                getClass().getResource("/res/style/main.style"));

        assertEquals(Arrays.asList("FILLCOLOR=1,2,3"), Files.readAllLines(edited.toPath()));
    }

    @Test
    public void withoutASourceFileTheStyleHasNoValueOfItsOwn() throws Exception {
        File project = this.tmp.newFolder("p");
        File style = DiagramStyles.getInstance().getStyleManager().createStyle(project, "ramc", "default", null);
        assertTrue(style.isFile());
        // A null source still yields a file, of zero length.
        assertEquals(0, style.length());
    }
}
