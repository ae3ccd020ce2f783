package com.garvato.modelio.api.astyle;

/**
 * Code formatter of the code modules: re-indents C-like code by brace depth.
 * <p>
 * Options are "name=value" words: style=linux indents by 8 spaces, any other style by 4, and
 * indent=spaces=N sets the width. Preprocessor lines stay at column 0, access labels
 * (public:, protected:, private:) go one level back, and the lines of a block comment keep a
 * one space offset under its first line. Braces in strings, characters and comments are not
 * counted.
 */
public class AStyle {

    public static String format(String code, String options) {
        int width = 4;
        for (String option : options.split("\\s+")) {
            if (option.equals("style=linux")) {
                width = 8;
            } else if (option.startsWith("indent=spaces=")) {
                width = Integer.parseInt(option.substring("indent=spaces=".length()));
            }
        }
        StringBuilder out = new StringBuilder();
        int depth = 0;
        boolean inComment = false;
        String[] lines = code.split("\n", -1);
        for (int n = 0; n < lines.length; n++) {
            String line = lines[n].trim();
            if (inComment) {
                out.append(indent(depth, width)).append(line.startsWith("*") ? " " : "").append(line);
            } else if (line.startsWith("#")) {
                out.append(line);
            } else if (line.isEmpty()) {
                // empty lines stay empty
            } else {
                int level = depth;
                if (line.startsWith("}")) {
                    level--;
                }
                if (line.matches("(public|protected|private)\\s*:.*")) {
                    level--;
                }
                out.append(indent(level, width)).append(line);
            }
            // Count the braces of the line outside strings, characters and comments.
            boolean inString = false;
            char quote = 0;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                char next = i + 1 < line.length() ? line.charAt(i + 1) : 0;
                if (inComment) {
                    if (c == '*' && next == '/') {
                        inComment = false;
                        i++;
                    }
                } else if (inString) {
                    if (c == '\\') {
                        i++;
                    } else if (c == quote) {
                        inString = false;
                    }
                } else if (c == '/' && next == '/') {
                    break;
                } else if (c == '/' && next == '*') {
                    inComment = true;
                    i++;
                } else if (c == '"' || c == '\'') {
                    inString = true;
                    quote = c;
                } else if (c == '{') {
                    depth++;
                } else if (c == '}') {
                    depth = Math.max(0, depth - 1);
                }
            }
            if (n < lines.length - 1) {
                out.append('\n');
            }
        }
        return out.toString();
    }

    private static String indent(int level, int width) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < Math.max(0, level) * width; i++) {
            ret.append(' ');
        }
        return ret.toString();
    }
}
