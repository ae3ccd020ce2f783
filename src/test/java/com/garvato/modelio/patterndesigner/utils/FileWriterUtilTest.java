/*
 * Checks how FileWriterUtil spreads counted statements over step methods. It writes one statement
 * more than a step holds, then reads the file back to see the break and a second method, step1,
 * with the same four parameters.
 */
package com.garvato.modelio.patterndesigner.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The statements of a template are spread over steps of at most METHOD_SIZE statements, so that
 * a large pattern still gives methods the Java compiler accepts.
 */
public class FileWriterUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensANewStepEachMethodSizeStatements() throws Exception {
        File file = this.tmp.newFile("Template.java");
        FileWriterUtil out = new FileWriterUtil(file);
        // Writes METHOD_SIZE + 1 statements, s0 to sMETHOD_SIZE. With a size of 100, s0 to s99
        // fill the first step and s100 opens step1.
        for (int i = 0; i <= FileWriterUtil.METHOD_SIZE; i++) {
            out.countWrite("s" + i + "();");
        }
        out.closeStep();
        // The exact line total below leaves room for one closing brace only, so this second call
        // adds nothing.
        out.closeStep();
        out.close();

        assertEquals(2, out.getMethodCount());
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        int step1 = lines.indexOf("    private static void step1(IUmlModel model, IModelingSession session, List<IElement> elements, Map<String, String> parameters) {");
        assertEquals("        s" + (FileWriterUtil.METHOD_SIZE - 1) + "();", lines.get(step1 - 3));
        assertEquals("    }", lines.get(step1 - 2));
        assertEquals("        s" + FileWriterUtil.METHOD_SIZE + "();", lines.get(step1 + 1));
        assertEquals("    }", lines.get(lines.size() - 1));
        // Two lines come before the first statement, then METHOD_SIZE + 1 statement lines, three
        // lines between the steps and the last brace; with a size of 100 that is 107.
        assertEquals(2 + FileWriterUtil.METHOD_SIZE + 1 + 3 + 1, lines.size());
    }
}
