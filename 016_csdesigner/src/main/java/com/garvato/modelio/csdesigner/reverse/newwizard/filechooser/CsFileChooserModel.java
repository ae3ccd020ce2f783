/*
 * Holds the state of the reverse wizard's file-selection step: the valid extensions, the starting
 * directory, the files chosen for import, the reverse granularity (complete reverse by default)
 * and a result list. The assembly preview is built lazily from the selected files. It is cached
 * with a copy of the list it was built from, so repeated calls with an unchanged selection return
 * the same model. Lists passed to the constructor and setters are stored as given, so callers and
 * this model share them.
 */
package com.garvato.modelio.csdesigner.reverse.newwizard.filechooser;

import com.modelio.module.xmlreverse.model.IVisitorElement;
import com.modelio.module.xmlreverse.model.JaxbReversedData;
import com.garvato.modelio.csdesigner.reverse.ReverseConfig;
import com.garvato.modelio.csdesigner.reverse.ReverseConfig.GeneralReverseMode;
import com.garvato.modelio.csdesigner.reverse.newwizard.api.IFileChooserModel;
import com.garvato.modelio.csdesigner.reverse.newwizard.assembly.AssemblyPreview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link IFileChooserModel} implementation using {@link File} to store the selected files.
 */
public class CsFileChooserModel implements IFileChooserModel {

    private List<String> extensions;
    private List<IVisitorElement> result;
    private GeneralReverseMode granularity;
    private List<File> filesToImport;
    private File initialDirectory;
    private ReverseConfig config;
    /**
     * Copy of the selection the cached preview was built from; it is a separate list so that
     * in-place edits to filesToImport still make the equality check fail.
     */
    private List<File> cachedFiles;
    /**
     * Null until the first getAssemblyContentModel call, which forces the first computation.
     */
    private JaxbReversedData cachedModel;

    public CsFileChooserModel(File initialDirectory, List<String> extensions, ReverseConfig config) {
        this.initialDirectory = initialDirectory;
        this.extensions = extensions;
        this.filesToImport = new ArrayList<File>();
        this.granularity = GeneralReverseMode.COMPLETE_REVERSE;
        this.config = config;
        this.result = new ArrayList<>();
        this.cachedFiles = new ArrayList<>();
    }

    @Override
    public List<String> getValidExtensions() {
        return extensions;
    }

    @Override
    public File getInitialDirectory() {
        return initialDirectory;
    }

    @Override
    public List<File> getFilesToImport() {
        return filesToImport;
    }

    @Override
    public void setFilesToImport(List<File> filesToImport) {
        // Replaces the reference. Because the cache compares lists by content, a new list holding
        // the same files keeps the cached preview.
        this.filesToImport = filesToImport;
    }

    @Override
    public void setInitialDirectory(File initialDirectory) {
        this.initialDirectory = initialDirectory;
    }

    @Override
    public GeneralReverseMode getGranularity() {
        return this.granularity;
    }

    @Override
    public void setGranularity(GeneralReverseMode value) {
        this.granularity = value;
    }

    @Override
    public JaxbReversedData getAssemblyContentModel() {
        // The root handed to the previewer is two levels above config.binPath, e.g.
        // /opt/tool/bin/x.exe gives /opt/tool; it is built on every call, even when the cache is
        // reused.
        AssemblyPreview previewer = new AssemblyPreview(new File(this.config.binPath).getParentFile().getParentFile());
        List<File> files = this.getFilesToImport();
        // recompute the preview only when the selected files changed
        if (this.cachedModel == null || !files.equals(this.cachedFiles)) {
            // Copies the contents rather than keeping the reference, so later changes to the
            // selection are seen as differences.
            this.cachedFiles.clear();
            this.cachedFiles.addAll(files);
            // The report and the encoding both come from the shared config.
            this.cachedModel = previewer.computePreview(files, this.config.getReport(),
                    this.config.getStrategyConfiguration().ENCODING);
        }
        return this.cachedModel;
    }

    @Override
    public List<IVisitorElement> getResult() {
        return this.result;
    }
}
