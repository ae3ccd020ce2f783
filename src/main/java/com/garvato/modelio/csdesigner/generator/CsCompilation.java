/*
 * Turns a component into a compiler command line and a makefile that wraps it, and parses compiler
 * output into messages. The target, assembly, makefile and doc paths all come from the component's
 * stereotype, its C# name and the CompilationPath parameter, which is read from the configuration
 * on each call. getSources asks a CsGenerator for the file paths of the types under the
 * component's owner. getCommand and writeMakefile both call getSources, so the makefile's
 * dependencies and its command list the same sources. The last compiler output is held in a static
 * field, apart from any instance.
 */
package com.garvato.modelio.csdesigner.generator;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The build of a component stereotyped CsExecutable, CsWindowsExecutable or CsLibrary: its
 * sources are the C# files of the types under the package that owns it, its assembly goes to the
 * CompilationPath folder, and the compiler is the CsCompiler parameter with the options of the
 * module parameters (Debug, Unsafe, Lib, GenerateDoc, CompilationOptions).
 */
public class CsCompilation {
    /** file(line,col): error CS0000: message */
    private static final Pattern ERROR = Pattern.compile("^(.*)\\((\\d+),(\\d+)\\): (error|warning) (CS\\d+): (.*)$");

    /** What the last compilation printed. */
    private static String lastOutput = "";

    private final IMdac mdac;

    private final IComponent component;

    public CsCompilation(IMdac mdac, IComponent component) {
        this.mdac = mdac;
        this.component = component;
    }

    /**
     * True only for a component that carries one of the three build stereotypes; any other
     * element, including a component without them, is not built.
     */
    public static boolean isBuilt(IModelTree element) {
        return element instanceof IComponent && (element.isStereotyped("CsExecutable")
                || element.isStereotyped("CsWindowsExecutable") || element.isStereotyped("CsLibrary"));
    }

    /**
     * Library takes precedence over the Windows stereotype. Anything else, even a component with
     * none of the three stereotypes, gives exe. The value goes straight into the compiler's
     * -target option and also decides the assembly extension.
     */
    public String getTarget() {
        if (this.component.isStereotyped("CsLibrary")) {
            return "library";
        }
        return this.component.isStereotyped("CsWindowsExecutable") ? "winexe" : "exe";
    }

    /**
     * Read on every call, so the assembly, makefile and doc file follow a change of the
     * CompilationPath parameter without a new instance.
     */
    public File getCompilationPath() {
        return new File(this.mdac.getConfiguration().getParameterValue("CompilationPath"));
    }

    /**
     * Example: a component with C# name Shop and the CsLibrary stereotype gives
     * CompilationPath/Shop.dll; any other target gives Shop.exe.
     */
    public File getAssembly() {
        return new File(getCompilationPath(), CsGenerator.getCsName(this.component)
                + (getTarget().equals("library") ? ".dll" : ".exe"));
    }

    /**
     * Shares the base name of the assembly, so Shop gives Shop.mak beside Shop.dll.
     */
    public File getMakefile() {
        return new File(getCompilationPath(), CsGenerator.getCsName(this.component) + ".mak");
    }

    /**
     * Only computes paths using the generator's layout; nothing is generated here. The owner is
     * expanded by getGeneratedTypes, so every type in its subtree counts except the CsNoCode ones,
     * and a component without an owner has no sources.
     */
    public List<File> getSources() {
        List<File> ret = new ArrayList<>();
        CsGenerator generator = new CsGenerator(this.mdac);
        IModelTree owner = this.component.getOwner();
        if (owner != null) {
            for (INameSpace type : generator.getGeneratedTypes(owner)) {
                ret.add(generator.getFile(type));
            }
        }
        return ret;
    }

    /**
     * The order is compiler, target, output, flags, references, free options, then sources, each
     * as a separate list item.
     */
    public List<String> getCommand() {
        IMdacConfiguration configuration = this.mdac.getConfiguration();
        List<String> ret = new ArrayList<>();
        ret.add(configuration.getParameterValue("CsCompiler"));
        ret.add("-target:" + getTarget());
        ret.add("-out:" + getAssembly().getAbsolutePath());
        // Any casing of true turns a flag on; any other value, or a missing one, leaves it off.
        if ("true".equalsIgnoreCase(configuration.getParameterValue("Debug"))) {
            ret.add("-debug");
        }
        if ("true".equalsIgnoreCase(configuration.getParameterValue("Unsafe"))) {
            ret.add("-unsafe");
        }
        if ("true".equalsIgnoreCase(configuration.getParameterValue("GenerateDoc"))) {
            // The XML documentation goes beside the assembly under the same base name, for example
            // Shop.xml.
            ret.add("-doc:" + new File(getCompilationPath(), CsGenerator.getCsName(this.component) + ".xml").getAbsolutePath());
        }
        String libs = configuration.getParameterValue("Lib");
        if (libs != null) {
            // Example: Lib set to a.dll; ;b.dll gives -r:a.dll and -r:b.dll, with each entry
            // trimmed and blank entries dropped.
            for (String lib : libs.split(";")) {
                if (!lib.trim().isEmpty()) {
                    ret.add("-r:" + lib.trim());
                }
            }
        }
        String options = configuration.getParameterValue("CompilationOptions");
        if (options != null) {
            // Trimming first keeps leading blanks from making an empty first token; an all-blank
            // value still splits into one empty token, which the check below skips.
            for (String option : options.trim().split("\\s+")) {
                if (!option.isEmpty()) {
                    ret.add(option);
                }
            }
        }
        for (File source : getSources()) {
            ret.add(source.getAbsolutePath());
        }
        return ret;
    }

    /**
     * Writes the makefile: the assembly made from the sources by the compiler command.
     */
    public File writeMakefile() throws IOException {
        StringBuilder out = new StringBuilder();
        String nl = CsGenerator.NL;
        out.append("# ").append(CsGenerator.getCsName(this.component)).append(nl);
        // Spaces in the target and dependency paths are escaped with a backslash, the form make
        // reads inside a rule line.
        out.append(getAssembly().getAbsolutePath().replace(" ", "\\ ")).append(":");
        for (File source : getSources()) {
            out.append(" ").append(source.getAbsolutePath().replace(" ", "\\ "));
        }
        // A make recipe line must start with a tab; on this line, arguments containing spaces are
        // double-quoted instead, for the shell that runs the command.
        out.append(nl).append("\t").append(quoteAll(getCommand())).append(nl);
        File makefile = getMakefile();
        // The compilation folder is created first so the write works on a fresh path; an existing
        // makefile is overwritten.
        makefile.getParentFile().mkdirs();
        Files.write(makefile.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        return makefile;
    }

    /**
     * Example: csc and -out:C:\My Dir\Shop.exe become csc "-out:C:\My Dir\Shop.exe"; only a space
     * triggers quoting.
     */
    private static String quoteAll(List<String> args) {
        StringBuilder ret = new StringBuilder();
        for (String arg : args) {
            if (ret.length() > 0) {
                ret.append(' ');
            }
            ret.append(arg.contains(" ") ? "\"" + arg + "\"" : arg);
        }
        return ret.toString();
    }

    /**
     * Empty until setLastOutput is first called; a single value shared by all instances.
     */
    public static String getLastOutput() {
        return lastOutput;
    }

    public static void setLastOutput(String output) {
        lastOutput = output;
    }

    /**
     * The errors and warnings of a compiler output: file, line, column, kind, code, message.
     */
    public static List<String[]> getMessages(String output) {
        List<String[]> ret = new ArrayList<>();
        // Accepts both \n and \r\n line ends, and trims each line before matching so indented
        // lines still count; lines that don't match are dropped.
        for (String line : output.split("\r?\n")) {
            // Example: Shop.cs(12,5): error CS0103: name not found gives Shop.cs, 12, 5, error,
            // CS0103 and name not found. The first group is greedy, so when a path itself holds
            // parentheses, the last (line,col) position that fits the rest of the pattern wins.
            Matcher m = ERROR.matcher(line.trim());
            if (m.matches()) {
                ret.add(new String[] { m.group(1), m.group(2), m.group(3), m.group(4), m.group(5), m.group(6) });
            }
        }
        return ret;
    }
}
