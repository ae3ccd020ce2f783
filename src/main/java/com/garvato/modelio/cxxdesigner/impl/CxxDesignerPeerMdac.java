/*
 * Exposes the C++ module's jobs to other modules by forwarding to the engine, the makefile
 * generator, the migration visitor, the variant manager and an external make process. Each method
 * that changes the model opens one transaction from the modelling session and commits it only when
 * the work finishes. A finally block rolls back whenever the commit was not reached, which it
 * detects because the transaction variable is still non-null. A namespace is replaced by its file
 * generator element when one is found, so the engine works on that element. The variant methods
 * rewrite the project space's saved variant list as a whole.
 */
package com.garvato.modelio.cxxdesigner.impl;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.cxxdesigner.api.ICxxDesignerPeerMdac;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.impl.EditorFileManager;
import com.garvato.modelio.cxxdesigner.engine.impl.FilesGenerationTask;
import com.garvato.modelio.cxxdesigner.engine.api.IFileManager;
import com.garvato.modelio.cxxdesigner.engine.variant.Variant;
import com.garvato.modelio.cxxdesigner.engine.variant.VariantManager;
import com.garvato.modelio.cxxdesigner.impl.commands.GenerateMakefile;
import com.garvato.modelio.cxxdesigner.impl.legacy.MigrationVisitor;
import com.garvato.modelio.cxxdesigner.impl.makefile.CxxConfig;
import com.garvato.modelio.cxxdesigner.impl.makefile.MakefileGenerator;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;
import com.garvato.modelio.cxxdesigner.impl.report.ReportManager;
import com.garvato.modelio.cxxdesigner.impl.report.ReportModel;
import com.garvato.modelio.cxxdesigner.impl.retrieve.IRetrieveData;
import com.garvato.modelio.cxxdesigner.impl.retrieve.RetrieveParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The services the C++ module offers to the other modules: the same jobs as its commands, on the
 * active generation target, without dialogs.
 */
public class CxxDesignerPeerMdac implements ICxxDesignerPeerMdac {
    /**
     * The module this peer serves; the identity getters read from it, and every job gets the
     * modelling session, configuration and active generation target through it.
     */
    private CxxDesignerMdac mdac;

    public CxxDesignerPeerMdac(CxxDesignerMdac mdac) {
        this.mdac = mdac;
    }

    @Override
    public String getName() {
        return this.mdac.getName();
    }

    @Override
    public String getDescription() {
        return this.mdac.getDescription();
    }

    @Override
    public Version getVersion() {
        return this.mdac.getVersion();
    }

    @Override
    public IMdacConfiguration getConfiguration() {
        return this.mdac.getConfiguration();
    }

    @Override
    public void generate(INameSpace hostProject, boolean regenerateAll) {
        // Wraps the single namespace in a one-element set so both overloads take the same path.
        generate(Collections.singleton(hostProject), regenerateAll);
    }

    /**
     * Generates the files of the elements in one transaction, regenerating every file when
     * regenerateAll is set, else only the files older than their element. The report is shown
     * when not empty; with errors the transaction is rolled back.
     */
    @Override
    public void generate(Set<INameSpace> projects, boolean regenerateAll) {
        IModelingSession session = this.mdac.getModelingSession();
        ReportModel report = ReportManager.getNewReport();
        ITransaction t = session.createTransaction("Generate C++");
        try {
            // A set, so namespaces sharing one file generator yield a single entry and their files
            // are produced once.
            Set<IModelElement> elements = new HashSet<IModelElement>();
            for (INameSpace ns : projects) {
                IModelElement fileGenerator = EditorFileManager.getFileGenerator(this.mdac, ns);
                elements.add(fileGenerator != null ? fileGenerator : ns);
            }
            // The report collects the engine's messages; regenerateAll is passed through
            // unchanged.
            CxxEngine.getInstance().generateProducts(elements, PtmUtils.getActiveGenTarget(this.mdac), report, regenerateAll);
            if (!report.hasErrors()) {
                session.commit(t);
                // Clearing t marks the commit as done, so the finally block skips the rollback.
                t = null;
            }
        } catch (Exception e) {
            // Any exception becomes a report error, which also makes the report non-empty so it is
            // shown below, while the still-open transaction is rolled back.
            report.addError(e.toString(), null, "");
        } finally {
            if (t != null) {
                session.rollback(t);
            }
        }
        // Shown after the transaction has ended, whether it was committed or rolled back.
        if (!report.isEmpty()) {
            ReportManager.showReport(report);
        }
    }

    /**
     * Reads back into the model the modifiable zones of the files edited since they were
     * generated.
     */
    @Override
    public void updateModel(Set<INameSpace> namespaces) {
        IModelingSession session = this.mdac.getModelingSession();
        ITransaction t = session.createTransaction("Update model from C++");
        try {
            Set<IModelElement> elements = new HashSet<IModelElement>();
            for (INameSpace ns : namespaces) {
                IModelElement fileGenerator = EditorFileManager.getFileGenerator(this.mdac, ns);
                elements.add(fileGenerator != null ? fileGenerator : ns);
            }
            IArtifact target = PtmUtils.getActiveGenTarget(this.mdac);
            CxxEngine generator = CxxEngine.getInstance();
            IFileManager fileManager = generator.getFileManager();
            RetrieveParser parser = new RetrieveParser();
            // Each task pairs one element with the file names it generates for the target; only
            // files the file manager flags as needing retrieval are parsed.
            for (FilesGenerationTask task : generator.getAllFileGenerationTasks(elements, target)) {
                IModelElement element = task.getElement();
                for (String f : task.getFilenames()) {
                    if (fileManager.needRetrieve(element, f, target)) {
                        File file = fileManager.resolveFile(element, f, target);
                        for (IRetrieveData data : parser.retrieve(file)) {
                            // Each parsed block writes its content into the element inside the
                            // open transaction.
                            data.inject(session, element);
                        }
                        // Stores the file's lastModified time, in milliseconds as a decimal
                        // string, in the element's local tag Cxx.LastGenerated.
                        LocalTagUtils.setLocalTaggedValue(session, element, "Cxx.LastGenerated", Long.toString(file.lastModified()));
                    }
                }
            }
            session.commit(t);
            t = null;
        } catch (Exception e) {
            // Errors go to the Modelio error stream rather than to a report; since t is still set,
            // every injection made so far, across all files, is rolled back.
            e.printStackTrace(Modelio.err);
        } finally {
            if (t != null) {
                session.rollback(t);
            }
        }
    }

    @Override
    public void generateMakefile(IArtifact artifactUnit) {
        File outputFile = new File(GenerateMakefile.getMakefileName(this.mdac, artifactUnit));
        // getParentFile is null when the makefile name has no directory part, and then mkdirs is
        // skipped.
        if (outputFile.getParentFile() != null) {
            outputFile.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing makefile; try-with-resources closes the stream
        // even when generation throws.
        try (PrintStream out = new PrintStream(new FileOutputStream(outputFile))) {
            new MakefileGenerator(new CxxConfig(this.mdac)).generateUniqueMakefile(artifactUnit, out);
        } catch (IOException e) {
            e.printStackTrace(Modelio.err);
        }
    }

    @Override
    public void convertOldDecorations(Set<IPackage> packages) {
        IModelingSession session = this.mdac.getModelingSession();
        ITransaction t = session.createTransaction("Convert C++ decorations");
        try {
            MigrationVisitor visitor = new MigrationVisitor(session);
            for (IPackage p : packages) {
                // The same visitor walks each package; an exception here skips the commit, the
                // finally block rolls back, and the exception reaches the caller.
                p.accept(visitor);
            }
            session.commit(t);
            t = null;
        } finally {
            if (t != null) {
                session.rollback(t);
            }
        }
    }

    /**
     * Adds the variant directory, named after it, to the variants of the project.
     */
    @Override
    public void installVariant(File file) {
        // The list already drops any entry for the same directory, so installing a directory twice
        // leaves one entry, named after the directory.
        List<Variant> variants = getProjectVariants(file);
        variants.add(new Variant(file.getName(), file));
        new VariantManager().saveVariants(this.mdac.getConfiguration().getProjectSpacePath().getAbsolutePath(), variants);
    }

    @Override
    public void uninstallVariant(File file) {
        // Saving the filtered list drops the entry whose path matches the file.
        new VariantManager().saveVariants(this.mdac.getConfiguration().getProjectSpacePath().getAbsolutePath(), getProjectVariants(file));
    }

    /**
     * @return the variants of the project other than the standard one and the one in the file.
     */
    private List<Variant> getProjectVariants(File file) {
        List<Variant> variants = new ArrayList<Variant>();
        for (Variant v : new VariantManager().getVariants()) {
            // Paths are compared as absolute files, so a relative and an absolute name for the
            // same directory match; entries with an empty name are left out of what is saved.
            if (!v.getName().isEmpty() && !v.getPath().getAbsoluteFile().equals(file.getAbsoluteFile())) {
                variants.add(v);
            }
        }
        return variants;
    }

    /**
     * Runs "make -f &lt;makefile&gt; &lt;target&gt;" in the makefile directory; its output goes to
     * Modelio.out.
     */
    @Override
    public void make(IArtifact makefile, String target) {
        File file = new File(GenerateMakefile.getMakefileName(this.mdac, makefile));
        List<String> command = new ArrayList<String>();
        command.add("make");
        command.add("-f");
        // Only the bare name is passed because the process runs in the makefile's directory; for a
        // makefile out/app.mk and target all, the command is make -f app.mk all, run in out.
        command.add(file.getName());
        // A null or empty target adds no argument, leaving make to build its default target.
        if (target != null && !target.isEmpty()) {
            command.add(target);
        }
        try {
            // Standard error is merged into standard output so a single reader drains both.
            Process process = new ProcessBuilder(command).directory(file.getAbsoluteFile().getParentFile()).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                // The output is read to its end before waitFor, so the child never blocks on a
                // full pipe.
                while ((line = reader.readLine()) != null) {
                    Modelio.out.println(line);
                }
            }
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace(Modelio.err);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
