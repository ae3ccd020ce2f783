/*
 * Checks AStyle.format with a linux style in C mode: lines inside the class braces are indented
 * eight spaces, while preprocessor lines, the braces themselves and the "public:" label stay at
 * column 0. Braces inside a string literal or a comment leave the depth unchanged, and a comment's
 * continuation line gets one more space.
 */
package com.garvato.modelio.api.astyle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Re-indentation by brace depth, as the code modules format their generated files.
 */
public class AStyleTest {

    @Test
    public void indentsByBraceDepthLeavingPreprocessorLinesAndLabels() {
        String code = "#ifndef A_H\nclass A\n{\npublic:\nint f(const char* s = \"{\");\n/* a { comment\n* } */\n};\n#endif";
        String expected = "#ifndef A_H\nclass A\n{\npublic:\n        int f(const char* s = \"{\");\n        /* a { comment\n         * } */\n};\n#endif";
        assertEquals(expected, AStyle.format(code, "style=linux mode=c"));
        // indent=spaces=2 makes one brace level two spaces.
        assertEquals("{\n  x;\n}", AStyle.format("{\nx;\n}", "indent=spaces=2"));
    }
}
