package com.garvato.modelio.cxxdesigner.engine.api;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

import java.util.List;

import javax.script.ScriptEngine;

/**
 * A product script of a variant (products/&lt;Metaclass&gt;.py): run on an element, it tells which
 * files to generate with which act, and which sub elements to process.
 */
public interface IProduct {

    /**
     * Runs the script on the element and returns the tasks it asked for.
     */
    List<ITask> resolve(ScriptEngine engine, IModelElement elt);

    /**
     * Called back by the script: the sub elements to process in turn.
     */
    void addSubElements(List<IModelElement> subElements);

    /**
     * Called back by the script: the files generated for the element by the act "Lib.ActName".
     */
    void addFilesGeneration(IModelElement el, List<String> filenames, String qualifiedActName);
}
