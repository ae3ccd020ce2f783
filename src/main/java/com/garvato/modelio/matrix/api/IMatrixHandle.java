package com.garvato.modelio.matrix.api;

import java.util.List;

/**
 * An opened matrix. Each line object holds the element it shows, read through its getElement
 * method.
 */
public interface IMatrixHandle {

    /**
     * @return the lines of the matrix, as its lines query computes them
     */
    List<?> getLines();

    /**
     * Releases what the handle computed.
     */
    void close();
}
