package com.garvato.modelio.ramcs.deployer.gui;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Gives the rows of the required model components (DeployRamcAdapter) table: the input is the collection held by the data model, shown
 * in its own order.
 */
public class DeployDependenciesContentProvider implements IStructuredContentProvider {
    @Override
    public Object[] getElements(Object inputElement) {
        return ((Collection<?>) inputElement).toArray();
    }
}
