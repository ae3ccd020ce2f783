package com.garvato.modelio.cxxdesigner.engine.api;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;

import java.io.File;

/**
 * Where generated files go, and whether they must be generated or retrieved.
 */
public interface IFileManager {

    /**
     * @return true if the file is missing or older than a part of the element.
     */
    boolean needGeneration(IModelElement el, String filename, IArtifact theTarget);

    /**
     * Writes the code of the element into its file, indented on demand.
     */
    void publish(IModelElement el, String filename, IArtifact theTarget, String code, boolean indentCode);

    /**
     * @return the file a generated file name stands for, under the generation path of the target.
     */
    File resolveFile(IModelElement el, String filename, IArtifact theTarget);

    /**
     * @return true if the file was edited since it was last generated.
     */
    boolean needRetrieve(IModelElement el, String filename, IArtifact theTarget);
}
