package com.garvato.modelio.api.modelio.matrix.model;

import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

/**
 * Matrix query definition is invalid, no query will be evaluated.
 */
public class InvalidQueryDefinitionException extends Exception {

    /**
     * Required by Serializable.
     */
    private static final long serialVersionUID = -4631809114287715688L;

    /**
     * The invalid QueryDefinition.
     */
    private QueryDefinition obj;

    /**
     * QueryDefinition is invalid, see cause.
     *
     * @param obj the invalid QueryDefinition.
     * @param e0 the cause.
     */
    public InvalidQueryDefinitionException(final QueryDefinition obj, final Throwable e0) {
        // definition must not be null: the message is built from it before the exception exists.
        super(getErrMessage(obj, e0), e0);
        this.obj = obj;
    }

    public QueryDefinition getInvalidDefinition() {
        return this.obj;
    }

    /**
     * Delegates so both constructors share one message format; the cause appears through its
     * toString().
     */
    private static String getErrMessage(final QueryDefinition definition, final Throwable e) {
        return getErrMessage(definition, e.toString());
    }

    /**
     * A missing processor is reported as "<no processor>" rather than failing.
     */
    private static String getErrMessage(final QueryDefinition definition, final String message) {
        ExternProcessor proc = definition.getProcessor();
        String processorClassName = proc != null ? proc.getClassName() : "<no processor>";
        String msg;
        // Owners are checked column, then line, then depth; the first non-null one names the axis,
        // e.g. "<owner>.line:<class> :<message>". With no owner the text starts with "orphan".
        if (definition.getOwnerAsCol() != null) {
            msg = definition.getOwnerAsCol() + ".column:" + processorClassName + " :";
        } else if (definition.getOwnerAsLine() != null) {
            msg = definition.getOwnerAsLine() + ".line:" + processorClassName + " :";
        } else if (definition.getOwnerAsDepth() != null) {
            msg = definition.getOwnerAsDepth() + ".depth:" + processorClassName + " :";
        } else {
            msg = "orphan " + processorClassName + " :";
        }

        return msg + message;
    }

    /**
     * QueryDefinition is invalid, see cause.
     * @param queryDef the invalid QueryDefinition.
     * @param message the cause.
     */
    public InvalidQueryDefinitionException(final QueryDefinition queryDef, final String message) {
        super(getErrMessage(queryDef, message));
        this.obj = queryDef;
    }

}
