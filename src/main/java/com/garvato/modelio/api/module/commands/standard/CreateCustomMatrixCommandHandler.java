package com.garvato.modelio.api.module.commands.standard;

import com.garvato.modelio.api.modelio.matrix.model.MatrixDescriptor;
import com.garvato.modelio.api.module.commands.AbstractCreateMatrixCommandHandler;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.IModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Creates a matrix according to its descriptor.
 * <p>
 * This is a convenient implementation class for defining automatically and easily a matrix, just by instantiating
 * this command handler and configure it with the correct parameters.
 * <p>
 * Parameters are set using the <code>setParameters</code> method.
 * The parameters must at least contain these values:
 * <ul>
 * <li><code>matrix_name</code> : the name of the resulting matrix. The string <code>$name</code> in the name will be replaced by
 * the name of the supplied element.</li>
 * <li><code>x</code> : the name of the columns implementation class (in quotes if necessary).</li>
 * <li><code>y</code> : the name of the rows implementation class (in quotes if necessary). This parameter can be set
 * to null</li>
 * <li><code>z</code> : the name of the depth implementation class (in quotes if necessary). This parameter can be set
 * to null.</li>
 * <li><code>value</code> : the name of the value implementation class (in quotes if necessary).</li>
 * </ul>
 * The parameters can also optionnaly contain parameters for each implementation class: <code>x.parameter_key</code>,
 * <code>y.parameter_key</code>,
 * <code>z.parameter_key</code> and <code>value.parameter_key</code> where <code>parameter_key</code> is to choose first
 * the name and then the value of the parameter passed to the implementation class.
 */
public class CreateCustomMatrixCommandHandler extends AbstractCreateMatrixCommandHandler {

    /**
     * Parameter key for the column implementation class (in quotes if needed).
     */
    public static final String PARAM_X = "x";

    /**
     * Parameter key for the row implementation class (in quotes if needed).
     */
    public static final String PARAM_Y = "y";

    /**
     * Parameter key for the depth implementation class (in quotes if needed).
     */
    public static final String PARAM_Z = "z";

    /**
     * Parameter key for the value implementation class (in quotes if needed).
     */
    public static final String PARAM_VALUEDEF = "value";

    /**
     * Parameter key for all the parameter keys intented for the column definition. Example:
     * key=x.prop, value=10, means that the property 'prop' of the column definition will be set to 10.
     */
    public static final String PARAM_X_PARAM_PREFIX = "x.";

    /**
     * Parameter key for all the parameter keys intented for the row definition. Example:
     * key=y.prop, value=10, means that the property 'prop' of the row definition will be set to 10.
     */
    public static final String PARAM_Y_PARAM_PREFIX = "y.";

    /**
     * Parameter key for all the parameter keys intented for the depth definition. Example:
     * key=z.prop, value=10, means that the property 'prop' of the depth definition will be set to 10.
     */
    public static final String PARAM_Z_PARAM_PREFIX = "z.";

    /**
     * Parameter key for all the parameter keys intented for the value definition. Example:
     * key=value.prop, value=10, means that the property 'prop' of the value definition will be set to 10.
     */
    public static final String PARAM_VAL_PARAM_PREFIX = "value.";

    /**
     * Parameter key for the name of the created matrix (see API documentation for details).
     */
    public static final String PARAM_MATRIX_NAME = "matrix_name";

    /**
     * Creates one matrix per selected element, all in a single transaction. If any element throws,
     * the loop stops and the transaction is closed before commit is reached.
     */
    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        final IModuleContext context = module.getModuleContext();
        try (ITransaction tr = context.getModelingSession().createTransaction("Create custom matrix")) {

            for (final MObject obj : selectedElements) {
                // Selected objects must be ModelElements, or this cast throws ClassCastException.
                // isActiveFor checks only the MatrixDefinition permission, not the type.
                final ModelElement matrixContext = (ModelElement) obj;

                // The descriptor is rebuilt for every element, so an overriding getDescriptor can
                // vary it per context.
                final MatrixDescriptor desc = getDescriptor(matrixContext, module);

                final IUmlModel modelFactory = context.getModelingSession().getModel();
                final MatrixDefinition matrix = modelFactory.createMatrixDefinition();

                // Name and owner
                matrix.setOwner(matrixContext);
                // The name is computed before any sub-definition is created, because the query and
                // value definition names are built from it.
                final String matrixName = computeMatrixName(matrixContext, module);
                matrix.setName(matrixName);

                // Note content
                final String matrixDescription = computeMatrixDescription(matrixContext, module);
                // A null description, which is the default, means no note is written.
                if (matrixDescription != null) {
                    try {
                        matrix.putNoteContent("ModelerModule", "description", matrixDescription);
                    } catch (final ExtensionNotFoundException exception) {
                        // A missing note type is only logged as a warning. The matrix is still
                        // created, without a description.
                        context.getLogService().warning(exception);
                    }
                }
                // Stereotype
                final String st = getParameters().get("stereotype");
                // The optional "stereotype" parameter. If it does not resolve for the matrix
                // metaclass, the matrix is simply left without a stereotype.
                if (st != null) {
                    final Stereotype stereotype = findStereotypeFromSpec(module, matrix.getMClass(), st);
                    if (stereotype != null) {
                        matrix.getExtension().add(stereotype);
                    }
                }

                // Queries
                final String xquery = desc.getXQueryClassName();
                // The column query is always created, unlike the row and depth queries, so the x
                // class name is required.
                final QueryDefinition colQuery = createQueryDefinition(module, xquery);
                colQuery.setName(matrixName + " column query");
                // Additions are enabled on every query so that elements added by hand become part
                // of its content.
                colQuery.setUsingAdditions(true);
                copyParameters(desc.getXQueryParameters(), colQuery.getParameters());
                matrix.setColumnsDefinition(colQuery);

                final String yquery = desc.getYQueryClassName();
                // Rows are optional: a null class name leaves this axis undefined. Depth below
                // follows the same rule.
                if (yquery != null) {
                    final QueryDefinition lineQuery = createQueryDefinition(module, yquery);
                    lineQuery.setName(matrixName + " line query");
                    lineQuery.setUsingAdditions(true);

                    copyParameters(desc.getYQueryParameters(), lineQuery.getParameters());

                    matrix.setLinesDefinition(lineQuery);
                }

                final String zquery = desc.getZQueryClassName();
                if (zquery != null) {
                    final QueryDefinition depthQuery = createQueryDefinition(module, zquery);
                    depthQuery.setName(matrixName + "depth query");
                    depthQuery.setUsingAdditions(true);

                    copyParameters(desc.getZQueryParameters(), depthQuery.getParameters());

                    matrix.setDepthDefinition(depthQuery);
                }

                // One value query.
                final String valQuery = desc.getValClassName();
                // The value definition is always created. Additions are not set on it.
                final MatrixValueDefinition valueDefinition = createMatrixValueDefinition(module, valQuery);
                valueDefinition.setName(matrixName + " value definition");

                copyParameters(desc.getValParameters(), valueDefinition.getParameters());

                matrix.setValuesDefinition(valueDefinition);

                // Perform additional configurations
                postConfigure(matrix, matrixContext, module);
            }

            // Commit runs once, after postConfigure has run for every selected element.
            tr.commit();
        }
    }

    /**
     * Helper to copy parameters to another one.
     * <p>
     * if source is null, the method does nothing.
     * <p>
     * This is a convenient method to override in case we may add some parameters automatically to the query. By
     * default it
     * simply copies the parameters from the source to the target propertyTable.
     * 
     * @param source
     *            the original parameters
     * @param target
     *            the parameters to set to.
     */
    protected void copyParameters(Map<String, String> source, PropertyTable target) {
        // A null source is a no-op. Each entry is written to the target through setProperty.
        if (source != null) {
            for (final Entry<String, String> entry : source.entrySet()) {
                target.setProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Gets the element descriptor for the specified context element.
     * <p>
     * This method may be overriden to accomodate user needs.
     * 
     * @param matrixContext
     *            the context element for which the matrix is to be defined.
     * @param module
     *            the current module.
     * @return the matrix descriptor.
     */
    protected MatrixDescriptor getDescriptor(final ModelElement matrixContext, final IModule module) {
        // Use default implementation here
        final MatrixDescriptor matrixDesc = new MatrixDescriptor("");

        // Absent parameters keep the descriptor's defaults. The bare keys x, y, z and value hold
        // class names. They have no dot, so the prefix loop below never copies them.
        final String xQueryDef = getParameter(PARAM_X);
        if (xQueryDef != null) {
            matrixDesc.setXQueryClassName(xQueryDef);
        }

        final String yQueryDef = getParameter(PARAM_Y);
        if (yQueryDef != null) {
            matrixDesc.setYQueryClassName(yQueryDef);
        }

        final String zQueryDef = getParameter(PARAM_Z);
        if (zQueryDef != null) {
            matrixDesc.setZQueryClassName(zQueryDef);
        }

        final String valDef = getParameter(PARAM_VALUEDEF);
        if (valDef != null) {
            matrixDesc.setValClassName(valDef);
        }

        // Now copy query parameters
        final Map<String, String> xParameters = matrixDesc.getXQueryParameters();
        final Map<String, String> yParameters = matrixDesc.getYQueryParameters();
        final Map<String, String> zParameters = matrixDesc.getZQueryParameters();
        final Map<String, String> valParameters = matrixDesc.getValParameters();
        // Keys are routed by prefix and the prefix is stripped: value.color=red puts color=red
        // into the value parameters. Keys with none of the four prefixes, such as matrix_name or
        // stereotype, are ignored. The prefixes never overlap, so at most one branch matches.
        for (final Entry<String, String> entry : getParameters().entrySet()) {
            // Column def
            if (entry.getKey().startsWith(PARAM_X_PARAM_PREFIX)) {
                final String k = entry.getKey().substring(PARAM_X_PARAM_PREFIX.length());
                xParameters.put(k, entry.getValue());
            }

            // Row def
            else if (entry.getKey().startsWith(PARAM_Y_PARAM_PREFIX)) {
                final String k = entry.getKey().substring(PARAM_Y_PARAM_PREFIX.length());
                yParameters.put(k, entry.getValue());
            }

            // Depth def
            else if (entry.getKey().startsWith(PARAM_Z_PARAM_PREFIX)) {
                final String k = entry.getKey().substring(PARAM_Z_PARAM_PREFIX.length());
                zParameters.put(k, entry.getValue());
            }

            // Value def
            else if (entry.getKey().startsWith(PARAM_VAL_PARAM_PREFIX)) {
                final String k = entry.getKey().substring(PARAM_VAL_PARAM_PREFIX.length());
                valParameters.put(k, entry.getValue());
            }
        }
        return matrixDesc;
    }

    /**
     * Creates this matrix description from element.
     * 
     * @param matrixContext
     *            the model element supplied to the handler which will receive this matrix.
     * @param module
     *            the current module
     * @return a note content that represents a description of the created matrix.
     */
    protected String computeMatrixDescription(final ModelElement matrixContext, final IModule module) {
        // Use default implementation
        return null;
    }

    /**
     * Creates this matrix name from the content of the given element.
     * 
     * @param matrixContext
     *            the element.
     * @param module
     *            the current module
     * @return the matrix name
     */
    protected String computeMatrixName(final ModelElement matrixContext, final IModule module) {
        // Use default implementation

        String s = getParameter(PARAM_MATRIX_NAME);
        // The configured name is resolved through the module's i18n support before $name is
        // substituted.
        s = module.getModuleContext().getI18nSupport().getString(s);

        if (s != null) {
            // Pattern.quote makes $name match literally, and every occurrence is replaced. For
            // example, a resolved name "$name links" on element "Order" gives "Order links".
            return s.replaceAll(Pattern.quote("$name"), Matcher.quoteReplacement(matrixContext.getName()));
        }
        // Fallback when no name resolves: element "Order" gives "Order matrix".
        return matrixContext.getName() + " matrix";
    }

    /**
     * Do some additional configuration to the matrix before the commit method is called.
     * 
     * @param matrix
     *            the matrix
     * @param matrixContext
     *            the context element.
     * @param module
     *            this module
     */
    protected void postConfigure(final MatrixDefinition matrix, final ModelElement matrixContext, final IModule module) {
        // Empty default implementation
    }
}
