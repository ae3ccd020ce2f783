/*
 * Collects every file under the ReversePath folder whose lower-cased name ends with the extension
 * and lists their absolute paths in an XML input file beside the parser script under the module
 * resources. It then runs the script there and waits for it. On exit code 0 it prints the path of
 * the output file; a non-zero code or an IOException is shown in an error dialog. accept needs
 * exactly one selected element and the script present as a regular file.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;
import com.garvato.modelio.csdesigner.utils.ToolRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reverses the C# sources found under the ReversePath folder into the selected package: their list is
 * written to res/bin/input.xml and the C# parser (res/bin/CSParser.bat, which the session writes
 * at start) reads them and writes res/bin/output.xml.
 */
public class Reverse extends DefaultMdacContextualCommand {
    /**
     * Suffix matched against lower-cased file names, so with .cs both A.cs and B.CS are collected.
     */
    private final String extension;

    public Reverse() {
        this(".cs");
    }

    protected Reverse(String extension) {
        this.extension = extension;
    }

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        File bin = new File(mdac.getConfiguration().getModuleResourcesPath(), "res" + File.separator + "bin");
        File parser = new File(bin, "CSParser.bat");
        List<File> files = new ArrayList<>();
        // A ReversePath that is missing or not a readable folder gives an empty list, and the
        // parser still runs with an input that lists no files.
        collect(new File(mdac.getConfiguration().getParameterValue("ReversePath")), files);
        try {
            writeInput(new File(bin, "input.xml"), files);
            // The script path is the whole command and bin is the working directory, with null
            // where the other commands pass a dialog console.
            ToolRunner.Result result = ToolRunner.run(Arrays.asList(parser.getAbsolutePath()), bin, null);
            if (result.exitCode != 0) {
                DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"),
                        Messages.getString("Error.Tool.Failed", parser.getName(), result.exitCode));
            } else {
                // Printed only on exit code 0; the output file's existence is not checked.
                Modelio.out.println(Messages.getString("Info.Generation.File", new File(bin, "output.xml").getAbsolutePath()));
            }
        } catch (IOException e) {
            e.printStackTrace(Modelio.err);
            DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"),
                    Messages.getString("Error.Tool.Run", parser.getAbsolutePath(), e.getMessage()));
        }
    }

    /**
     * Depth-first walk that fills files in place.
     */
    private void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        // listFiles returns null for a path that is not a readable folder, which quietly ends this
        // branch.
        if (children == null) {
            return;
        }
        // Sorting keeps the input order the same from run to run, with folders and files
        // interleaved by name.
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (child.getName().toLowerCase().endsWith(this.extension)) {
                files.add(child);
            }
        }
    }

    /**
     * The list of the files to reverse, one file element each.
     */
    public static void writeInput(File input, List<File> files) throws IOException {
        // Built as text rather than through an XML library, with the UTF-8 declaration matching
        // the bytes written below.
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<input>\n");
        for (File file : files) {
            // Escapes &, double quote and < in the path. & is replaced first so the ampersands of
            // the later entities are not escaped again; for example, a path a&b becomes a&amp;b.
            out.append(" <file path=\"").append(file.getAbsolutePath().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"))
                    .append("\"/>\n");
        }
        out.append("</input>\n");
        // Creates the bin folder if it is missing, so the write does not fail for lack of a
        // folder.
        input.getParentFile().mkdirs();
        // Overwrites any earlier input file.
        Files.write(input.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The parser runs once the session has written it.
     */
    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        // The script check keeps the command disabled until the script file exists.
        return selectedElements.size() == 1 && new File(mdac.getConfiguration().getModuleResourcesPath(),
                "res" + File.separator + "bin" + File.separator + "CSParser.bat").isFile();
    }
}
