package com.garvato.modelio.cxxdesigner.engine.api;

/**
 * One piece of work a product script asks for: files to generate for an element
 * (FilesGenerationTask) or sub elements to process in turn (SubElementsTask).
 */
public interface ITask {
}
