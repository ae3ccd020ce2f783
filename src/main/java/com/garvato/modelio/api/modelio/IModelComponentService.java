package com.garvato.modelio.api.modelio;

import com.garvato.modelio.api.mc.IModelComponentDescriptor;

import java.io.File;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Deployment of model components (RAMC archives) in the opened project.
 */
public interface IModelComponentService {
    /**
     * @param monitor progress monitor, may be null
     */
    void deployModelComponent(File ramcFile, IProgressMonitor monitor);

    /**
     * @return the model components deployed in the opened project
     */
    List<IModelComponentDescriptor> getModelComponents();
}
