package com.garvato.modelio.api.matrix.commands;

import com.garvato.modelio.api.modelio.matrix.model.MatrixDescriptor;
import com.garvato.modelio.api.modelio.matrix.service.IMatrixDescriptorService;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.modelio.api.model.ITransaction;
import org.modelio.api.model.IUmlModel;
import org.modelio.api.modelio.Modelio;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.factory.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Creates a matrix from a descriptor registered with IMatrixDescriptorService. The descriptor is
 * chosen by the "x" command parameter, and each query's additions flag comes from its own
 * "use_additions" parameter.
 */
public class CreateMatrixStandardCommandHandler extends AbstractCreateMatrixCommandHandler {
    /**
     * Here "x" is a descriptor identifier, not a query class name as in the custom handler.
     */
    public static final String PARAM_DESCRIPTOR="x";
    public static final String PARAM_MATRIX_NAME="matrix_name";
    public static final String PARAM_QUERY_USE_ADDITIONS="use_additions";

    @Override
    public final void actionPerformed(List<MObject>selectedElements, IModule module) {
        // A single transaction spans every selected element and is committed after the loop. The
        // IllegalStateException from getDescriptor or a failed cast leaves nothing committed.
        try (ITransaction tr = module.getModelingSession().createTransaction("Create matrix")) {
            for (MObject obj : selectedElements) {
                // Every selected element must be a ModelElement, otherwise ClassCastException
                // aborts the batch.
                ModelElement matrixContext = (ModelElement) obj;
                
                // Get the matrix descriptor where to pick the query and matrix-value definition.
                MatrixDescriptor desc = getDescriptor(matrixContext, module);
                
                // Create the new matrix definition
                IUmlModel modelFactory = module.getModelingSession().getModel();
                MatrixDefinition matrix = modelFactory.createMatrixDefinition();
                matrix.setOwner(matrixContext);
                
                // matrix name
                String matrixName = computeMatrixName(matrixContext, module);
                matrix.setName(matrixName);

                // matrix description
                String matrixDescription = computeMatrixDescription(matrixContext, module);
                // A null description adds no note. A missing note type is only logged as a
                // warning.
                if (matrixDescription != null) {
                    try {
                        matrix.putNoteContent("ModelerModule", "description", matrixDescription);
                    }catch (ExtensionNotFoundException ex) {
                        Modelio.getInstance().getLogService().warning(module, ex);
                    }
                }
                
                // set stereotype
                String st = getParameters().get("stereotype");
                // A stereotype name that resolves to nothing is silently skipped.
                if (st != null) {
                    Stereotype stereotype = findStereotypeFromSpec(module, matrix.getMClass(), st);
                    if (stereotype != null)
                        matrix.getExtension().add(stereotype);
                }
                
                
                
                // create columns definition
                String xquery = desc.getXQueryClassName();
                QueryDefinition colQuery = createQueryDefinition(module, xquery);
                colQuery.setName(matrixName + " column query");
                Map<String, String> colQueryParameters = desc.getXQueryParameters();
                copyParameters (colQueryParameters, colQuery.getParameters());
                // The flag is true only when the value is "true", ignoring case. An absent value
                // or any other text gives false. The "use_additions" entry is also copied into the
                // query parameters above.
                colQuery.setUsingAdditions(Boolean.parseBoolean(colQueryParameters.get(PARAM_QUERY_USE_ADDITIONS)));
                matrix.setColumnsDefinition(colQuery);

                // create lines definition
                String yquery = desc.getYQueryClassName();
                // Lines and depth exist only when the descriptor names a class for them.
                if (yquery != null) {
                    QueryDefinition lineQuery = createQueryDefinition(module, yquery);
                    lineQuery.setName(matrixName + " line query");
                    Map<String, String> lineQueryParameters = desc.getYQueryParameters();
                    copyParameters (lineQueryParameters, lineQuery.getParameters());
                    lineQuery.setUsingAdditions(Boolean.parseBoolean(lineQueryParameters.get(PARAM_QUERY_USE_ADDITIONS)));
                    matrix.setLinesDefinition(lineQuery);
                }

                // create depth definition
                String zquery = desc.getZQueryClassName();
                if (zquery != null) {
                    QueryDefinition depthQuery = createQueryDefinition(module, zquery);
                    depthQuery.setName(matrixName + " depth query");
                    Map<String, String> depthQueryParameters = desc.getZQueryParameters();
                    copyParameters(depthQueryParameters, depthQuery.getParameters());
                    depthQuery.setUsingAdditions(Boolean.parseBoolean(depthQueryParameters.get(PARAM_QUERY_USE_ADDITIONS)));
                    matrix.setDepthDefinition(depthQuery);
                }
                
                // create values definition
                String valQuery = desc.getValClassName();
                // Like the column query, the value definition is always created.
                MatrixValueDefinition valueDefinition = createMatrixValueDefinition(module, valQuery);
                valueDefinition.setName(matrixName + " value definition");
                copyParameters(desc.getValParameters(), valueDefinition.getParameters());
                matrix.setValuesDefinition(valueDefinition);

                // last configuration
                postConfigure(matrix, matrixContext, module);
            }
            tr.commit();
        }
    }

    /**
     * A null source is a no-op. Existing target keys are overwritten.
     */
    protected void copyParameters(Map<String, String> source, PropertyTable target) {
        if(source != null){
            for (Map.Entry<String,String> entry : source.entrySet()) {
                target.setProperty(entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * Gets the descriptor to use.
     * <p>
     * This implementation takes the 'x' module command's parameter, uses it as the identifier of the desired matrix descriptor to return.
     * If absent or if no such descriptor is found, {@link IllegalStateException} is thrown.
     * </p>
     * @param matrixContext
     *            the matrix context.
     * @return the descriptor.
     * @throws IllegalStateException if no descriptor is found.
     */
    protected MatrixDescriptor getDescriptor(ModelElement matrixContext, IModule module) throws IllegalStateException {
        String id = getParameter(PARAM_DESCRIPTOR);
        // A missing identifier fails fast, before any model element is created for this context.
        if (id == null) {
            throw new IllegalStateException(String.format("No matrix descriptor in '%s' command parameter on '%s' module.", PARAM_DESCRIPTOR, module.getName()));
        }
        
        MatrixDescriptor ret = Modelio.getInstance().getService(IMatrixDescriptorService.class).getDescriptor(module, id);
        // An unknown identifier is also an IllegalStateException rather than a null descriptor, so
        // actionPerformed never sees null.
        if (ret == null) {
            throw new IllegalStateException(String.format("No registered '%s' matrix descriptor on '%s' module.", id, module.getName()));
        }
        return ret;
    }

    /**
     * Computes the matrix description.
     * <p>
     * This implementation does nothing. It can be overriden to set a specific matrix description.
     * </p>
     *
     * @param matrixContext
     *            the matrix context.
     * @param module
     *            the module.
     * @return the matrix description or {@code null}.
     */
    protected String computeMatrixDescription(ModelElement matrixContext, IModule module) {
        return null;
    }

    /**
     * Computes the matrix name.
     * <p>
     * This implementation takes into account the matrix_name module command's parameter. If any, every occurrence of '$name' is replaced by the given {@code matrixContext.getName()}. 
     * </p>
     *
     * @param matrixContext
     *            the matrix context.
     * @param module
     *            the module.
     * @return the matrix name.
     */
    protected String computeMatrixName(ModelElement matrixContext, IModule module) {
        String s = getParameter(PARAM_MATRIX_NAME);
        // A label lookup result of null falls back to "<context name> matrix".
        s = module.getLabel(s);
        if (s != null) {
            // Quoting keeps '$name' literal in the pattern and keeps '$' or '\' in the element
            // name literal in the replacement. For example, "$name trace" on "Core" gives "Core
            // trace".
            return s.replaceAll(Pattern.quote("$name"), Matcher.quoteReplacement(matrixContext.getName()));
        } else {
            return matrixContext.getName()+" matrix";
        }
    }

    /**
     * Optional configuration hook allowing derived classes to configure the matrix as they want.
     * <p>
     * The default implementation does nothing.
     * </p>
     *
     * @param matrix
     *            the created matrix.
     * @param matrixContext
     *            the context of the created matrix.
     * @param module
     *            the current module.
     */
    protected void postConfigure(MatrixDefinition matrix, ModelElement matrixContext, IModule module) {
        // Do nothing; hook for derived classes.
    }
}
