package com.garvato.modelio.csdesigner.api;

import java.util.Collection;

import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Reloads what shows the code of the given elements once their files have changed.
 */
public interface IRefreshService {
    void refresh(Collection<NameSpace> elements);
}
