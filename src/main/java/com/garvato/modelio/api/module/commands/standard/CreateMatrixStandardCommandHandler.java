package com.garvato.modelio.api.module.commands.standard;

import com.garvato.modelio.api.modelio.matrix.model.MatrixDescriptor;
import com.garvato.modelio.api.modelio.matrix.service.IMatrixDescriptorService;
import com.garvato.modelio.api.module.commands.AbstractCreateMatrixCommandHandler;

import java.util.List;
import java.util.Map;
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
 * Helpers to ease Matrix generation.
 * <p>
 * This class builds matrix definitions from a matrix descriptor that describes the matrix construction using 4
 * queries:
 * <ul>
 * <li>The columns query (mandatory, classname and parameters in the {@link #PARAM_DESCRIPTOR descriptor})</li>
 * <li>The lines query (optional, classname and parameters in the {@link #PARAM_DESCRIPTOR descriptor})</li>
 * <li>The depth query (optional, classname and parameters in the {@link #PARAM_DESCRIPTOR descriptor})</li>
 * <li>The value definition (mandatory, classname and parameters in the {@link #PARAM_DESCRIPTOR descriptor})</li>
 * </ul>
 * <p>
 * The descriptors must be registered on the {@link IMatrixDescriptorService} as {@link MatrixDescriptor}.
 * <p>
 * The definition is created under the selected matrix context, with a name computed by the
 * {@link #computeMatrixName(ModelElement, IModule)} method, and a stereotype applied if one is found by
 * {@link #findStereotypeFromSpec} from the 'stereotype' command parameter.
 * <p>
 * The descriptor is retrieved on the command parameters by the {@link #PARAM_DESCRIPTOR 'x'} command parameter
 */

public class CreateMatrixStandardCommandHandler extends AbstractCreateMatrixCommandHandler {
    /**
     * Id of the descriptor on {@link IMatrixDescriptorService} command parameter (x).
     */
    public static final String PARAM_DESCRIPTOR = "x";
    /**
     * Name of the matrix command parameter (matrix_name).
     */
    public static final String PARAM_MATRIX_NAME = "matrix_name";
    /**
     * Query parameter telling whether the query uses additions (use_additions).
     */
    public static final String PARAM_QUERY_USE_ADDITIONS = "use_additions";

    /**
     * Each selected element gets its own matrix definition, all inside one transaction. Commit is
     * reached only when every element succeeds, so a missing descriptor on any element leaves the
     * whole selection uncommitted.
     */
    @Override
    public void actionPerformed(final List<MObject> selection, final IModule module) {
        IModuleContext ctx = module.getModuleContext();
        try (ITransaction t = ctx.getModelingSession().createTransaction("Create matrix")) {
            for (MObject o : selection) {
                // The selection must hold only ModelElement instances; any other object fails this
                // cast.
                ModelElement ctxt = (ModelElement) o;
                MatrixDescriptor desc = getDescriptor(ctxt, module);

                IUmlModel factory = ctx.getModelingSession().getModel();
                MatrixDefinition matrixDef = factory.createMatrixDefinition();

                matrixDef.setOwner(ctxt);
                String mName = computeMatrixName(ctxt, module);
                matrixDef.setName(mName);

                String mDescription = computeMatrixDescription(ctxt, module);
                // Null means no description note is written. A missing note extension is only
                // logged as a warning, and the matrix is still built.
                if (mDescription != null) {
                    try {
                        matrixDef.putNoteContent("ModelerModule", "description", mDescription);
                    } catch (ExtensionNotFoundException e) {
                        ctx.getLogService().warning(e);
                    }
                }

                String spec = getParameters().get("stereotype");
                if (spec != null) {
                    // The stereotype is applied only when the 'stereotype' parameter is set and
                    // resolves to a stereotype; otherwise the matrix gets none.
                    Stereotype addedStereotype = findStereotypeFromSpec(module, matrixDef.getMClass(), spec);
                    if (addedStereotype != null) {
                        matrixDef.getExtension().add(addedStereotype);
                    }
                }

                // Columns
                String xquery = desc.getXQueryClassName();
                // The columns query is mandatory, so its class name is used without a null check.
                QueryDefinition xmQueryDefinition = this.createQueryDefinition(module, xquery, desc.getXQueryParameters());
                xmQueryDefinition.setName(mName + " column query");
                matrixDef.setColumnsDefinition(xmQueryDefinition);

                // Rows
                String yquery = desc.getYQueryClassName();
                // Row and depth queries are optional and are left unset when the descriptor gives
                // no class name.
                if (yquery != null) {
                    QueryDefinition yFamilyDefinition = createQueryDefinition(module, yquery, desc.getYQueryParameters());
                    yFamilyDefinition.setName(mName + " line query");
                    matrixDef.setLinesDefinition(yFamilyDefinition);

                }

                // Hierarchy
                String zquery = desc.getZQueryClassName();
                if (zquery != null) {
                    QueryDefinition zFamilyDefinition = createQueryDefinition(module, zquery, desc.getZQueryParameters());
                    zFamilyDefinition.setName(mName + "depth query");
                    matrixDef.setDepthDefinition(zFamilyDefinition);
                }

                // Value
                String valQuery = desc.getValClassName();
                // Value parameters are copied after creation, and unlike queries they get no
                // use_additions handling.
                MatrixValueDefinition matrixValueDefinition = this.createMatrixValueDefinition(module, valQuery);
                matrixValueDefinition.setName(mName + " value definition");
                copyParameters(desc.getValParameters(), matrixValueDefinition.getParameters());

                matrixDef.setValuesDefinition(matrixValueDefinition);

                // Runs last, when owner, name, stereotype and all definitions are already set.
                postConfigure(matrixDef, ctxt, module);
            }
            t.commit();
        }
    }

    /**
     * Copy source properties (may be null) to target {@link PropertyTable}.
     * 
     * @param source the source properties or null.
     * @param target the target property table.
     */
    protected void copyParameters(Map<String, String> source, PropertyTable target) {
        // A null source leaves the target untouched.
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                target.setProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Reads Matrix descriptor id from the command parameters and the registered descriptors, returns the retrieved
     * {@link MatrixDescriptor descriptor}.
     * 
     * @param ctxt the matrix context.
     * @param module the module (for registered descriptors retrieval).
     * @return the descriptor.
     * @throws IllegalStateException no descriptor id in the command parameter or no registered descriptor for it.
     */
    protected MatrixDescriptor getDescriptor(ModelElement ctxt, IModule module) throws IllegalStateException {
        String id = getParameter(PARAM_DESCRIPTOR);
        // Both failures throw rather than return null, so the caller never has to handle a missing
        // descriptor.
        if (id == null)
            throw new IllegalStateException(String.format("No matrix descriptor in '%s' command parameter on '%s' module.",
                    PARAM_DESCRIPTOR, module.getName()));
        IMatrixDescriptorService matrixService = module.getModuleContext().getModelioServices()
                .getService(IMatrixDescriptorService.class);
        MatrixDescriptor descriptor = matrixService.getDescriptor(module, id);
        if (descriptor == null)
            throw new IllegalStateException(String.format("No registered '%s' matrix descriptor on '%s' module.", id,
                    module.getName()));
        return descriptor;
    }

    /**
     * Builds the matrix description note; default implementation returns null.
     * 
     * @param ctxt the matrix context.
     * @param module the module
     * @return the description, may be null.
     */
    protected String computeMatrixDescription(ModelElement ctxt, IModule module) {
        return null;
    }

    /**
     * Builds the matrix name from the command parameters.
     * 
     * @param ctxt the matrix context.
     * @param module the module.
     * @return the name.
     */
    protected String computeMatrixName(ModelElement ctxt, IModule module) {
        String name = getParameter(PARAM_MATRIX_NAME);
        // The parameter value is used as an I18N key. A null result falls back to the default name
        // below.
        name = module.getModuleContext().getI18nSupport().getString(name);
        if (name != null) {
            // Pattern.quote makes "$name" match literally, e.g. "$name coverage" on element "Req"
            // gives "Req coverage".
            return name.replaceAll(Pattern.quote("$name"), Matcher.quoteReplacement(ctxt.getName()));
        }
        return ctxt.getName() + " matrix";
    }

    /**
     * Hook called after the matrix and its queries have been built; default implementation does nothing.
     * 
     * @param def the matrix definition
     * @param ctxt the matrix context
     * @param module the module.
     */
    protected void postConfigure(MatrixDefinition def, ModelElement ctxt, IModule module) {
        // Let tool-specific modules add stuff here
    }

    /**
     * Call {@link #createQueryDefinition(IModule, String)}, copy parameter map to query
     * {@link QueryDefinition#getParameters() parameters} and read
     * {@link QueryDefinition#setUsingAdditions(boolean)} from the query parameter {@value #PARAM_QUERY_USE_ADDITIONS}.
     * 
     * @param module the module.
     * @param implementationClassName the XQuery class.
     * @param parameters The query parameters, may be null.
     * @return the query definition.
     */
    protected final QueryDefinition createQueryDefinition(final IModule module, final String implementationClassName,
            final Map<String, String> parameters) {
        QueryDefinition def = this.createQueryDefinition(module, implementationClassName);
        this.copyParameters(parameters, def.getParameters());
        // True only when parameters exist and use_additions equals "true", ignoring case. The flag
        // is also copied into the query parameters with the rest.
        def.setUsingAdditions(parameters != null && Boolean.parseBoolean(parameters.get(PARAM_QUERY_USE_ADDITIONS)));
        return def;
    }
}
