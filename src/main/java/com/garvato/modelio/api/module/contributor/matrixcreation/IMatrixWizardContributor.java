package com.garvato.modelio.api.module.contributor.matrixcreation;

import com.garvato.modelio.api.modelio.matrix.model.MatrixDescriptor;

import org.modelio.api.module.contributor.IWizardContributor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * MatrixWizard contributor contract.
 * <p>
 * A MatrixWizard contributor is used to declare available matrix types in the
 * MatrixWizard. The contributor will be then used by the MatrixWizard to create
 * the selected matrix.
 * </p>
 * 
 */
public interface IMatrixWizardContributor extends IWizardContributor {

    /**
     * Creates the selected matrix within the specified context.
     * 
     * <ul>
     * <li>An ElementCreationError must be thrown if matrix creation fails for
     * any reason (e.g. a specific option is invalid, element alredy exists,
     * etc.)</li>
     * <li>A null returned value means a user-based cancellation</li>
     * </ul>
     * 
     * @param context
     *            the element that will be the owner of the matrix
     * @param name
     *            the name that should be used for the matrix
     * @param description
     *            the description that should be used for the matrix
     * @return the created element
     */
    @Override
    MatrixDefinition actionPerformed(ModelElement context, String name, String description);

    /**
     * Set the matrix descriptor this contributor corresponds to.
     * 
     * @param desc
     *            the corresponding descriptor
     */
    void setDescriptor(MatrixDescriptor desc);
}
