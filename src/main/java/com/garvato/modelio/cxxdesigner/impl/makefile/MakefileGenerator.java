/*
 * Writes a GNU make makefile for one CxxCompilation artifact of a C++ model, for Windows, Unix or
 * Linux according to the artifact's Makefile.Target tag. generateUniqueMakefile is the only public
 * entry. It resets the per-run fields, checks that the configured tool names for that side are
 * set, and then generateUniqueMakefileForPlatform prints every section in turn to the stream.
 * Source files are found by walking the manifested packages and classes and every class they
 * depend on. Later compile, clean and link sections read the object variable names recorded while
 * the source lists are written, so the order of the sections matters.
 */
package com.garvato.modelio.cxxdesigner.impl.makefile;

import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.engine.impl.EditorFileManager;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All the code generation for makefiles.
 * 
 */
public class MakefileGenerator {
    
    /** Configuration parameters. */
    private CxxConfig config;
    
    /**
     * Constructor.
     * @param config A configuration
     */
    public MakefileGenerator(CxxConfig config) {
        // The configuration is kept for the generator's whole life. Tool names, the display
        // option, the object configuration, the workspace path and the version are read from it on
        // each generateUniqueMakefile call.
        this.config = config;
    }
    
    /** System dependent new line separator. */
    private final String NL = System.getProperty("line.separator");
    
    /** Tabulation in unix Makefile. */
    private final String Tab = "\t";
    
    /** The CxxCodeGeneration artifact element to generate. */
    private IArtifact CURRENT_CXX_CODE_GENERATION;
    
    /** The makefile artifact element. */
    private IArtifact CURRENT_MAKEFILE_GENERATION;
    
    /** Trace for makefile generation. */
    private boolean TRACE;
    
    /** Is output verbose command lines ? */
    private boolean DISPLAY_CMD_LINE;
    
    /** Log during makefile generation. */
    private String LOG_STRING;
    
    /**
     * The current platform being treated, either "win", "unix" or "linux".
     */
    private Object CURRENT_PLATFORM;
    
    /** Names of OBJS variables. */
    private List<String> OBJS_LIST;
    
    //
    // Make file introduction
    //
    
    /**
     * Generate a unique makefile for the current platform.
     * @param makefile The makefile to generate
     * @param out Output stream
     */
    private void generateUniqueMakefileForPlatform(IArtifact makefile, PrintStream out) {
        // Sections are printed in a fixed order the code depends on. generate_SRCS fills
        // OBJS_LIST, and the clean, comp and link sections written after it read that list through
        // getAllObjs, so moving generate_SRCS later would leave those rules without objects.
        // CURRENT_PLATFORM, CURRENT_MAKEFILE_GENERATION and CURRENT_CXX_CODE_GENERATION must
        // already be set by generateUniqueMakefile before this runs.
        out.print(Comments(makefile));
        out.print(generate_executables_names(makefile));
        out.print(FirstDependDefs_GEN_ROOT(makefile));
        out.print(generateO_SYSTEM(makefile));
        out.print(generateDirectoryDefinition(makefile));
        out.print(generateVPath(makefile));
        out.print(Basic_MKO(makefile));
        out.print(generate_OBJDIR(makefile));
        out.print(generate_SRCS(makefile));
        out.print(getEmptyTargets(makefile));
        
        // Flags, the all/env/dep/clean targets, the dependency includes and the default pattern
        // rules are written only when the makefile artifact is owned by a package. For any other
        // owner the output goes straight from the source lists and empty targets to the TARGET
        // definition.
        IModelTree owner = makefile.getOwner();
        if (owner instanceof IPackage) {
            IPackage thePackage = (IPackage) owner;
            
            out.print(generateCxxFlags(thePackage));
            out.print(generateLdFlags(thePackage));
            out.print(generateAllTarget(thePackage));
            out.print(generate_env(thePackage));
            out.print(generate_dep(thePackage));
            out.print(generate_clean(thePackage));
            out.print(generate_cleanall(thePackage));
            out.print(generate_include_dep_files(thePackage));
            out.print(generate_dep_default(thePackage));
            out.print(generate_comp(thePackage));
            out.print(generate_partialTarget(thePackage));
            out.print(generate_comp_default(thePackage));
        }
        
        // At most one of the exe or lib link rules is written, chosen by Makefile.ProductionType;
        // any other value writes neither. The DLL rule below is decided separately by the dll
        // stereotype, independently of the production type.
        out.print(generateTARGET(makefile));
        
        if (isExecutableGeneration(makefile)) {
            out.print(generate_link(makefile));
            
            if (isWindowsGeneration(makefile)) {
                out.print(generateWindowsExecutable(makefile));
            } else {
                out.print(generateUnixExecutable(makefile));
            }
        } else if (isLibraryGeneration(makefile)) {
            out.print(generate_lib(makefile));
            
            if (isWindowsGeneration(makefile)) {
                out.print(generateWindowsLibrary(makefile));
            } else {
                out.print(generateUnixLibrary(makefile));
            }
        }
        
        if (isDLLGeneration(makefile)) {
            out.print(generate_dll(makefile));
            
            if (isWindowsGeneration(makefile)) {
                out.print(generateWindowsDLL(makefile));
            } else {
                out.print(generateUnixDLL(makefile));
            }
        }
    }
    
    /**
     * Builds the Windows static library rule. The target depends on every object variable, and the
     * librarian reads its arguments from a response file instead of the command line. The file is
     * rewritten on each link: LDFLAGS first with >, then each object appended by a shell loop over
     * the expanded variable, where $$i reaches the shell as $i.
     */
    private CharSequence generateWindowsLibrary(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        // With the display option off, the @ prefix hides the command itself in make's output; the
        // echo and mkdir lines always carry their own @.
        String cmdPrefix;
        if (!DISPLAY_CMD_LINE) {
            cmdPrefix = "@";
        } else {
            cmdPrefix = "";
        }
        
        ret.append("LDARGSFILE:=commandfile.tmp");
        ret.append(NL);
        ret.append(NL);
        
        ret.append("$(TARGET):");
        
        for (String s : getAllObjs()) {
            ret.append(" ");
            ret.append(s);
        }
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo linking $@...");
        ret.append(NL);
        ret.append(Tab);
        // Creates the directory of the target ($@) before writing it, so a TARGET inside a folder
        // that does not exist yet can still be produced.
        ret.append("@mkdir -p \"`dirname \"$@\"`\"");
        ret.append(NL);
        
        ret.append(Tab);
        ret.append("@echo $(LDFLAGS) > $(LDARGSFILE)");
        ret.append(NL);
        for (String s : getAllObjs()) {
            ret.append(Tab);
            ret.append("@for i in ");
            ret.append(s);
            ret.append("; do echo $$i >> $(LDARGSFILE); done");
            ret.append(NL);
        }
        
        ret.append(Tab);
        ret.append(cmdPrefix);
        // For TARGET out/core.lib this expands to $(AR) /out:"out/core.lib" @commandfile.tmp, the
        // librarian taking the objects from the response file.
        ret.append("$(AR) /out:\"$(TARGET)\" @$(LDARGSFILE)");
        ret.append(NL);
        ret.append(NL);
        
        return ret;
    }
    
    /**
     * Builds the Unix static archive rule. The archive is removed first because ar cq appends
     * members to an existing archive, so an old archive would keep stale objects. ranlib then
     * writes the symbol index. $^ expands to all prerequisites, that is, every object listed in
     * the OBJS variables.
     */
    private CharSequence generateUnixLibrary(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        String cmdPrefix;
        if (!DISPLAY_CMD_LINE) {
            cmdPrefix = "@";
        } else {
            cmdPrefix = "";
        }
        
        ret.append("$(TARGET):");
        
        for (String s : getAllObjs()) {
            ret.append(" ");
            ret.append(s);
        }
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo linking $@...");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@mkdir -p \"`dirname \"$@\"`\"");
        ret.append(NL);
        ret.append(NL);
        ret.append(Tab);
        ret.append("@rm -f $@");
        ret.append(NL);
        ret.append(Tab);
        ret.append(cmdPrefix);
        ret.append("$(AR) cq $@ $^");
        ret.append(NL);
        ret.append(Tab);
        ret.append(cmdPrefix);
        ret.append("ranlib $@");
        ret.append(NL);
        ret.append(NL);
        
        return ret;
    }
    
    /**
     * Builds the Windows DLL rule. Prerequisites are the object variables plus the libraries of
     * used CxxCompilation artifacts, so the DLL is relinked when one of them changes. The response
     * file gets LDFLAGS and LDLIBS, each object in quotes, then the file name of each
     * lib-stereotyped artifact the makefile manifests, with $(GenRoot) rewritten to the GENROOT
     * variable defined near the top of the makefile.
     */
    private CharSequence generateWindowsDLL(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        String cmdPrefix;
        if (!DISPLAY_CMD_LINE) {
            cmdPrefix = "@";
        } else {
            cmdPrefix = "";
        }
        
        // The actual target
        ret.append("LDARGSFILE:=commandfile.tmp");
        ret.append(NL);
        ret.append(NL);
        
        ret.append("$(TARGET):");
        
        for (String s : getAllObjs()) {
            ret.append(" ");
            ret.append(s);
        }
        
        // Add the linked libraries
        ret.append(" ");
        ret.append(getRamcLibraries(CURRENT_MAKEFILE_GENERATION));
        ret.append(NL);
        
        ret.append(Tab);
        ret.append("@echo linking $@...");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@mkdir -p \"`dirname \"$@\"`\"");
        ret.append(NL);
        
        ret.append(Tab);
        ret.append("@echo $(LDFLAGS) $(LDLIBS) > $(LDARGSFILE)");
        ret.append(NL);
        for (String s : getAllObjs()) {
            ret.append(Tab);
            ret.append("@for i in ");
            ret.append(s);
            ret.append("; do echo \\\"$$i\\\" >> $(LDARGSFILE); done");
            ret.append(NL);
        }
        
        // Only manifested artifacts stereotyped lib are written to the response file; other
        // manifested elements such as packages or projects are passed over.
        for (IManifestation manif : makefile.getUtilized()) {
            IModelElement utilizedElement = manif.getUtilizedElement();
            if (utilizedElement instanceof IArtifact && utilizedElement.isStereotyped("lib")) {
                IArtifact utilizedArtifact = (IArtifact) utilizedElement;
                String tmpStr = utilizedArtifact.getFileName();
                tmpStr = tmpStr.replace("$(GenRoot)", "$(GENROOT)");
                ret.append(Tab);
                ret.append("@echo ");
                ret.append(tmpStr);
                ret.append(" >> $(LDARGSFILE)");
                ret.append(NL);
            }
        }
        
        // Link the library with the linker
        ret.append(Tab);
        ret.append(cmdPrefix);
        // The import library name comes from make's suffix substitution on TARGET: for
        // out/core.dll, $(TARGET:.dll=.lib) gives out/core.lib.
        ret.append("link /DLL /out:$(TARGET) /implib:\"$(TARGET:.dll=.lib)\" @$(LDARGSFILE)");
        ret.append(NL);
        ret.append(NL);
        
        return ret;
    }
    
    private CharSequence generateUnixExecutable(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        ret.append("LDARGSFILE:=Command_Linux_File.tmp");
        ret.append(NL);
        ret.append(NL);
        
        // The actual target
        
        ret.append("$(TARGET):");
        for (String s : getAllObjs()) {
            ret.append(" ");
            ret.append(s);
        }
        
        // Add the linked libraries
        ret.append(" ");
        ret.append(getRamcLibraries(CURRENT_MAKEFILE_GENERATION));
        ret.append(NL);
        
        ret.append(Tab);
        ret.append("@echo linking $@...");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@mkdir -p \"`dirname \"$@\"`\"");
        ret.append(NL);
        ret.append(NL);
        ret.append(Tab);
        ret.append("@rm -f $(LDARGSFILE)");
        ret.append(NL);
        
        String target = getTarget(CURRENT_MAKEFILE_GENERATION);
        if (!target.equals("Windows")) {
            ret.append(Tab);
        }
        // Link the library with the linker
        ret.append("@echo \"-Wl,--whole-archive\" > $(LDARGSFILE)");
        ret.append(NL);
        
        // The objects are passed to the linker through the command file
        for (String s : getAllObjs()) {
            ret.append(Tab);
            ret.append("@for i in ");
            ret.append(s);
            ret.append("; do echo \\\"$$i\\\" >> $(LDARGSFILE); done");
            ret.append(NL);
        }
        
        ret.append(Tab);
        ret.append("@echo $(LDLIBS) >> $(LDARGSFILE)");
        ret.append(NL);
        ret.append(Tab);
        if (!DISPLAY_CMD_LINE) {
            ret.append("@");
        }
        if (CURRENT_PLATFORM.equals("win")) {
            ret.append("$(LD) $(LDFLAGS) -o \"$@\" -Xlinker \"@$(LDARGSFILE)\"");
        } else {
            ret.append("$(LD) $(LDFLAGS) -o \"$@\" \"@$(LDARGSFILE)\"");
        }
        
        ret.append(NL);
        ret.append(NL);
        
        return ret;
        
    }
    
    private CharSequence generateWindowsExecutable(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        String cmdPrefix;
        if (!DISPLAY_CMD_LINE) {
            cmdPrefix = "@";
        } else {
            cmdPrefix = "";
        }
        
        ret.append("LDARGSFILE:=Command_Windows_File.tmp");
        ret.append(NL);
        ret.append(NL);
        
        // The actual target
        ret.append("$(TARGET):");
        
        for (String s : getAllObjs()) {
            ret.append(" ");
            ret.append(s);
        }
        // Add the linked libraries
        ret.append(" ");
        ret.append(getRamcLibraries(CURRENT_MAKEFILE_GENERATION));
        
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo linking $@...");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@mkdir -p \"`dirname \"$@\"`\"");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo $(LDFLAGS) $(LDLIBS) > $(LDARGSFILE)");
        ret.append(NL);
        for (String s : getAllObjs()) {
            ret.append(Tab);
            ret.append("@for i in ");
            ret.append(s);
            ret.append("; do echo \\\"$$i\\\" >> $(LDARGSFILE); done");
            ret.append(NL);
        }
        for (IManifestation manif : makefile.getUtilized()) {
            IModelElement utilizedElement = manif.getUtilizedElement();
            if (utilizedElement instanceof IArtifact && utilizedElement.isStereotyped("lib")) {
                IArtifact utilizedArtifact = (IArtifact) utilizedElement;
                String tmpStr = utilizedArtifact.getFileName();
                tmpStr = tmpStr.replace("$(GenRoot)", "$(GENROOT)");
                ret.append(Tab);
                ret.append("@echo ");
                ret.append(tmpStr);
                ret.append(" >> $(LDARGSFILE)");
                ret.append(NL);
            }
        }
        
        // Link the library with the linker
        ret.append(Tab);
        ret.append(cmdPrefix);
        ret.append("$(LD) /out:$(TARGET) @$(LDARGSFILE)");
        ret.append(NL);
        ret.append(NL);
        
        return ret;
        
    }
    
    /**
     * Writes the default pattern rules that build $(OBJDIR)/x plus the object suffix from
     * $(SRCDIR)/x with the source extension, and from $(SRCDIR)/x.c. With default settings on
     * Linux, $(OBJDIR)/a/B.o is built from $(SRCDIR)/a/B.cxx. The Windows command names its output
     * with the /Fo switch, other platforms with -o.
     */
    private CharSequence generate_comp_default(INameSpace thePackage) {
        StringBuffer ret = new StringBuffer();
        
        String cmdPrefix;
        if (!DISPLAY_CMD_LINE) {
            cmdPrefix = "@";
        } else {
            cmdPrefix = "";
        }
        
        ret.append("# default compilation rule  ");
        ret.append(NL);
        ret.append("$(OBJDIR)/%");
        ret.append(getObjectExtension());
        ret.append(": $(SRCDIR)/%.");
        ret.append(getCxxExtension());
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo compiling $<");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@mkdir -p \"`dirname \"$@\"`\"");
        ret.append(NL);
        
        // rules for Generation Executable/Library
        if ((CURRENT_PLATFORM.equals("win"))) {
            ret.append(Tab);
            ret.append(cmdPrefix);
            ret.append("$(CC) $(CPPFLAGS) $(INCLUDES) -c \"$<\" /Fo\"$@\"");
            ret.append(NL);
        } else {
            ret.append(Tab);
            ret.append(cmdPrefix);
            ret.append("$(CC) $(CPPFLAGS) $(INCLUDES) -c \"$<\" -o \"$@\"");
            ret.append(NL);
        }
        ret.append(NL);
        
        // Rule for extern files
        ret.append("# default compilation rule for externals C files ");
        ret.append(NL);
        ret.append("$(OBJDIR)/%");
        ret.append(getObjectExtension());
        ret.append(": $(SRCDIR)/%.c");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo compiling $<");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@mkdir -p \"`dirname \"$@\"`\"");
        ret.append(NL);
        
        // rules for Generation Executable/Library
        if ((CURRENT_PLATFORM.equals("win"))) {
            ret.append(Tab);
            ret.append(cmdPrefix);
            // External C files are compiled with the same $(CC) compiler as the C++ sources.
            // make names are case-sensitive, and this class only assigns CC.
            ret.append("$(CC) $(CPPFLAGS) $(INCLUDES) -c \"$<\" /Fo\"$@\"");
            ret.append(NL);
        } else {
            ret.append(Tab);
            ret.append(cmdPrefix);
            ret.append("$(CC) $(CPPFLAGS) $(INCLUDES) -c \"$<\" -o \"$@\"");
            ret.append(NL);
        }
        
        ret.append(NL);
        ret.append(NL);
        
        return ret;
    }
    
    /**
     * Reads the source extension from the code generation artifact's Cxx.Opt.SourceExt tag and
     * falls back to cxx when the tag is missing or empty. Leading dots are stripped because
     * callers add their own dot, so .cpp and ..cpp both become cpp.
     */
    private CharSequence getCxxExtension() {
        String ret = ObUtils.getTagValue(CURRENT_CXX_CODE_GENERATION, "Cxx.Opt.SourceExt");
        if ((ret == null) || ret.isEmpty()) {
            ret = "cxx";
        }
        while (ret.startsWith(".")) {
            ret = ret.substring(1);
        }
        return ret;
    }
    
    /**
     * Same rule as getCxxExtension, applied to headers: the Cxx.Opt.HeaderExt tag, hxx by default,
     * leading dots removed.
     */
    private CharSequence getHxxExtension() {
        String ret = ObUtils.getTagValue(CURRENT_CXX_CODE_GENERATION, "Cxx.Opt.HeaderExt");
        if ((ret == null) || ret.isEmpty()) {
            ret = "hxx";
        }
        while (ret.startsWith(".")) {
            ret = ret.substring(1);
        }
        return ret;
    }
    
    private CharSequence generate_partialTarget(INameSpace thePackage) {
        StringBuffer ret = new StringBuffer();
        return ret;
    }
    
    /**
     * The comp target depends on every object variable recorded in OBJS_LIST, so make comp builds
     * all objects through the default compilation rules; fcomp depends only on comp and adds
     * nothing else.
     */
    private CharSequence generate_comp(INameSpace thePackage) {
        StringBuffer ret = new StringBuffer();
        
        ret.append("############################################################################");
        ret.append(NL);
        ret.append("#   Compilation target and associated rules ");
        ret.append(NL);
        ret.append("comp: ");
        for (String s : getAllObjs()) {
            ret.append(" ");
            ret.append(s);
        }
        ret.append(NL);
        ret.append("fcomp: comp");
        ret.append(NL);
        ret.append(NL);
        
        return ret;
    }
    
    /**
     * Writes the pattern rule that builds $(OBJDIR)/x.d from a source file with gcc -MM, on every
     * platform. The -MT option names both the object and the .d file as targets, so the dependency
     * file is itself rebuilt when a listed header changes. For x equal to a/B on Linux the targets
     * are $(OBJDIR)/a/B.o and $(OBJDIR)/a/B.d. CRDEPEND is defined only during this dependency
     * pass.
     */
    private CharSequence generate_dep_default(INameSpace thePackage) {
        StringBuffer ret = new StringBuffer();
        
        String cmdPrefix;
        if (!DISPLAY_CMD_LINE) {
            cmdPrefix = "@";
        } else {
            cmdPrefix = "";
        }
        
        ret.append("#rule for creating dep files");
        ret.append(NL);
        ret.append("$(OBJDIR)/%.d: $(SRCDIR)/%.");
        ret.append(getCxxExtension());
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo \"Updating dependencies $@\" ");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@mkdir -p \"`dirname \"$@\"`\"");
        ret.append(NL);
        
        ret.append(Tab);
        ret.append(cmdPrefix);
        ret.append("gcc -c -MM \"$<\" -MF\"$@\" -MT\"$(OBJDIR)/$*");
        ret.append(getObjectExtension());
        ret.append(" $(OBJDIR)/$*.d\" -DCRDEPEND $(DEPFLAGS) $(INCLUDES) ");
        ret.append(NL);
        ret.append(NL);
        
        ret.append(NL);
        
        return ret;
    }
    
    /**
     * The object suffix depends only on CURRENT_PLATFORM: .obj for win, .o for unix and linux.
     * Unlike the source extension it includes the dot.
     */
    private String getObjectExtension() {
        if (CURRENT_PLATFORM.equals("win")) {
            return ".obj";
        }
        return ".o";
    }
    
    /**
     * Writes -include lines for every per-project DEPS variable plus $(EXT_DEPS), guarded so they
     * are read only when the goal is exactly comp or exactly link. The leading dash lets make
     * continue when dependency files do not exist yet, for instance before the first make dep.
     */
    private CharSequence generate_include_dep_files(INameSpace thePackage) {
        StringBuffer ret = new StringBuffer();
        ret.append(NL);
        ret.append("#################################################################");
        ret.append(NL);
        ret.append("# dependencies files management and associated rules");
        ret.append(NL);
        ret.append("ifeq ($(MAKECMDGOALS),comp)");
        ret.append(NL);
        ret.append("-include ");
        for (String dep : getAllDeps(thePackage)) {
            ret.append(" ");
            ret.append(dep);
        }
        ret.append(" $(EXT_DEPS)");
        ret.append(NL);
        ret.append("endif");
        ret.append(NL);
        ret.append(NL);
        ret.append("ifeq ($(MAKECMDGOALS),link)");
        ret.append(NL);
        ret.append("-include ");
        for (String dep : getAllDeps(thePackage)) {
            ret.append(" ");
            ret.append(dep);
        }
        ret.append(" $(EXT_DEPS)");
        ret.append(NL);
        ret.append("endif");
        ret.append(NL);
        ret.append(NL);
        ret.append(NL);
        
        return ret;
    }
    
    /**
     * cleanall removes the whole object directory, which also holds the .d files, whereas clean
     * removes only the objects listed in the OBJS variables.
     */
    private CharSequence generate_cleanall(INameSpace thePackage) {
        StringBuffer ret = new StringBuffer();
        ret.append("cleanall:");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@rm -rf $(OBJDIR)");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo all cleaned ...");
        ret.append(NL);
        return ret;
    }
    
    /**
     * Writes one rm -f line per object variable. With 250 sources in project core this gives three
     * lines, for $(CORE_OBJS_0) through $(CORE_OBJS_2).
     */
    private CharSequence generate_clean(INameSpace thePackage) {
        StringBuffer ret = new StringBuffer();
        
        ret.append("#########################################################");
        ret.append(NL);
        ret.append("#          clean target                                 #");
        ret.append(NL);
        ret.append("#########################################################");
        ret.append(NL);
        ret.append("clean:");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo cleaning ...");
        ret.append(NL);
        
        for (String s : getAllObjs()) {
            ret.append(Tab);
            ret.append("@rm -f ");
            ret.append(s);
            ret.append(NL);
        }
        
        ret.append(Tab);
        ret.append("@echo Cleaning done.");
        ret.append(NL);
        ret.append(NL);
        
        return ret;
        
    }
    
    /**
     * The dep target depends on every DEPS variable, so make dep builds each listed .d file
     * through the rule written by generate_dep_default.
     */
    private CharSequence generate_dep(INameSpace thePackage) {
        
        StringBuffer ret = new StringBuffer("dep:");
        for (String dep : getAllDeps(thePackage)) {
            ret.append(" ");
            ret.append(dep);
        }
        ret.append(NL);
        ret.append(NL);
        
        return ret;
    }
    
    /**
     * Helper method: Returns all make depend files
     * @param theNameSpace The root of the namespace to search.
     * @return The dependencies list (Cxx dependencies variables, not file names)
     */
    private List<String> getAllDeps(INameSpace theNameSpace) {
        // Entries come from the project list: a project whose C++ name is core yields
        // $(CORE_DEPS), matching the variable that generateProjectDEPS defines for it.
        List<String> ret = new ArrayList<String>();
        for (String project : getCxxProjectList()) {
            ret.add(" $(" + project.toUpperCase() + "_DEPS)");
        }
        return ret;
    }
    
    /**
     * Returns the C++ names of the artifacts manifested by the code generation artifact.
     * @return The project name list
     */
    private List<String> getCxxProjectList() {
        // Only artifacts among the elements manifested by the code generation artifact count. Each
        // name returned is the prefix of that project's OBJS and DEPS variables.
        List<String> ret = new ArrayList<String>();
        for (IManifestation utilizedManif : CURRENT_CXX_CODE_GENERATION.getUtilized()) {
            IModelElement utilizedElement = utilizedManif.getUtilizedElement();
            if (utilizedElement instanceof IArtifact) {
                ret.add(CxxUtils.getInstance().makeCxxName(utilizedElement));
            }
        }
        return ret;
    }
    
    /**
     * The env target only echoes variables. O_CASE_RULES and MAKEDEPEND are not defined by any
     * section this class writes, so they show whatever the MKO note or the environment set, or
     * nothing.
     */
    private CharSequence generate_env(INameSpace thePackage) {
        StringBuffer ret = new StringBuffer();
        
        ret.append("env:");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo GENROOT         : $(GENROOT)");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo O_CASE_RULES    : $(O_CASE_RULES)");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo O_CONF          : $(O_CONF)");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo MAKEDEPEND      : $(MAKEDEPEND)");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo CPPFLAGS        : $(CPPFLAGS)");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo LDFLAGS         : $(LDFLAGS)");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo LDLIBS          : $(LDLIBS)");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo INCLUDES        : $(INCLUDES)");
        ret.append(NL);
        ret.append(NL);
        
        ret.append(NL);
        return ret;
    }
    
    /**
     * all lists dep, comp and link as prerequisites in that order, so a serial make creates the
     * dependency files, then the objects, then the target.
     */
    private CharSequence generateAllTarget(INameSpace thePackage) {
        StringBuffer ret = new StringBuffer();
        
        ret.append("all : dep comp link ");
        ret.append(NL);
        ret.append(NL);
        
        return ret;
        
    }
    
    /**
     * Writes LDFLAGS from the system and default variables plus the Makefile.Options.Linker tag,
     * and LDLIBS from the libraries of used CxxCompilation artifacts. For a non-Windows target
     * these libraries sit between -Wl,--whole-archive and -Wl,--no-whole-archive, so the GNU
     * linker keeps every member of those archives, not only the referenced ones; a Windows target
     * gets the plain list.
     */
    private CharSequence generateLdFlags(INameSpace thePackage) {
        StringBuffer ret = new StringBuffer();
        
        ret.append("# Linker options ");
        ret.append(NL);
        ret.append("LDFLAGS:= $(SYSLDFLAGS) $(DEFLDFLAGS) ");
        ret.append(getLinkerOptions(CURRENT_MAKEFILE_GENERATION));
        ret.append(NL);
        String Target = getTarget(CURRENT_MAKEFILE_GENERATION);
        if (Target.equals("Windows")) {
            // - all used library artifacts
            ret.append("LDLIBS:= $(SYSLDLIBS) ");
            ret.append(getRamcLibraries(CURRENT_MAKEFILE_GENERATION));
            ret.append(" $(DEFLDLIBS) ");
            ret.append(NL);
        } else {
            // - all used library artifacts
            ret.append("LDLIBS:= $(SYSLDLIBS) -Wl,--whole-archive ");
            ret.append(getRamcLibraries(CURRENT_MAKEFILE_GENERATION));
            ret.append(" -Wl,--no-whole-archive $(DEFLDLIBS) ");
            ret.append(NL);
        }
        ret.append(NL);
        
        return ret;
    }
    
    /**
     * A missing tag becomes an empty string, so LDFLAGS still holds the system and default parts.
     */
    private CharSequence getLinkerOptions(IArtifact makefile) {
        String ret = ObUtils.getTagValue(makefile, "Makefile.Options.Linker");
        if (ret == null) {
            ret = "";
        }
        return ret;
    }
    
    /**
     * Writes GENINCLUDES with the external includes, the header output path of the code generation
     * artifact, then the Makefile.RAMC.includes path of each used CxxCompilation artifact, each
     * quoted after -I. The RAMC paths also get backslashes turned into slashes. CPPFLAGS appends
     * the Makefile.Options.Compiler tag, and INCLUDES joins the system, generated and default
     * include sets.
     */
    private CharSequence generateCxxFlags(INameSpace thePackage) {
        StringBuffer ret = new StringBuffer();
        
        ret.append("# Compiler options ");
        ret.append(NL);
        ret.append("GENINCLUDES:=   $(EXTINCLUDES)");
        
        // get the headers of project : include path
        ret.append(" -I\"");
        ret.append(getHeaderPath(CURRENT_CXX_CODE_GENERATION));
        ret.append("\"");
        // get the headers of external projects : include paths
        for (IArtifact usedCompilationArtifact : getUsedCxxCompilation(CURRENT_MAKEFILE_GENERATION)) {
            String path = ObUtils.getTagValue(usedCompilationArtifact, "Makefile.RAMC.includes");
            if (path == null) {
                path = "";
            }
            path = path.replace("$(GenRoot)", "$(GENROOT)");
            path = path.replace("\\", "/");
            ret.append(" -I\"");
            ret.append(path);
            ret.append("\"");
        }
        ret.append(NL);
        ret.append("CPPFLAGS:= $(SYSCPPFLAGS) $(DEFCPPFLAGS) ");
        ret.append(getCompilerOptions(CURRENT_MAKEFILE_GENERATION));
        ret.append(NL);
        
        ret.append("INCLUDES:= $(SYSINCLUDES) $(GENINCLUDES) $(DEFINCLUDES)");
        ret.append(NL);
        ret.append(NL);
        
        ret.append(NL);
        return ret;
    }
    
    /** Return the include path. */
    private CharSequence getHeaderPath(IArtifact codeGenerationArtifact) {
        // A missing tag yields an empty path. $(GenRoot) is rewritten to the GENROOT make
        // variable, so $(GenRoot)/inc becomes $(GENROOT)/inc.
        String ret = "";
        
        ret = ObUtils.getTagValue(codeGenerationArtifact, "Cxx.Opt.HeaderOutputPath");
        if (ret == null) {
            ret = "";
        }
        ret = ret.replace("$(GenRoot)", "$(GENROOT)");
        
        return ret;
    }
    
    private CharSequence getCompilerOptions(IArtifact makefile) {
        String ret = ObUtils.getTagValue(makefile, "Makefile.Options.Compiler");
        if (ret == null) {
            ret = "";
        }
        return ret;
    }
    
    /**
     * Defines TARGET from the Makefile.ProductionFile tag. The variable name is rewritten,
     * backslashes become slashes and spaces are escaped for make: $(GenRoot)\bin\my app.exe
     * becomes $(GENROOT)/bin/my\ app.exe.
     */
    private CharSequence generateTARGET(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        // Target name
        String targetName = getProductionFile(makefile);
        targetName = targetName.replace("$(GenRoot)", "$(GENROOT)");
        targetName = targetName.replace("\\", "/");
        // Manage spaces
        targetName = targetName.replace(" ", "\\ ");
        
        ret.append("##################################################");
        ret.append(NL);
        ret.append("# link target and associated rules ");
        ret.append(NL);
        ret.append("TARGET:=");
        ret.append(targetName);
        ret.append(NL);
        ret.append(NL);
        
        return ret;
    }
    
    private String getProductionFile(IArtifact makefile) {
        String ret = ObUtils.getTagValue(makefile, "Makefile.ProductionFile");
        if (ret == null) {
            ret = "";
        }
        return ret;
    }
    
    /**
     * The comparison is exact; a missing tag is treated as empty, so it matches neither lib nor
     * exe.
     */
    private boolean isLibraryGeneration(IArtifact makefile) {
        String ret = ObUtils.getTagValue(makefile, "Makefile.ProductionType");
        if (ret == null) {
            ret = "";
        }
        return ret.equals("lib");
    }
    
    private boolean isExecutableGeneration(IArtifact makefile) {
        String ret = ObUtils.getTagValue(makefile, "Makefile.ProductionType");
        if (ret == null) {
            ret = "";
        }
        return ret.equals("exe");
    }
    
    /**
     * link builds TARGET through the rule written afterwards; flink depends only on link.
     * generate_dll and generate_lib write the same two lines.
     */
    private CharSequence generate_link(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        ret.append("link: $(TARGET)");
        ret.append(NL);
        ret.append("flink: link");
        ret.append(NL);
        ret.append(NL);
        return ret;
    }
    
    private CharSequence generate_dll(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        ret.append("link: $(TARGET)");
        ret.append(NL);
        ret.append("flink: link");
        ret.append(NL);
        ret.append(NL);
        return ret;
    }
    
    private CharSequence generate_lib(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        ret.append("link: $(TARGET)");
        ret.append(NL);
        ret.append("flink: link");
        ret.append(NL);
        ret.append(NL);
        return ret;
    }
    
    /**
     * Decided by CURRENT_PLATFORM, which generateUniqueMakefile sets to win only for a Windows
     * Makefile.Target, rather than by the artifact's tags.
     */
    private boolean isWindowsGeneration(IArtifact makefile) {
        return CURRENT_PLATFORM.equals("win");
    }
    
    /**
     * A dll stereotype on the makefile artifact adds the DLL rule whatever Makefile.ProductionType
     * says.
     */
    private boolean isDLLGeneration(IArtifact makefile) {
        return makefile.isStereotyped("dll");
    }
    
    /**
     * Writes pattern rules with an empty recipe for headers, .h files and sources. A rule without
     * prerequisites lets make treat a missing file as up to date, so a header removed after a .d
     * file listed it does not stop the build with a no-rule-to-make-target error.
     */
    private CharSequence getEmptyTargets(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        // default rules for C++ files
        
        ret.append("# default rules for C++ files");
        ret.append(NL);
        ret.append("%.");
        ret.append(getHxxExtension());
        ret.append(":");
        ret.append(NL);
        ret.append(Tab);
        ret.append(NL);
        ret.append("");
        ret.append(NL);
        ret.append("%.h:");
        ret.append(NL);
        ret.append(Tab);
        ret.append(NL);
        ret.append("");
        ret.append(NL);
        ret.append("%.");
        ret.append(getCxxExtension());
        ret.append(":");
        ret.append(NL);
        ret.append(Tab);
        ret.append(NL);
        ret.append("");
        ret.append(NL);
        
        return ret;
    }
    
    /**
     * Generates the unique makefile from the current Makefile artifact.
     * @param makefile
     * @param out
     */
    public void generateUniqueMakefile(IArtifact makefile, PrintStream out) {
        // Stays true unless a required tool name is empty. One empty tool is enough to skip
        // writing, but every empty tool is still reported.
        boolean generateMakefile = true;
        
        // Get bootstrapping configuration
        // get bootstrapping config : compiler/linker/library for all platforms
        String WindowsCompiler = config.WindowsCompiler;
        String WindowsLinker = config.WindowsLinker;
        String WindowsLib = config.WindowsLib;
        String LinuxCompiler = config.LinuxCompiler;
        String LinuxLinker = config.LinuxLinker;
        String LinuxLib = config.LinuxLib;
        
        // OBJS_LIST and the current makefile are reset before the stereotype test, so nothing from
        // a previous call carries into this one, even when no output is written.
        OBJS_LIST = new ArrayList<String>();
        CURRENT_MAKEFILE_GENERATION = makefile;
        
        // Treat 'CxxCompilation' artifacts only
        if (makefile.isStereotyped("CxxCompilation")) {
            // Artifacts without the CxxCompilation stereotype produce no output and no message.
            // The code generation artifact is found through the CxxProject the makefile manifests;
            // the source extension, header path and source root read later all come from it.
            CURRENT_CXX_CODE_GENERATION = getGenerationArtifact(makefile);
            
            // Retrieve options
            DISPLAY_CMD_LINE = config.Display_executed_command_line;
            TRACE = false;
            
            // Generate the appropriate makefile
            if (mustGenerateWindowsMakefile(makefile)) {
                // On this branch only the Windows tool names are checked, so empty Linux settings
                // do not block a Windows makefile.
                LOG_STRING = "";
                CURRENT_PLATFORM = "win";
                
                // Check required options
                if (WindowsCompiler.isEmpty()) {
                    Modelio.err.println(CxxMessages.getString("makefile.WindowsCompilerEmpty"));
                    generateMakefile = false;
                }
                if (WindowsLinker.isEmpty()) {
                    Modelio.err.println(CxxMessages.getString("makefile.WindowsLinkerEmpty"));
                    generateMakefile = false;
                }
                if (WindowsLib.isEmpty()) {
                    Modelio.err.println(CxxMessages.getString("makefile.WindowsLibEmpty"));
                    generateMakefile = false;
                }
                
                if (generateMakefile) {
                    generateUniqueMakefileForPlatform(makefile, out);
                }
            }
            // Generate the appropriate Linux makefile
            else {
                // Check required options
                if (LinuxCompiler.isEmpty()) {
                    Modelio.err.println(CxxMessages.getString("makefile.LinuxCompilerEmpty"));
                    generateMakefile = false;
                }
                if (LinuxLinker.isEmpty()) {
                    Modelio.err.println(CxxMessages.getString("makefile.LinuxLinkerEmpty"));
                    generateMakefile = false;
                }
                if (LinuxLib.isEmpty()) {
                    Modelio.err.println(CxxMessages.getString("makefile.LinuxLibEmpty"));
                    generateMakefile = false;
                }
                
                // The Linux tools are checked before the target is known, so any non-Windows
                // target, an unknown one included, needs them set. With them set, Unix and Linux
                // select platform unix or linux; any other value only prints the unknown-target
                // message.
                if (generateMakefile) {
                    if (mustGenerateUnixMakefile(makefile)) {
                        LOG_STRING = "";
                        CURRENT_PLATFORM = "unix";
                        generateUniqueMakefileForPlatform(makefile, out);
                    } else if (mustGenerateLinuxMakefile(makefile)) {
                        LOG_STRING = "";
                        CURRENT_PLATFORM = "linux";
                        generateUniqueMakefileForPlatform(makefile, out);
                    } else {
                        Modelio.err.println(CxxMessages.getString("makefile.GenerateUniqueMakefileUnknownTarget", getTarget(makefile)));
                    }
                }
            }
            if (TRACE) {
                Modelio.err.println(LOG_STRING);
            }
        }
    }
    
    /**
     * Tag comparisons are exact and case-sensitive, so values such as unix or LINUX match no
     * target.
     */
    private boolean mustGenerateUnixMakefile(IArtifact makefile) {
        String ret = ObUtils.getTagValue(makefile, "Makefile.Target");
        if (ret == null) {
            ret = "";
        }
        return ret.equals("Unix");
    }
    
    /**
     * Putting the constant first makes a missing tag compare false without a separate null check.
     */
    private boolean mustGenerateLinuxMakefile(IArtifact makefile) {
        return "Linux".equals(ObUtils.getTagValue(makefile, "Makefile.Target"));
    }
    
    private boolean mustGenerateWindowsMakefile(IArtifact makefile) {
        String ret = ObUtils.getTagValue(makefile, "Makefile.Target");
        if (ret == null) {
            ret = "";
        }
        return ret.equals("Windows");
    }
    
    /**
     * Builds the Unix shared library rule. Objects and used CxxCompilation libraries are
     * prerequisites, and $(LD) -shared links all prerequisites ($^) followed by the file names of
     * the lib-stereotyped artifacts the makefile manifests. Unlike the other link rules, this one
     * writes no response file.
     */
    private CharSequence generateUnixDLL(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        String cmdPrefix;
        if (!config.DISPLAY_CMD_LINE) {
            cmdPrefix = "@";
        } else {
            cmdPrefix = "";
        }
        
        ret.append("$(TARGET):");
        
        for (String s : getAllObjs()) {
            ret.append(" ");
            ret.append(s);
        }
        
        // Add the linked libraries
        ret.append(" ");
        ret.append(getRamcLibraries(CURRENT_MAKEFILE_GENERATION));
        
        ret.append(NL);
        ret.append(Tab);
        ret.append("@echo linking $@...");
        ret.append(NL);
        ret.append(Tab);
        ret.append("@mkdir -p \"`dirname \"$@\"`\"");
        ret.append(NL);
        
        ret.append(Tab);
        ret.append(cmdPrefix);
        ret.append("$(LD) -shared $(LDFLAGS) -o $@ $^ ");
        // Add all the libraries used by this dll
        for (IManifestation utilizedManifestation : makefile.getUtilized()) {
            IModelElement utilizedElement = utilizedManifestation.getUtilizedElement();
            if (utilizedElement instanceof IArtifact && utilizedElement.isStereotyped("lib")) {
                IArtifact utilizedArtifact = (IArtifact) utilizedElement;
                
                String tmpName = utilizedArtifact.getFileName();
                tmpName = tmpName.replace("$(GenRoot)", "$(GENROOT)");
                ret.append(" ");
                ret.append(tmpName);
            }
        }
        
        ret.append(NL);
        ret.append(NL);
        return ret;
        
    }

    /**
     * Wraps each recorded variable name as a make reference, so CORE_OBJS_0 becomes
     * $(CORE_OBJS_0). The list stays empty until generate_SRCS has run for the current makefile.
     */
    private List<String> getAllObjs() {
        List<String> ret = new ArrayList<String>();
        for (String obj : OBJS_LIST) {
            ret.add("$(" + obj + ")");
        }
        return ret;
    }
    
    /**
     * Joins the Makefile.RAMC.library tag of each used CxxCompilation artifact, each preceded by a
     * space. For a.a and $(GenRoot)\lib\b.a the result is " a.a $(GENROOT)/lib/b.a". With no used
     * artifacts the result is empty.
     */
    private CharSequence getRamcLibraries(IArtifact compilationArtifact) {
        StringBuffer ret = new StringBuffer();
        
        for (IArtifact usedCompilationArtifact : getUsedCxxCompilation(compilationArtifact)) {
            String lib = ObUtils.getTagValue(usedCompilationArtifact, "Makefile.RAMC.library");
            if (lib == null) {
                lib = "";
            }
            lib = lib.replace("$(GenRoot)", "$(GENROOT)");
            lib = lib.replace("\\", "/");
            
            ret.append(" ");
            ret.append(lib);
        }
        return ret;
    }
    
    /**
     * Follows only usage dependencies leaving the artifact and keeps targets that are artifacts
     * stereotyped CxxCompilation. The relation is not followed any further than one step.
     */
    private List<IArtifact> getUsedCxxCompilation(IArtifact compilationArtifact) {
        List<IArtifact> ret = new ArrayList<IArtifact>();
        for (IDependency usage : compilationArtifact.getDependsOnDependency(IUsage.class)) {
            IModelElement usedElement = usage.getDependsOn();
            if (usedElement instanceof IArtifact && usedElement.isStereotyped("CxxCompilation")) {
                ret.add((IArtifact) usedElement);
            }
        }
        return ret;
    }
    
    /**
     * Returns the namespaces whose code the makefile builds. If the makefile itself manifests a
     * namespace that is not an artifact, then at the first CxxProject found every namespace the
     * makefile manifests is returned. Otherwise each manifested CxxProject contributes the
     * namespaces it manifests. Without a manifested CxxProject the list is empty in both cases.
     */
    private List<INameSpace> getManifestedNamespace(IArtifact compilationArtifact) {
        boolean optimizedMakefile = false;
        List<INameSpace> ret = new ArrayList<INameSpace>();
        
        // Handle the case of a makefile directly generated from a set of packages
        for (IManifestation manif : compilationArtifact.getUtilized()) {
            IModelElement utilizedElement = manif.getUtilizedElement();
            if ((utilizedElement instanceof INameSpace) && !(utilizedElement instanceof IArtifact)) {
                optimizedMakefile = true;
                break;
            }
        }
        
        // Retrieve the target
        for (IManifestation manif : compilationArtifact.getUtilized()) {
            IModelElement utilizedElement = manif.getUtilizedElement();
            if ((utilizedElement instanceof IArtifact) && 
                    utilizedElement.isStereotyped("CxxProject")) {
                IArtifact utilizedArtifact = (IArtifact) utilizedElement;
                if (!optimizedMakefile) {
                    // Get the packages
                    for (IManifestation manif2 : utilizedArtifact.getUtilized()) {
                        IModelElement utilizedElement2 = manif2.getUtilizedElement();
                        if (utilizedElement2 instanceof INameSpace) {
                            ret.add((INameSpace) utilizedElement2);
                        }
                    }
                } else {
                    // Get the packages
                    for (IManifestation manif2 : compilationArtifact.getUtilized()) {
                        IModelElement utilizedElement2 = manif2.getUtilizedElement();
                        if (utilizedElement2 instanceof INameSpace) {
                            ret.add((INameSpace) utilizedElement2);
                        }
                    }
                    break;
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Only classes and interfaces pass, so other classifiers are neither followed as dependencies
     * nor listed as source classes; a null element also gives false.
     */
    private boolean isClassOrInterface(IModelElement elt) {
        if (!(elt instanceof IClass) && !(elt instanceof IInterface)) {
            return false;
        }
        return true;
    }
    
    /**
     * An element tagged Cxx.NoCode or stereotyped Cxx.External produces no source and is not
     * explored further.
     */
    private boolean isNoCode(IModelElement elt) {
        if (!elt.isTagged("Cxx.NoCode") && !elt.isStereotyped("Cxx.External")) {
            return false;
        }
        return true;
    }
    
    /**
     * An element whose status marks it as a RAMC object is left out of the build. A null status
     * counts as not RAMC.
     */
    private boolean isRAMComponent(IModelElement elt) {
        IElementStatus status = elt.getElementStatus();
        if (status != null && status.isRamcObject()) {
            return true;
        }
        return false;
    }
    
    /**
     * Builds the source path relative to SRCDIR: the package directories from getFullNameForFile
     * with dots turned into slashes, then the element's C++ name and the source extension. If
     * makeCxxName keeps the names unchanged, a class Engine in package core inside app gives
     * app/core/Engine.cxx, and package core itself gives app/core/core.cxx. A class not owned
     * directly by a package gives an empty string, which generate_SRCS drops.
     */
    private String getCxxFileName(INameSpace theNameSpace) {
        String ret = "";
        IPackage currPackage;
        if (!(theNameSpace instanceof IPackage)) {
            IModelTree owner = theNameSpace.getOwner();
            if (owner instanceof IPackage) {
                currPackage = (IPackage) owner;
            } else {
                currPackage = null;
            }
        } else {
            currPackage = (IPackage) theNameSpace;
        }
        
        // get the namespace name (package or component)
        if (currPackage != null) {
            ret = getFullNameForFile(currPackage);
            ret = ret.replace(".", "/");
            
            if (!ret.isEmpty()) {
                ret += "/";
            }
            ret += CxxUtils.getInstance().makeCxxName(theNameSpace) + "." + getCxxExtension();
        }
        
        return ret;
    }
    
    /**
     * Builds a dotted directory path from the root downwards, skipping the root and any package
     * whose directory name is empty. For Root, app, util, impl with util tagged
     * Cxx.Package.NoDirectory, the result is app.impl: the empty segment is dropped instead of
     * leaving a double dot.
     */
    private String getFullNameForFile(IModelTree currPackage) {
        // the root package is not taken into account
        if (isRoot(currPackage)) {
            return "";
        }
        
        String nsName = getDirectoryName(currPackage);
        String parentName = getFullNameForFile(currPackage.getOwner());
        if (!nsName.isEmpty() && !parentName.isEmpty()) {
            // return parent name + "." + name
            return parentName + "." + nsName;
        }
        if (!parentName.isEmpty()) {
            return parentName;
        }
        if (!nsName.isEmpty()) {
            return nsName;
        }
        return "";
    }
    
    /**
     * Packages tagged NoDirectory and components add no directory level. Otherwise the
     * Cxx.Package.DirectoryName tag wins, falling back to the C++ name when it is absent or empty.
     */
    private String getDirectoryName(IModelTree currPackage) {
        if (currPackage.isTagged("Cxx.Package.NoDirectory")) {
            return "";
        }
        if (currPackage instanceof IComponent) {
            return "";
        }
        // Nested namespace are governed by DirectoryName
        String name = ObUtils.getTagValue(currPackage, "Cxx.Package.DirectoryName");
        if (name == null || name.isEmpty()) {
            name = CxxUtils.getInstance().makeCxxName(currPackage);
        }
        return name;
    }
    
    /**
     * Collects every source file for the makefile and writes the OBJS and DEPS variables. Classes
     * come from the manifested namespaces plus every class they depend on; packages come from the
     * walked namespaces and from the ancestors of each collected class. A package, class or port
     * adds a file only when hasSource finds a generated body, and extern artifacts add their own
     * names. The set drops duplicates, so list order follows HashSet iteration, not model order.
     */
    private CharSequence generate_SRCS(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        List<IGeneralClass> classes = new ArrayList<IGeneralClass>();
        List<IPackage> parents = new ArrayList<IPackage>();
        Set<String> srcs = new HashSet<String>();

        for (INameSpace ns : getManifestedNamespace(makefile)) {
            if (isClassOrInterface(ns)) {
                addRecursiveUsedClasses((IGeneralClass) ns, classes);
            } else if (ns instanceof IPackage) {
                getGeneratedGeneralClasses((IPackage) ns, classes, parents);
            }
        }

        for (IGeneralClass theClass : classes) {
            // find the package
            IModelTree elt = theClass;
            // Climbs owners to the nearest package; a class whose owner chain holds no package is
            // skipped here.
            while (elt != null && !(elt instanceof IPackage)) {
                elt = elt.getOwner();
            }
            if (elt != null) {
                // Every ancestor package below the root, except RAM components, gets its own .cxx
                // file when its product writes one. This adds packages reached only through class
                // dependencies.
                for (IPackage thePackage : getAllParents((IPackage) elt)) {
                    if (!parents.contains(thePackage) && !isRAMComponent(thePackage)) {
                        parents.add(thePackage);
                    }
                }
            }
        }
        
        for (IPackage thePackage : parents) {
            if (hasSource(thePackage)) {
                srcs.add(getCxxFileName(thePackage));
            }
        }


        for (IGeneralClass theClass : classes) {
            // Classes tagged extern_implementation contribute neither their own body file nor
            // those of their ports.
            if (!theClass.isTagged("extern_implementation")) {
                if (hasSource(theClass)) {
                    srcs.add(getCxxFileName(theClass));
                }
                // Port source files
                for (IBindableInstance port : theClass.getInternalStructure(IPort.class)) {
                    // Each port in the class's internal structure that has a generated body adds
                    // its own source file, named by getCxxFileName(IPort).
                    if (hasSource(port)) {
                        srcs.add(getCxxFileName((IPort) port));
                    }
                }
            }
        }

        // Add all extern hxx/cxx source files
        for (IManifestation manif : makefile.getUtilized()) {
            // Extern file artifacts add their file name and every value of their Cxx.Filenames tag
            // exactly as given, without the $(GenRoot) rewriting applied to other paths.
            IModelElement utilizedElement = manif.getUtilizedElement();
            if (utilizedElement instanceof IArtifact && utilizedElement.isStereotyped("Cxx.Files.Extern")) {
                final IArtifact utilizedArtifact = (IArtifact) utilizedElement;
                srcs.add(utilizedArtifact.getFileName());
                
                final List<String> files = utilizedArtifact.getTagValues("Cxx.Filenames");
                if (files != null)
                    srcs.addAll(files);
            }
        }
        
        // Logging...
        Modelio.out.print(" (" + srcs.size() + " classes) ... ");
        
        // Generate the sources for each project
        for (String project : getCxxProjectList()) {
            // Each project gets variables named after its upper-cased C++ name, built from the
            // same full source set. Empty paths are dropped and spaces escaped for make, so my
            // file.cxx becomes my\ file.cxx.
            String projectName = project;
            
            // now get all srcs for this project
            List<String> srcsOfProject = new ArrayList<String>();
            for (String s : srcs) {
                if (!s.isEmpty()) {
                    // source names spaces issue
                    s = s.replace(" ", "\\ ");
                    srcsOfProject.add(s);
                }
            }
            
            // Now generate the OBJS Names
            ret.append(generateProjectOBJS(srcsOfProject, projectName));
            // Now generate the Deps Names
            ret.append(generateProjectDEPS(srcsOfProject, projectName));
            
            ret.append(NL);
        }
        
        ret.append(NL);
        return ret;
    }
    
    /**
     * Whether the products of the generation artifact write a body file for the element: an
     * element without one has no object in the makefile.
     */
    private boolean hasSource(IModelElement element) {
        return EditorFileManager.getBodyFileToEdit(CxxDesignerMdac.getInstance(), element, CURRENT_CXX_CODE_GENERATION) != null;
    }
    
    /**
     * Depth-first walk over a package and its sub-packages. The parents list doubles as the
     * visited set, so each package is processed once, and it is handed to generate_SRCS, which
     * gives these packages their own source files. RAMC and no-code packages are neither recorded
     * nor entered, so their sub-packages are skipped too.
     */
    private void getGeneratedGeneralClasses(IPackage ns, List<IGeneralClass> classes, List<IPackage> parents) {
        // do not manage
        if (parents.contains(ns) || isRAMComponent(ns) || isNoCode(ns)) {
            return;
        }
        // Add it to treated namespace
        parents.add(ns);
        
        // For all classes stored in the namespace: add all associates classes
        for (IModelTree ownedElement : ns.getOwnedElement()) {
            if (isClassOrInterface(ownedElement)) {
                addRecursiveUsedClasses((IGeneralClass) ownedElement, classes);
            }
        }
        
        // Ask for all classes on subnamespaces and do the same
        for (IModelTree ownedPackage : ns.getOwnedElement(IPackage.class)) {
            getGeneratedGeneralClasses((IPackage) ownedPackage, classes, parents);
        }
    }
    
    /**
     * Adds the class and, recursively, each class it depends on. The class is added before
     * recursing, so cyclic dependencies stop at the contains check. Classes not owned directly by
     * a package, such as nested ones, are not added and their dependencies are not followed;
     * external and RAMC dependents are not entered.
     */
    private void addRecursiveUsedClasses(IGeneralClass me, List<IGeneralClass> resultList) {
        // do not manage already treated classes
        if (resultList.contains(me) || isNoCode(me) || isRAMComponent(me)) {
            return;
        }
        
        // get my package
        IModelTree pack = me.getOwner();
        if (!((pack instanceof IPackage))) {
            return;
        }
        resultList.add(me);
        
        for (IGeneralClass newClass : getDependentClasses(me)) {
            // Don't handle external classes or RAM components
            if (!resultList.contains(newClass) && !isRAMComponent(newClass) && !newClass.isStereotyped("Cxx.External")) {
                addRecursiveUsedClasses(newClass, resultList);
            }
        }
    }

    /**
     * Lists every class or interface the given one refers to through element imports,
     * generalizations, realizations, declared instances, package imports, the opposite ends of its
     * navigable association ends, attribute types, and operation parameters, return types, local
     * imports and raised exceptions. Duplicates are allowed, since the caller skips classes it has
     * already visited.
     */
    private List<IGeneralClass> getDependentClasses(IGeneralClass me) {
        List<IGeneralClass> ret = new ArrayList<IGeneralClass>();
        
        // dependencies due to the imports
        for (IElementImport theImport : me.getOwnedImport()) {
            INameSpace importedElement = theImport.getImportedElement();
            if (isClassOrInterface(importedElement)) {
                ret.add((IGeneralClass) importedElement);
            }
        }
        
        // dependencies due to inheritance
        for (IGeneralization theGeneralization : me.getParent()) {
            INameSpace importedElement = theGeneralization.getSuperType();
            if (isClassOrInterface(importedElement)) {
                ret.add((IGeneralClass) importedElement);
            }
        }
        
        // dependencies due to realizations
        for (IInterfaceRealization theRealization : me.getRealized()) {
            // Implemented interfaces are added directly, without the class-or-interface test
            // applied to the other relations.
            ret.add(theRealization.getImplemented());
        }
        
        // dependencies due to instances
        for (IInstance theInstance : me.getDeclared()) {
            INameSpace base = theInstance.getBase();
            if (isClassOrInterface(base)) {
                ret.add((IGeneralClass) base);
            }
        }
        
        // dependencies due to package import
        for (IPackageImport theImport : me.getOwnedPackageImport()) {
            IPackage importedPackage = theImport.getImportedPackage();
            // A package import brings in the classes and interfaces owned directly by the imported
            // package, not those of its sub-packages.
            for (IModelTree ownedElement : importedPackage.getOwnedElement()) {
                if (isClassOrInterface(ownedElement)) {
                    ret.add((IGeneralClass) ownedElement);
                }
            }
        }
        
        // dependencies due to features
        for (IFeature theFeature : me.getPart()) {
            if (theFeature instanceof IAssociationEnd) {
                IAssociationEnd assocEnd = (IAssociationEnd) theFeature;
                // Only navigable ends count; for each, the owners of the opposite ends of the same
                // association are added.
                if (assocEnd.isNavigable()) {
                    // added the classes for all association ends of the
                    // corresponding association
                    for (IAssociationEnd otherEnd : assocEnd.getOppositeEnds()) {
                        IClassifier theClassifier = otherEnd.getOwner();
                        if (isClassOrInterface(theClassifier)) {
                            ret.add((IGeneralClass) theClassifier);
                        }
                    }
                }
            } else if (theFeature instanceof IAttribute) {
                IAttribute theAttribute = (IAttribute) theFeature;
                IClassifier theType = theAttribute.getType();
                if (isClassOrInterface(theType)) {
                    ret.add((IGeneralClass) theType);
                }
            } else if (theFeature instanceof IOperation) {
                IOperation theOperation = (IOperation) theFeature;
                // dependencies due to the operation signature
                // param list
                for (IParameter theParam : theOperation.getIO()) {
                    IClassifier theType = theParam.getType();
                    if (isClassOrInterface(theType)) {
                        ret.add((IGeneralClass) theType);
                    }
                }
                // return type
                IParameter theParam = theOperation.getReturn();
                // An operation may have no return parameter, in which case getReturn gives null
                // and no type is added.
                if (theParam != null) {
                    IClassifier theType = theParam.getType();
                    if (isClassOrInterface(theType)) {
                        ret.add((IGeneralClass) theType);
                    }
                }
                
                // Add operations local imports
                for (IElementImport theImport : theOperation.getOwnedImport()) {
                    INameSpace importedElement = theImport.getImportedElement();
                    if (isClassOrInterface(importedElement)) {
                        ret.add((IGeneralClass) importedElement);
                    }
                }
                // Add operations local package imports
                for (IPackageImport theImport : theOperation.getOwnedPackageImport()) {
                    IPackage importedPackage = theImport.getImportedPackage();
                    for (IModelTree ownedElement : importedPackage.getOwnedElement()) {
                        if (isClassOrInterface(ownedElement)) {
                            ret.add((IGeneralClass) ownedElement);
                        }
                    }
                }
                
                // raised Exceptions
                for (IRaisedException theException : theOperation.getThrown()) {
                    IClassifier theType = theException.getThrownType();
                    if (isClassOrInterface(theType)) {
                        ret.add((IGeneralClass) theType);
                    }
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Generate the dependencies list.
     * @param srcs The sources file list to generate.
     * @param projectName The project name
     * @return Makefile text
     */
    private CharSequence generateProjectDEPS(List<String> srcs, String projectName) {
        // Writes the project's DEPS variable as a backslash-continued list with one .d file per
        // source under OBJDIR, the extension replaced. For project core and source a/B.cxx this
        // gives CORE_DEPS:= followed by $(OBJDIR)/a/B.d. A source without a dot just gets .d
        // appended.
        StringBuffer ret = new StringBuffer();
        
        ret.append(projectName.toUpperCase());
        ret.append("_DEPS:=");
        for (String depFile : srcs) {
            int index = depFile.lastIndexOf(".");
            if (index >= 0) {
                depFile = depFile.substring(0, index);
            }
            depFile = depFile + ".d";
            
            ret.append("\\");
            ret.append(NL);
            ret.append("    $(OBJDIR)/");
            ret.append(depFile);
        }
        ret.append(NL);
        return ret;
    }

    /**
     * Generate the list of objects.
     * @param srcs The sources file list to generate.
     * @param projectName The project name
     * @return Makefile text
     */
    private CharSequence generateProjectOBJS(List<String> srcs, String projectName) {
        // Writes the object list in chunks of at most 100 files, each chunk in its own variable
        // recorded in OBJS_LIST. For project core with 250 sources: CORE_OBJS_0 and CORE_OBJS_1
        // with 100 objects each, CORE_OBJS_2 with 50. Each source keeps its path, gains $(OBJDIR)/
        // and has its extension swapped, so a/B.cxx becomes $(OBJDIR)/a/B.o outside Windows. With
        // no sources no variable is written.
        StringBuffer ret = new StringBuffer();
        int i = 0;
        int cpt = 0;
        int index = 0;
        List<String> temp = new ArrayList<String>();
        // For windows we don't change anything
        if (!CURRENT_PLATFORM.equals("win")) {
            // For the other platforms the order of the list is reversed
            if (srcs.size() > 1) {
                // Outside Windows the list is reversed before chunking, so the first variable
                // holds the last sources of the set; on Windows the set order is kept. A single
                // source needs no reversal.
                for (i = srcs.size() - 1; i >= 0; i--) {
                    temp.add(srcs.get(i));
                }
                srcs = temp;
            }
        }
        for (String objFile : srcs) {
            // A new variable starts at every multiple of 100, the very first file included, which
            // is why at least one variable exists whenever there is a source.
            if ((cpt % 100) == 0) {
                String obj_target = projectName.toUpperCase();
                obj_target = obj_target + "_OBJS_" + Integer.toString(index);
                OBJS_LIST.add(obj_target);
                
                ret.append(NL);
                ret.append(obj_target);
                ret.append(":=");
                
                index += 1;
            }
            cpt++;
            
            objFile = "\\" + NL + "    $(OBJDIR)/" + objFile;
            // The extension is cut at the last dot of the whole entry. The line break and the
            // $(OBJDIR)/ prefix contain no dot, so only the source path decides where the cut
            // falls.
            int index2 = objFile.lastIndexOf(".");
            if (index2 >= 0) { // extension was found
                objFile = objFile.substring(0, index2);
            }
            objFile = objFile + getObjectExtension();
            
            ret.append(objFile);
        }
        ret.append(NL);
        ret.append(NL);
        return ret;
    }
    
    /**
     * Builds a port source path from the package path of the port's owning classifier, then the
     * owner's C++ name, the port's C++ name, Port and the source extension. If makeCxxName keeps
     * names unchanged, owner Motor with port Speed in package app gives app/MotorSpeedPort.cxx. An
     * owner not inside a package gives an empty string, which generate_SRCS skips.
     */
    private String getCxxFileName(IPort port) {
        String ret = "";
        IClassifier owner = port.getInternalOwner();
        IModelTree currPackage = owner.getOwner();
        if (currPackage instanceof IPackage) {
            ret = getFullNameForFile(currPackage);
            ret = ret.replace(".", "/");
            ret += "/" + CxxUtils.getInstance().makeCxxName(owner) + CxxUtils.getInstance().makeCxxName(port) + "Port." + getCxxExtension();
        }
        return ret;
    }
    
    /**
     * Returns the package followed by each enclosing package up to, but not including, the model
     * root, stopping early at an owner that is not a package. For Root, a, b, c, getAllParents(c)
     * gives c, b, a.
     */
    private List<IPackage> getAllParents(IPackage elt) {
        List<IPackage> ret = new ArrayList<IPackage>();
        ret.add(elt);
        IModelTree ownerElement = elt.getOwner();
        if ((ownerElement instanceof IPackage) && !isRoot(ownerElement)) {
            ret.addAll(getAllParents((IPackage) ownerElement));
        }
        return ret;
    }
    
    /**
     * Compares against the root of the model in the current modeling session, so the result
     * depends on the session open while generation runs.
     */
    private boolean isRoot(IModelTree ownerElement) {
        return ownerElement.equals(CxxDesignerMdac.getInstance().getModelingSession().getModel().getRoot());
    }
    
    /**
     * Objects and dependency files go under objs/, then the platform, then the configuration, so
     * builds for different platforms or configurations land in separate folders; with platform
     * linux the path starts with objs/linux/.
     */
    private CharSequence generate_OBJDIR(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        ret.append("OBJDIR=objs/$(O_SYSTEM)/$(O_CONF)");
        ret.append(NL);
        ret.append(NL);
        
        ret.append(NL);
        return ret;
    }
    
    /**
     * Copies verbatim the content of each note of type MKO attached to the makefile artifact,
     * between banner comments. Several MKO notes are concatenated in descriptor order with no
     * separator, and a note without a type is skipped.
     */
    private CharSequence Basic_MKO(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        ret.append("#######################################################################");
        ret.append(NL);
        ret.append("# MKO options                                                         #");
        ret.append(NL);
        ret.append("# These options are contained in the MKO note placed on the artifact. #");
        ret.append(NL);
        ret.append("#######################################################################");
        ret.append(NL);
        ret.append(NL);
        
        for (INote theNote : makefile.getDescriptor()) {
            INoteType model = theNote.getModel();
            if ((model != null) && model.getName().equals("MKO")) {
                ret.append(theNote.getContent());
            }
        }
        
        ret.append(NL);
        ret.append("#######################################################################");
        ret.append(NL);
        ret.append("# MKO options end                                                     #");
        ret.append(NL);
        ret.append("#######################################################################");
        ret.append(NL);
        ret.append(NL);
        
        return ret;
    }
    
    /**
     * VPATH receives the body output path relative to the C++ project, so make also searches it
     * for prerequisites not found at the path written.
     */
    private CharSequence generateVPath(IArtifact makefile) {
        StringBuffer ret = new StringBuffer("VPATH= ");
        
        ret.append(getVPaths(makefile));
        ret.append(" ");
        ret.append(NL);
        ret.append(NL);
        
        return ret;
    }
    
    /**
     * Derives the VPATH entry from the body output path of the active code generation artifact.
     * The project file name prefix is removed, then leading and trailing slashes, then $(GenRoot)
     * is rewritten. With project path proj and body path proj/src/ the result is src. Without a
     * generation artifact the entry is empty.
     */
    private String getVPaths(IArtifact makefile) {
        IArtifact genArtifact = getGenerationArtifact(makefile);
        if (genArtifact != null) {
            String projectPath = getCxxProject(genArtifact);
            
            String res = ObUtils.getTagValue(genArtifact, "Cxx.Opt.BodyOutputPath");
            if (res == null) {
                res = "";
            }
            if (res.startsWith(projectPath)) {
                res = res.substring(projectPath.length());
            }
            
            while (res.startsWith("/")) {
                res = res.substring(1);
            }
            while (res.endsWith("/")) {
                res = res.substring(0, res.length() - 1);
            }
            res = res.replace("$(GenRoot)", "$(GENROOT)");
            return res;
        }
        return "";
    }
    
    /**
     * Returns the file name of the first manifested element stereotyped CxxProject, or an empty
     * string; an empty prefix leaves the body path unchanged in getVPaths.
     */
    private String getCxxProject(IArtifact genArtifact) {
        for (IManifestation manif : genArtifact.getUtilized()) {
            IModelElement targetElement = manif.getUtilizedElement();
            if(targetElement.isStereotyped("CxxProject"))
            {
                return ((IArtifact)targetElement).getFileName();
            }
        }
        return "";
    }
    
    /**
     * SRCDIR comes from getGenerationPath applied to the code generation artifact: the CxxProject
     * it manifests leads to the active generation artifact, whose body output path is used.
     */
    private CharSequence generateDirectoryDefinition(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        ret.append("SRCDIR=");
        ret.append(getGenerationPath(CURRENT_CXX_CODE_GENERATION));
        
        ret.append(NL);
        ret.append(NL);
        return ret;
    }
    
    /**
     * A missing generation artifact and a missing tag both give an empty path. $(GenRoot) becomes
     * $(GENROOT) as everywhere else.
     */
    private CharSequence getGenerationPath(IArtifact makefile) {
        String ret = "";
        
        IArtifact target = getGenerationArtifact(makefile);
        if (target != null) {
            // Get the target
            ret = ObUtils.getTagValue(target, "Cxx.Opt.BodyOutputPath");
        }
        if (ret == null) {
            ret = "";
        }
        ret = ret.replace("$(GenRoot)", "$(GENROOT)");
        return ret;
    }
    
    /**
     * Goes through each manifested CxxProject in order, then through the artifacts manifesting it,
     * and returns the first stereotyped CxxCodeGeneration and tagged System.ActiveArtifact.
     * Returns null when no such artifact exists.
     */
    private IArtifact getGenerationArtifact(IArtifact makefile) {
        for (IManifestation manif : makefile.getUtilized()) {
            IModelElement targetElement = manif.getUtilizedElement();
            if(targetElement.isStereotyped("CxxProject"))
            {
                for (IManifestation manif2 : ((IArtifact) targetElement).getManifesting()) {
                    IModelElement owner = manif2.getOwner();
                    if (owner.isStereotyped("CxxCodeGeneration") && owner.isTagged("System.ActiveArtifact")) {
                        return (IArtifact) owner;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * O_SYSTEM is the platform name set by generateUniqueMakefile (win, unix or linux) and O_CONF
     * the configured value; both make up OBJDIR.
     */
    private CharSequence generateO_SYSTEM(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        ret.append("O_SYSTEM=");
        ret.append(CURRENT_PLATFORM);
        ret.append(NL);
        ret.append("O_CONF=");
        ret.append(config.OCONF);
        ret.append(NL);
        ret.append(NL);
        return ret;
    }
    
    /**
     * Defines GENROOT from the configured workspace path, normalized for make: C:\My Work\ws\
     * becomes C:/My Work/ws/, then C:/My Work/ws, then C:/My\ Work/ws. Stripping every trailing
     * slash keeps $(GENROOT)/x free of a double slash.
     */
    private CharSequence FirstDependDefs_GEN_ROOT(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        String GenPath = getGenPath(makefile);
        // Case of workspace == worspace/
        // Be sure that no \ character will be put in makefile...
        GenPath = GenPath.replace("\\", "/");
        while (GenPath.endsWith("/")) {
            GenPath = GenPath.substring(0, GenPath.length() - 1);
        }
        // Manage spaces in path
        GenPath = GenPath.replace(" ", "\\ ");
        ret.append("GENROOT       = ");
        ret.append(GenPath);
        ret.append(NL);
        
        ret.append(NL);
        return ret;
    }
    
    private String getGenPath(IArtifact makefile) {
        return config.CxxWorkspace;
    }
    
    /**
     * Writes CC, LD and AR, the tool variables that every compile, link and archive recipe refers
     * to, chosen from the configuration by the Makefile.Target tag.
     */
    private CharSequence generate_executables_names(IArtifact makefile) {
        StringBuffer ret = new StringBuffer();
        
        ret.append(NL);
        
        // Defines the appropriate compiler
        
        String target = getTarget(makefile);
        String compiler;
        String linker;
        String lib;
        if (target.equals("Windows")) {
            compiler = config.WindowsCompiler;
            linker = config.WindowsLinker;
            lib = config.WindowsLib;
        } else { 
            // Linux and Unix use the Linux tools, any other target the Windows ones
            if (target.equals("Linux") || target.equals("Unix")) {
                compiler = config.LinuxCompiler;
                linker = config.LinuxLinker;
                lib = config.LinuxLib;
            } else {
                compiler = config.WindowsCompiler;
                linker = config.WindowsLinker;
                lib = config.WindowsLib;
            }
        }
        
        ret.append("CC = ");
        ret.append(compiler);
        ret.append(NL);
        
        ret.append("LD = ");
        ret.append(linker);
        ret.append(NL);
        ret.append("AR = ");
        ret.append(lib);
        ret.append(NL);
        ret.append(NL);
        ret.append(NL);
        return ret;
    }
    
    /**
     * Writes the banner at the top of the makefile with the running Modelio version, the C++
     * module version from the configuration and the raw Makefile.Target value, which is empty when
     * the tag is missing.
     */
    private CharSequence Comments(IArtifact makefile) {
        // comments at the beginning of file
        StringBuffer ret = new StringBuffer();
        
        String target = getTarget(makefile);
        ret.append("#########################################################");
        ret.append(NL);
        ret.append("#                    MODELIO MAKEFILE                   #");
        ret.append(NL);
        ret.append("#########################################################");
        ret.append(NL);
        ret.append("#");
        ret.append(NL);
        ret.append("# MODELIO  VERSION : ");
        ret.append(getObjecteeringVersion());
        ret.append(NL);
        ret.append("# C++ MDAC VERSION : ");
        ret.append(getBootstrappingVersion());
        ret.append(NL);
        ret.append("# TARGET           : ");
        ret.append(target);
        ret.append(NL);
        ret.append("#");
        ret.append(NL);
        ret.append("#########################################################");
        ret.append(NL);
        ret.append(NL);
        
        return ret;
    }
    
    /** Return the Modelio Version. */
    private String getObjecteeringVersion() {
        return Modelio.getInstance().getContext().getVersion().toString();
    }
    
    /** Return the Mdac Version. */
    private String getBootstrappingVersion() {
        return config.CxxVersion;
    }
    
    /**
     * Return the value of the Makefile.Target tag, empty if missing.
     * @param makefile
     * @return Windows, Unix or Linux
     */
    private String getTarget(IArtifact makefile) {
        String ret = ObUtils.getTagValue(makefile, "Makefile.Target");
        if (ret == null) {
            ret = "";
        }
        return ret;
    }
}
