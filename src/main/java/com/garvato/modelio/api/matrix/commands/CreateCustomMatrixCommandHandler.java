package com.garvato.modelio.api.matrix.commands;

import com.garvato.modelio.api.modelio.matrix.model.MatrixDescriptor;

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
 * Builds a matrix only from this command's parameters. "x", "y", "z" and "value" give the class
 * names, and keys such as "x.limit" become parameters of the matching query. Every query created
 * here uses additions.
 */
public class CreateCustomMatrixCommandHandler extends AbstractCreateMatrixCommandHandler {
    public static final String PARAM_X = "x";
    public static final String PARAM_Y = "y";
    public static final String PARAM_Z = "z";
    public static final String PARAM_VALUEDEF = "value";
    /**
     * The dot keeps the plain "x" key and the prefixed keys apart. "x.limit" is stripped to
     * "limit", while "x" itself and "xlimit" match no prefix.
     */
    public static final String PARAM_X_PARAM_PREFIX = PARAM_X+".";
    public static final String PARAM_Y_PARAM_PREFIX= PARAM_Y+".";
    public static final String PARAM_Z_PARAM_PREFIX= PARAM_Z+".";
    public static final String PARAM_VAL_PARAM_PREFIX= PARAM_VALUEDEF+".";
    public static final String PARAM_MATRIX_NAME="matrix_name";

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // One transaction covers all selected elements and is committed only after the loop. An
        // exception for any element means none of the matrices is committed.
        try (ITransaction tr = module.getModelingSession().createTransaction("Create custom matrix")) {
            for (MObject obj : selectedElements) {
                // Every selected element must be a ModelElement. Any other MObject throws
                // ClassCastException here and aborts the whole batch.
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
                // A null description creates no note. If the note type cannot be found, only a
                // warning is logged and the matrix is still built.
                if (matrixDescription != null) {
                    try {
                        matrix.putNoteContent("ModelerModule", "description", matrixDescription);
                    }catch (ExtensionNotFoundException ex) {
                        Modelio.getInstance().getLogService().warning(module, ex);
                    }
                }
                
                // set stereotype
                String st = getParameters().get("stereotype");
                // An absent "stereotype" parameter, or one that resolves to no stereotype, leaves
                // the matrix unstereotyped without error.
                if (st != null) {
                    Stereotype stereotype = findStereotypeFromSpec(module, matrix.getMClass(), st);
                    if (stereotype != null)
                        matrix.getExtension().add(stereotype);
                }
                
                // create columns definition
                // Create the X query and copy its parameters to it.
                String xquery = desc.getXQueryClassName();
                // Unlike lines and depth, the column query is always created, even when no "x"
                // parameter was given.
                QueryDefinition colQuery = createQueryDefinition(module, xquery);
                colQuery.setName(matrixName + " column query");
                // This is fixed to true here, whereas the standard handler reads "use_additions"
                // from each query's parameters.
                colQuery.setUsingAdditions(true);
                copyParameters (desc.getXQueryParameters(), colQuery.getParameters());
                matrix.setColumnsDefinition(colQuery);

                // create lines definition
                String yquery = desc.getYQueryClassName();
                // Lines and depth are optional. A null class name leaves that definition unset on
                // the matrix.
                if (yquery != null) {
                    QueryDefinition lineQuery = createQueryDefinition(module, yquery);
                    lineQuery.setName(matrixName + " line query");
                    lineQuery.setUsingAdditions(true);
                    copyParameters (desc.getYQueryParameters(), lineQuery.getParameters());
                    matrix.setLinesDefinition(lineQuery);
                }

                // create depth definition
                String zquery = desc.getZQueryClassName();
                if (zquery != null) {
                    QueryDefinition depthQuery = createQueryDefinition(module, zquery);
                    depthQuery.setName(matrixName + " depth query");
                    depthQuery.setUsingAdditions(true);
                    copyParameters(desc.getZQueryParameters(), depthQuery.getParameters());
                    matrix.setDepthDefinition(depthQuery);
                }
                
                // create values definition
                String valQuery = desc.getValClassName();
                // The value definition is always created, like the column query.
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
     * A null source map is a no-op. Keys already present in the target are overwritten.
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
     *
     * @param matrixContext
     *            the matrix context.
     * @return the descriptor.
     */
    protected MatrixDescriptor getDescriptor(ModelElement matrixContext, IModule module) {
        // The descriptor is built fresh from command parameters rather than looked up in a
        // registry. Fields whose parameter is absent keep the descriptor's own defaults.
        MatrixDescriptor matrixDesc = new MatrixDescriptor("");
        
        // set main query class
        String xQueryDef = getParameter(PARAM_X);
        if (xQueryDef != null)
            matrixDesc.setXQueryClassName(xQueryDef);

        // set lines query class if any
        String yQueryDef = getParameter(PARAM_Y);
        if (yQueryDef != null)
            matrixDesc.setYQueryClassName(yQueryDef);
        
        // set depth query class if any
        String zQueryDef = getParameter(PARAM_Z);
        if (zQueryDef != null)
            matrixDesc.setZQueryClassName(zQueryDef);
        
        // set value class
        String valDef = getParameter(PARAM_VALUEDEF);
        if (valDef != null)
            matrixDesc.setValClassName(valDef);
        
        // set queries parameters
        Map<String, String> xParameters = matrixDesc.getXQueryParameters();
        Map<String, String> yParameters = matrixDesc.getYQueryParameters();
        Map<String, String> zParameters = matrixDesc.getZQueryParameters();
        Map<String, String> valParameters = matrixDesc.getValParameters();

        // Each key lands in at most one map, tested in x, y, z, value order. Keys with no prefix,
        // such as "stereotype" or "matrix_name", are ignored here. For example,
        // "value.threshold=3" becomes "threshold=3" in the value parameters, and a bare "x."
        // yields an empty key.
        for (Map.Entry<String,String> entry : getParameters().entrySet()) {
            if (entry.getKey().startsWith(PARAM_X_PARAM_PREFIX)) {
                String k = entry.getKey().substring(PARAM_X_PARAM_PREFIX.length());
                xParameters.put(k, entry.getValue());
            } else if (entry.getKey().startsWith(PARAM_Y_PARAM_PREFIX)) {
                String k = entry.getKey().substring(PARAM_Y_PARAM_PREFIX.length());
                yParameters.put(k, entry.getValue());
            } else if (entry.getKey().startsWith(PARAM_Z_PARAM_PREFIX)) {
                String k = entry.getKey().substring(PARAM_Z_PARAM_PREFIX.length());
                zParameters.put(k, entry.getValue());
            } else if (entry.getKey().startsWith(PARAM_VAL_PARAM_PREFIX)) {
                String k = entry.getKey().substring(PARAM_VAL_PARAM_PREFIX.length());
                valParameters.put(k, entry.getValue());
            }
        }
        
        return matrixDesc;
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
        // The parameter is resolved through the module's labels. A null result falls back to
        // "<context name> matrix".
        s = module.getLabel(s);
        if (s != null) {
            // Pattern.quote is needed because '$' is a regex metacharacter, and quoteReplacement
            // keeps any '$' or '\' in the element name literal. For example, "$name deps" on
            // element "Core" gives "Core deps".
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
        
    }
}
