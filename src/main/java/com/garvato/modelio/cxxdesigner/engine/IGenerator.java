package com.garvato.modelio.cxxdesigner.engine;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.cxxdesigner.engine.impl.FilesGenerationTask;
import com.garvato.modelio.cxxdesigner.engine.progress.IJavaProgressMonitor;
import com.garvato.modelio.cxxdesigner.impl.report.IReportWriter;

import java.util.List;
import java.util.Set;

/**
 * The C++ generator: generation of the files of elements for a generation target, the file
 * tasks, previews, and the types and collections of the variants' type libraries.
 */
public interface IGenerator {

    void init(IMdac mdac);

    void generateProducts(Set<IModelElement> elts, IArtifact theTarget, IReportWriter report, boolean forceGenerationMode) throws GenerationCanceledException;

    void generateProducts(Set<IModelElement> elts, IArtifact theTarget, IReportWriter report, boolean forceGenerationMode, IJavaProgressMonitor monitor) throws GenerationCanceledException;

    /**
     * @return the file tasks of the elements and of the sub elements their products name.
     */
    List<FilesGenerationTask> getAllFileGenerationTasks(Set<IModelElement> elts, IArtifact theTarget);

    /**
     * @return the file tasks of the elements themselves.
     */
    List<FilesGenerationTask> getFileGenerationTasks(Set<IModelElement> elts, IArtifact theTarget);

    String generatePreview(IModelElement el, IArtifact theTarget);

    Set<String> getAllCollections(String typeLibrary);

    Set<String> getAllTypes(String variant);

    Set<String> getAllTypes(String variant, String library);

    Set<String> getAllLibraries(String variant);

    String getCxxName(String variant, String typeLibrary, String key);

    IReportWriter getReport();
}
