/*
 * Hands out the change keeper that records model changes, creates symbol services used to name
 * elements, and unloads the keeper.
 */
package com.garvato.modelio.cms.engine;

import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.engine.recorder.ModelChangeKeeper;

/**
 * Interface for factories of {@link ModelChangeKeeper}
 */
public interface IModelChangeKeeperFactory {

    ModelChangeKeeper getModelChangeKeeper();
    
    ISymbolService createSymbolService();

    void unloadChangeKeeper();

}
