package com.garvato.modelio.api.module.contributor.matrixcreation.standard;

import com.garvato.modelio.api.modelio.matrix.model.MatrixDescriptor;
import com.garvato.modelio.api.module.contributor.matrixcreation.AbstractMatrixWizardContributor;

import java.util.Map;

import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.contributor.ElementDescriptor;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Standard implementation of
 * {@link com.garvato.modelio.api.module.contributor.matrixcreation.IMatrixWizardContributor}.
 * Simple all-in-one helper to produce a matrix definition from a
 * {@link MatrixDescriptor}.
 */
public class MatrixWizardStandardContributor extends AbstractMatrixWizardContributor {

    /**
     * This is a key in the X, Y and Z parameter maps. Only the value "true", in any case, turns
     * additions on. The key is also copied as-is into the query's property table.
     */
    public static final String PARAM_QUERY_USE_ADDITIONS = "use_additions";

    private MatrixDescriptor matrixDescriptor;

    /**
     * Creates the selected matrix within the specified context.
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
     * 
     * @return the created matrix
     */
    @Override
    public MatrixDefinition actionPerformed(ModelElement context, String name, String description) {
        // setDescriptor() must have been called first, because desc is dereferenced below without
        // a null check.
        MatrixDescriptor desc = this.getDescriptor();

        IModuleContext ctx = this.getModule().getModuleContext();
        IUmlModel modelFactory = ctx.getModelingSession().getModel();

        MatrixDefinition matrix = modelFactory.createMatrixDefinition();
        matrix.setOwner(context);
        matrix.setName(name);

        try {
            // If the ModelerModule note extension is missing, only a warning is logged. The matrix
            // is still created, without a description.
            matrix.putNoteContent("ModelerModule", "Infrastructure.ModelElement", "description", description);
        } catch (ExtensionNotFoundException e) {
            ctx.getLogService().warning(e);
        }

        // The "stereotype" contributor parameter is optional. If it is absent or no stereotype is
        // found, the matrix is created unstereotyped.
        String st = this.getParameters().get("stereotype");
        if (st != null) {
            Stereotype stereotype = this.findStereotypeFromSpec(matrix.getMClass(), st);
            if (stereotype != null) {
                matrix.getExtension().add(stereotype);
            }
        }

        // Create and retrieve the different elements and parameters

        // X Query definition (mandatory)
        String xquery = desc.getXQueryClassName();
        // The column (X) query is always created, so the descriptor must supply an X class name.
        QueryDefinition colQuery = this.createQueryDefinition(modelFactory, xquery);
        colQuery.setName(name + " column query");
        Map<String, String> colQueryParameters = desc.getXQueryParameters();
        this.copyParameters(colQueryParameters, colQuery.getParameters());
        // The X parameter map must be non-null here, even though copyParameters accepts null. If
        // the key is missing, parseBoolean(null) gives false.
        colQuery.setUsingAdditions(Boolean.parseBoolean(colQueryParameters.get(PARAM_QUERY_USE_ADDITIONS)));
        matrix.setColumnsDefinition(colQuery);

        // Y Query definition
        String yquery = desc.getYQueryClassName();
        // The line (Y) and depth (Z) queries are optional. A null class name leaves that
        // definition unset on the matrix.
        if (yquery != null) {
            QueryDefinition lineQuery = this.createQueryDefinition(modelFactory, yquery);
            lineQuery.setName(name + " line query");
            Map<String, String> lineQueryParameters = desc.getYQueryParameters();
            this.copyParameters(lineQueryParameters, lineQuery.getParameters());
            lineQuery.setUsingAdditions(Boolean.parseBoolean(lineQueryParameters.get(PARAM_QUERY_USE_ADDITIONS)));
            matrix.setLinesDefinition(lineQuery);
        }

        // Z Query definition
        String zquery = desc.getZQueryClassName();
        if (zquery != null) {
            QueryDefinition depthQuery = this.createQueryDefinition(modelFactory, zquery);
            depthQuery.setName(name + " depth query");
            Map<String, String> depthQueryParameters = desc.getZQueryParameters();
            this.copyParameters(depthQueryParameters, depthQuery.getParameters());
            depthQuery.setUsingAdditions(Boolean.parseBoolean(depthQueryParameters.get(PARAM_QUERY_USE_ADDITIONS)));
            matrix.setDepthDefinition(depthQuery);
        }

        // Value definition
        String valQuery = desc.getValClassName();
        // The value definition is always created, like the X query.
        MatrixValueDefinition valueDefinition = this.createMatrixValueDefinition(modelFactory, valQuery);
        valueDefinition.setName(name + " value definition");
        this.copyParameters(desc.getValParameters(), valueDefinition.getParameters());
        matrix.setValuesDefinition(valueDefinition);

        return matrix;
    }

    /**
     * A null source map copies nothing. A key already in the target is overwritten with the source
     * value.
     */
    private void copyParameters(Map<String, String> source, PropertyTable target) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                target.setProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setDescriptor(MatrixDescriptor desc) {
        this.matrixDescriptor = desc;
    }

    /**
     * 
     * @return the associated MatrixDescriptor
     */
    protected MatrixDescriptor getDescriptor() {
        return this.matrixDescriptor;
    }

    /**
     * Gets the type of the element this contributor creates. If the type of the
     * created element is dynamic you must return null.
     * 
     * @return the type of the created element or null.
     */
    @Override
    public ElementDescriptor getCreatedElementType() {
        String st = this.getParameters().get("stereotype");
        MClass metaclass = this.getModule().getModuleContext().getModel().getMClass().getMetamodel()
                .getMClass(MatrixDefinition.class);
        Stereotype stereotype = this.findStereotypeFromSpec(metaclass, st);
        return new ElementDescriptor(metaclass, stereotype);
    }

    @Override
    public void dispose() {
        // Nothing to do
    }

    /**
     * Tells if the contributor can create an element in the specified context.
     * 
     * @param context
     *            the context to check.
     * @return true if the contributor can create an element in the specified
     *         context.
     */
    @Override
    protected boolean checkCanCreateIn(ModelElement context) {
        // Any owner element is accepted.
        return true;
    }

}
