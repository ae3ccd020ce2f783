package com.garvato.modelio.api.modelio.matrix.service;

import com.garvato.modelio.api.modelio.matrix.model.MatrixDescriptor;

import org.modelio.api.module.IModule;

/**
 * This is a service which is used to retrieve an existing Matrix descriptor.
 * A consumer module can use this service to get a matrix descriptor providing 
 * a module and the matrix name.
 */
public interface IMatrixDescriptorService {
    /**
     * Accesses to an Matrix descriptor.
     *
     * @param module
     *            the module concerned by the request.
     * @param matrixName
     *            name of the matrix descriptor.
     * @return the matrix descriptor for the symbolic matrixName.
     */
    public MatrixDescriptor getDescriptor(IModule module, String matrixName);
}
