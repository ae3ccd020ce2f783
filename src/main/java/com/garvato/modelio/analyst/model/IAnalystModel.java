package com.garvato.modelio.analyst.model;

import org.modelio.metamodel.analyst.Dictionary;
import org.modelio.metamodel.analyst.RequirementContainer;
import org.modelio.metamodel.analyst.Term;

/**
 * Service of the Analyst module that creates its elements in the model of the later platform; other
 * modules get it from getModelioServices(). New containers have no owner yet.
 */
public interface IAnalystModel {
    Dictionary createDictionary();

    RequirementContainer createRequirementContainer();

    /**
     * Creates a term of that name in the dictionary.
     */
    Term createTerm(String name, Dictionary dictionary);
}
