package org.modelio.api.model;

/**
 * Stand-in for the host platform's {@code org.modelio.api.model.ITransaction} (not in this repo): only what the parts call.
 * Same contract as {@link org.modelio.api.modelio.model.ITransaction}, under the later package name.
 */
public interface ITransaction extends org.modelio.api.modelio.model.ITransaction {
    // nothing more
}
