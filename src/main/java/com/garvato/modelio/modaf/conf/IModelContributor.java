/*
 * Declares a single operation for building a module's starting model.
 */
package com.garvato.modelio.modaf.conf;

public interface IModelContributor {

    public void createInitialModel();

}
